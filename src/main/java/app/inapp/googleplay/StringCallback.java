/*
 * Receives the string loaded by PurchaseTask, or null when loading failed or returned another
 * type.
 */
package app.inapp.googleplay;

public interface StringCallback {
    void onResult(String result);
}
