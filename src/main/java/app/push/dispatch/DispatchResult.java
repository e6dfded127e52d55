/*
 * Flags shared by every handler called while one push message is dispatched.
 */
package app.push.dispatch;

public class DispatchResult {
    public boolean handled;
    public boolean consumed;
    public boolean stopped;
}
