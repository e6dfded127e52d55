// Stand-in for the Box Android content SDK (not served): hands sign-in outcomes to the listeners, and keeps sign-ins in a context's preferences.
package com.box.androidsdk.content.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BoxAuthentication {
    public interface AuthListener {
        void onRefreshed(BoxAuthenticationInfo info);

        void onAuthCreated(BoxAuthenticationInfo info);

        void onAuthFailure(BoxAuthenticationInfo info, Exception ex);

        void onLoggedOut(BoxAuthenticationInfo info, Exception ex);
    }

    /** The sign-in of one user (null before a user has signed in) and its access token; two infos of one user are equal. */
    public static class BoxAuthenticationInfo implements Serializable {
        private final String userId;
        private final String accessToken;

        public BoxAuthenticationInfo(String userId, String accessToken) {
            this.userId = userId;
            this.accessToken = accessToken;
        }

        /** The token that requests are sent with, or null before a sign-in. */
        public String accessToken() {
            return accessToken;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BoxAuthenticationInfo && Objects.equals(userId, ((BoxAuthenticationInfo) o).userId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }

    /** Keeps the users signed in, their access tokens and the last of them in the given context's preferences. */
    public static class AuthStorage {
        private static final String PREFS = "com.box.androidsdk.content.auth";
        private static final String KEY_USERS = "users";
        private static final String KEY_LAST_USER = "last_authenticated_user";
        private static final String KEY_TOKEN = "access_token.";

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        /**
         * Each user's access token is the only thing kept, whereas the Box SDK stores each whole
         * sign-in, including the refresh token.
         */
        public void storeAuthInfoMap(Map<String, BoxAuthenticationInfo> authInfoMap, Context context) {
            SharedPreferences.Editor editor = prefs(context).edit().putStringSet(KEY_USERS, new HashSet<>(authInfoMap.keySet()));
            for (Map.Entry<String, BoxAuthenticationInfo> entry : authInfoMap.entrySet())
                editor.putString(KEY_TOKEN + entry.getKey(), entry.getValue().accessToken);
            editor.apply();
        }

        public void clearAuthInfoMap(Context context) {
            SharedPreferences prefs = prefs(context);
            SharedPreferences.Editor editor = prefs.edit().remove(KEY_USERS);
            Set<String> users = prefs.getStringSet(KEY_USERS, null);
            if (users != null)
                for (String userId : users)
                    editor.remove(KEY_TOKEN + userId);
            editor.apply();
        }

        public void storeLastAuthenticatedUserId(String userId, Context context) {
            prefs(context).edit().putString(KEY_LAST_USER, userId).apply();
        }

        public String getLastAuthentictedUserId(Context context) {
            return prefs(context).getString(KEY_LAST_USER, null);
        }

        public ConcurrentHashMap<String, BoxAuthenticationInfo> loadAuthInfoMap(Context context) {
            ConcurrentHashMap<String, BoxAuthenticationInfo> map = new ConcurrentHashMap<>();
            SharedPreferences prefs = prefs(context);
            Set<String> users = prefs.getStringSet(KEY_USERS, null);
            if (users != null)
                for (String userId : users)
                    map.put(userId, new BoxAuthenticationInfo(userId, prefs.getString(KEY_TOKEN + userId, null)));
            return map;
        }
    }

    private static final BoxAuthentication instance = new BoxAuthentication();

    private final Set<AuthListener> listeners = new CopyOnWriteArraySet<>();

    public static BoxAuthentication getInstance() {
        return instance;
    }

    public void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    public void onAuthenticationFailure(BoxAuthenticationInfo info, Exception ex) {
        for (AuthListener listener : listeners)
            listener.onAuthFailure(info, ex);
    }

    /** Whether the Box app, which can sign in for other apps, is installed. */
    public static boolean isBoxAuthAppAvailable(Context context) {
        Intent intent = new Intent("com.box.android.action.AUTHENTICATE_VIA_BOX_APP");
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
