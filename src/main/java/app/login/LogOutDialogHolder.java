/*
 * Empty interface; LoginActivity casts held instances to SignOutHandler to dismiss them.
 */
package app.login;

public interface LogOutDialogHolder {
}
