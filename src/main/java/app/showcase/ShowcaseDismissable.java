/*
 * Single-method contract for something that can be dismissed.
 */
package app.showcase;

public interface ShowcaseDismissable {
    void dismiss();
}
