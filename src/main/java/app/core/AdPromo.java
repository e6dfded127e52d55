/*
 * Single-method callback reporting whether a permission request or follow-up succeeded.
 */
package app.core;

public interface AdPromo
{
    void onResult(boolean granted);
}
