package com.fenlerel;

/**
 * Told the outcome of a permission request: result is true when the permission was granted.
 */
public interface StateListener {
    void onChanged(boolean result);
}
