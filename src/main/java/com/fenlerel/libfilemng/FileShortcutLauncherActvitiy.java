/*
 * Opens a file from a shortcut launch. App-private URIs are refused; otherwise the extension,
 * parent and entry URIs are read from the extras, packed with the data URI into a FileOpenParams
 * and passed to OpenFileUtils.openFile. The activity finishes in every case.
 */
package com.fenlerel.libfilemng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;
import app.resources2.FileOpenParams;
import app.resources2.UriOps;

import com.fenlerel.android.ui.Debug;

public class FileShortcutLauncherActvitiy extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);

        Intent i = getIntent();
        Uri uri = i.getData();
        // An app-private URI is logged and reported as non-fatal, and the activity finishes
        // without opening anything.
        if (UriOps.isAppPrivateFile(uri, true))
        {
            String msg = "cannot open " + uri;
            Log.e("FileShortcutLauncher", msg);
            Debug.reportNonFatal(msg);
            finish();
            return;
        }

        String ext = getIntent().getStringExtra("ext");
        String parentStrUri = getIntent().getStringExtra("parent-str-uri");
        String nameStrUri = getIntent().getStringExtra("entry-string-uri");

        Uri parentUri = parentStrUri != null ? Uri.parse(parentStrUri) : null;
        Uri entryUri = nameStrUri != null ? Uri.parse(nameStrUri) : null;

        // The data URI, the "ext" extra and the entry URI are required, and the parent URI may be
        // null. The result of Debug.check gates the open.
        boolean ok = uri != null && ext != null && entryUri != null;
        boolean isValid = Debug.check(ok);
        if(isValid) {
            final FileOpenParams openFileParams = new FileOpenParams(uri);
            openFileParams.mimeType = getIntent().getType();
            // The path field receives the "ext" extra as it stands.
            openFileParams.path = ext;
            openFileParams.parentUri = parentUri;
            openFileParams.name = UriOps.getFileNameFromIntent(getIntent());
            openFileParams.originalUri = entryUri;
            openFileParams.activity = this;
            openFileParams.extras = getIntent().getExtras();

            OpenFileUtils.openFile(openFileParams);
        }

        // Also reached when the input is invalid, so the activity never stays open.
        finish();
    }
}
