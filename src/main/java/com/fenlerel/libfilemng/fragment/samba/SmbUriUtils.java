/*
 * Helpers that read, remove and insert the user:password part of an SMB Uri's authority.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.net.Uri;

public final class SmbUriUtils {
    public static final class SmbCredentials {
        public String username;
        public String password;

        public SmbCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public final String toString() {
            return this.username + ":" + this.password;
        }
    }

    public static SmbCredentials parseCredentials(Uri uri) {
        SmbCredentials credentials = null;
        String userInfo = uri.getUserInfo();
        if (userInfo != null && !userInfo.equals("")) {
            // Only exactly two parts yield credentials: "bob:pw" gives bob and pw, while "bob",
            // "a:b:c" and "bob:" (split drops the trailing empty string) all return null.
            String[] parts = userInfo.split(":");
            if (parts.length == 2) {
                String username = parts[0];
                String password = parts[1];
                credentials = new SmbCredentials(username, password);
            }
        }

        return credentials;
    }

    public static Uri stripUserInfo(Uri uri) {
        Uri.Builder builder = uri.buildUpon();
        String host = uri.getHost();
        // Setting the authority to the host alone also drops any port.
        builder.authority(host);
        return builder.build();
    }

    public static Uri withCredentials(String username, String password, Uri uri) {
        if (username != null && !username.equals("") && password != null && !password.equals("")) {
            Uri.Builder builder = uri.buildUpon();
            // Runs only when both values are non-empty; they go into the encoded authority as
            // given, and any port is dropped.
            String authority = username + ":" + password + "@" + uri.getHost();
            builder.encodedAuthority(authority);
            uri = builder.build();
        }

        return uri;
    }
}
