/*
 * Single-method callback; DefaultLogin.createLoginDialog accepts one but ignores it.
 */
package app.login;

public interface DialogCallbacks {
    public void run();
}
