/*
 * Single-method callback for back presses that returns a boolean to its caller.
 */
package app.web;

public interface BackPressListener {
    boolean onBackPressed();
}
