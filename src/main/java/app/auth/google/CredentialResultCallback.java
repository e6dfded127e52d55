/*
 * Receives credential outcomes: cancel, a retrieved credential, none found, or whether a save
 * succeeded.
 */
package app.auth.google;

import com.google.android.gms.auth.api.credentials.Credential;

public interface CredentialResultCallback {
	void onCancel();
	
	void onCredentialRetrieved(Credential credential);
	
	void onCredentialNotFound();

	void onSaveSuccess();

	void onSaveFailed();
}
