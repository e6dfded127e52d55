/*
 * Declares registration of a StateListener against a permission request code.
 */
package com.fenlerel.android;

import com.fenlerel.StateListener;

public interface PermissionResultRegistry {
    void addOnRequestPermissionResultRunnable(Integer requestCode, StateListener runnable);
}
