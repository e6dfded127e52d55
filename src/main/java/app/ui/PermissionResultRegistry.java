/*
 * Declares one method that registers an AdPromo under a permission-request key.
 */
package app.ui;

import app.core.AdPromo;

public interface PermissionResultRegistry
{
    void addOnRequestPermissionResultRunnable(int reqKey, AdPromo run);
}
