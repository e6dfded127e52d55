/*
 * Sets up a Firebase app named "msc" when the content provider is created, and only then
 * initializes the shared app context. Credentials are read first from the RemoteConfig getters and
 * then from the firebase.* properties. A complete property set replaces any app built from the
 * getters. If the property set is incomplete, the base provider's own onCreate runs instead.
 */
package com.fenlerel.connect.client.push;

import android.content.Context;

import androidx.annotation.NonNull;

import b.a.d0.a.account.RemoteConfig;
import app.ui.AppContext;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.provider.FirebaseInitProvider;

import com.google.android.gms.common.internal.Preconditions;

public class MSFirebaseInitProvider extends FirebaseInitProvider
{
    // Initializes the "msc" Firebase app with the given credentials.
    public final @NonNull
    FirebaseApp initializeApp(@NonNull String applicationId, @NonNull String apiKey, @NonNull String projectId) {
        Context context = getContext();
        // checkNotEmpty throws on a null or empty id or key, while projectId is passed on
        // unchecked.
        String appId = Preconditions.checkNotEmpty(applicationId,  "ApplicationId must be set.");
        String key = Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
        FirebaseOptions options = new FirebaseOptions(appId, key, null, null, null, null, projectId);
        FirebaseApp app = FirebaseApp.initializeApp(context, options, "msc");

        return app;
    }

    @Override
    public boolean onCreate()
    {
        Context context = getContext();

        FirebaseApp.h(context);

        String applicationId = RemoteConfig.getFirebaseApplicationId(context);
        String apiKey = RemoteConfig.getFirebaseApiKey(context);
        String projectId = RemoteConfig.getFirebaseProjectId();

        FirebaseApp firstApp = null;
        // All three values must be non-null; a partial set skips this app entirely.
        if (applicationId != null && apiKey != null && projectId != null) {
            firstApp = initializeApp(applicationId, apiKey, projectId);
        }

        applicationId = RemoteConfig.getProperty("firebase.applicationid", null);
        apiKey = RemoteConfig.getProperty("firebase.apikey", null);
        projectId = RemoteConfig.getProperty("firebase.projectid", null);

        if (applicationId != null && apiKey != null && projectId != null) {
            // Both apps use the name "msc", and FirebaseApp rejects a second app under a name that
            // is still in use, so the earlier one is deleted first.
            if (firstApp != null) {
                firstApp.delete();
            }
            initializeApp(applicationId, apiKey, projectId);
        } else {
            super.onCreate();
        }

        // Runs on every path, after whichever Firebase setup was chosen.
        AppContext.init(getContext());

        return false;
    }
}
