/*
 * Empty interface; DefaultLogin.showHelp casts the given instance to
 * HelpAndFeedback.SupportCallback.
 */
package app.login;

public interface Callback {
}
