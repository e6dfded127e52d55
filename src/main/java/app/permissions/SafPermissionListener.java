/*
 * Handles a button press on a dialog tied to a SafRequestHint. The positive button opens the
 * system app-details settings screen for the documents UI package. Any other button reports
 * through SafRequestHint that the permission was not granted. In every case the hint's
 * appDialogShown flag is reset to false afterwards.
 */
package app.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;

public class SafPermissionListener implements DialogInterface.OnClickListener {
     public final SafRequestHint hint;

     public SafPermissionListener(SafRequestHint hint) {

          this.hint = hint;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          if (which == DialogInterface.BUTTON_POSITIVE) {
               PackageManager pm = hint.getPackageManager();


               try {
                    // The lookup checks that the package is installed; if it is not, the exception
                    // goes to Debug and no screen opens.
                    pm.getPackageInfo("com.android.documentsui", PackageManager.GET_META_DATA);

                    Intent permIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.android.documentsui"));
                    IntentUtils.startActivitySafely(hint, permIntent);

               } catch (PackageManager.NameNotFoundException e) {
                    Debug.checkThrowable(e);
               }
          } else {
               SafRequestHint.notifyNotGranted(hint);
          }

          hint.appDialogShown = false;
     }
}
