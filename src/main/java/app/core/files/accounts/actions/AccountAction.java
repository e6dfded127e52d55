package app.core.files.accounts.actions;

/**
 * One operation an account runs with its signed-in client.
 */
public interface AccountAction {
    Object execute(Object client) throws Throwable;
}
