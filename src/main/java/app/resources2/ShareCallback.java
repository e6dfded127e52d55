/*
 * Single-method callback receiving four strings, a long and a boolean.
 */
package app.resources2;

public interface ShareCallback {
    void onShare(String first, String second, String third, long number, boolean flag, String fourth);
}
