/*
 * Callback type with one method, refresh, that takes and returns nothing.
 */
package app.about;

public interface Refreshable {
    void refresh();
}
