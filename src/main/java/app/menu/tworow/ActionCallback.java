/*
 * Declares a single no-argument callback whose execute method returns nothing.
 */
package app.menu.tworow;

public interface ActionCallback {

    void execute();
}
