/*
 * Finishes a ringtone pick after the storage permission check: a content URI is returned as the
 * picked ringtone with RESULT_OK, any other scheme cancels the pick, and a denied permission
 * leaves the activity open.
 */
package com.fenlerel.libfilemng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.PermissionResultHandler;

final class RingtonePermissionHandler extends PermissionResultHandler {
    final Uri uri;
    final Intent intent;
    final Activity activity;

    RingtonePermissionHandler(Uri uri, Intent intent, Activity activity) {
        super(false);
        this.uri = uri;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onPermissionChecked(boolean granted) {
        if (granted) {
            StringBuilder buf = new StringBuilder();
            buf.append("RingtoneUri: ");
            buf.append(uri);
            // The URI goes back under the ringtone picker's picked-URI extra, on the result intent
            // that openFile built with grant flags.
            if (uri.getScheme().equals("content")) {
                intent.putExtra("android.intent.extra.ringtone.PICKED_URI", uri);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED, null);
            }

            activity.finish();
        }
    }
}
