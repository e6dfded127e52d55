package app.onedrive.auth;

import b.l.a.a.j_2;

import com.onedrive.sdk.core.ClientException;

/**
 * A OneDrive sign-in that can be renewed without asking the user: b() signs in again silently and
 * gives the new credentials, refreshCredentials renews the ones in use.
 */
public interface AuthSession {
    j_2 b() throws ClientException;

    void refreshCredentials() throws ClientException;
}
