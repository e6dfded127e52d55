/*
 * Single-method callback that takes no arguments and returns nothing, so a lambda can implement
 * it.
 */
package app.resources2;

public interface ActionListener {
    void onAction();
}
