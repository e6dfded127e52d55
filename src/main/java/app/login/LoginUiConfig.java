/*
 * Empty interface returned by ILogin.getStorage; DefaultLogin returns null for it.
 */
package app.login;

public interface LoginUiConfig {
}
