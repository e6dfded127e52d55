/*
 * Operations on stored credentials: request one or a sign-in hint, pick an account, or save a
 * username and password.
 */
package app.auth.google;

public interface CredentialClient {
	boolean requestCredential(int requestCode, CredentialResultCallback callback);

	void selectAccount(AccountSelectionListener listener);
	
	void requestHint(int requestCode, CredentialResultCallback callback, int passwordBehavior);
	
	void save(String username, String password, CredentialResultCallback callback);
}
