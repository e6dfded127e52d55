/*
 * A single-method contract for anything that can be told to refresh itself.
 */
package app.navigation;

public interface Refreshable {
    void refresh();
}
