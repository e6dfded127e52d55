/*
 * Decides when storage write access has to be sought, and asks for it. resolveSafPath works out
 * which path, if any, still needs a grant on KitKat and later, and returns null when none is
 * needed. requestWritePermission has two branches. Without either storage grant it requests the
 * runtime WRITE_EXTERNAL_STORAGE permission. Otherwise it checks whether the path is writable and
 * may show a read-only warning for its volume, which can be snoozed for a day or hidden. Both the
 * warning check and the snooze use a key built per volume path by getDontShowAgainKey.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.StateListener;
import com.fenlerel.android.PermissionResultRegistry;
import com.fenlerel.android.TrackingApplication;
import app.ui.common.DateFormats;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.ResourceIds;
import app.progress.StorageLocations;
import app.progress.StorageVolumeInfo;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafRequestUtils;
import com.fenlerel.util.FileUtils;
import android.util.Pair;

import java.io.File;

public final class StoragePermissionDialogs
{
    /**
     * Returns null unless the device is on KitKat or later, media storage or write permission is
     * missing, and FileUtils does not treat the path as external. In that case, on M and later it
     * returns the path itself, except when write permission is held and the path is internal.
     * Below M it returns the root of the path's volume, and only when that root cannot be written.
     * Example: on M with write permission held but media storage not granted, an internal path
     * gives null.
     */
    public static String resolveSafPath(String newPath)
    {
        String request = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (!TrackingApplication.isMediaStorageGranted() || !TrackingApplication.hasWriteExternalStorage())
            {
                if (!FileUtils.isExternalPath(newPath))
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (TrackingApplication.hasWriteExternalStorage() && StorageLocations.isInternalPath(newPath))
                            request = null;
                        else
                            request = newPath;
                    }
                    else
                    {
                        // A path on no known volume, or on a volume whose root is writable, leaves
                        // the result null.
                        StorageVolumeInfo volume = StorageLocations.findVolume(newPath, true);

                        if (volume != null && !new File(volume.path).canWrite())
                            request = volume.path;
                    }
                }
            }
        }

        return request;
    }

    // Requests write access to the storage holding the given path
    public static void requestWritePermission(final Activity activity, final String newPath, StateListener listener)
    {
        if (TrackingApplication.isMediaStorageGranted() || TrackingApplication.hasWriteExternalStorage())
        {
            SafRequestUtils.WritableStatus writableStatus = SafRequestUtils.getWritableStatus(Uri.fromFile(new File(newPath)), null);

            // Only READ_ONLY and REQUEST_NEEDED lead to a dialog; any other status returns without
            // showing anything.
            if (writableStatus == SafRequestUtils.WritableStatus.READ_ONLY || writableStatus == SafRequestUtils.WritableStatus.REQUEST_NEEDED)
            {
                StorageVolumeInfo volume = StorageLocations.findVolume(newPath, true);

                if (volume != null)
                {
                    final String volumePath = volume.path;
                    // READ_ONLY gives a dialog with only a close button, while REQUEST_NEEDED
                    // offers a button that opens SafRequestHint.
                    final boolean readOnly = writableStatus == SafRequestUtils.WritableStatus.READ_ONLY;

                    // The key is built from the volume path, so each volume is snoozed or hidden
                    // on its own.
                    if (DateFormats.isExpired(getDontShowAgainKey(volumePath)))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View view = LayoutInflater.from(activity).inflate(ResourceIds.layout.yes_no_checkbox_support_dialog, null);

                        builder.setTitle(activity.getString(ResourceIds.string.read_only_access)).setView(view);

                        if (readOnly)
                        {
                            builder.setNegativeButton(activity.getString(ResourceIds.string.close), null);
                        }
                        else
                        {
                            builder.setPositiveButton(ResourceIds.string.grant_write_access, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which)
                                {
                                    activity.startActivity(new Intent(activity, SafRequestHint.class));
                                }
                            });
                        }

                        AlertDialog dialog = builder.create();
                        // The checkbox and message belong to the inflated layout, so they are
                        // looked up in view rather than in the dialog.
                        final CheckBox dontAskCheckbox= (CheckBox) view.findViewById(ResourceIds.id.dont_ask);

                        dontAskCheckbox.setText(ResourceIds.string.dont_show_again);
                        ((TextView) view.findViewById(ResourceIds.id.message)).setText(activity.getString(ResourceIds.string.kitkat_storage_limitation, volumePath));
                        // The choice is saved on dismiss, so it applies however the dialog closes:
                        // by button, back key or outside touch.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface xdialog)
                            {
                                // When the box is unchecked, the prompt is postponed by 86400000
                                // ms, which is 24 × 60 × 60 × 1000, one day.
                                if (dontAskCheckbox.isChecked())
                                {
                                    String key = getDontShowAgainKey(volumePath);
                                    // Long.MAX_VALUE is stored under the volume key as a time that
                                    // is never reached.
                                    SharedPreferences.Editor editor = TrackingApplication.get().getSharedPreferences("com.fenlerel.office.timesettings", Context.MODE_MULTI_PROCESS).edit();
                                    editor.putLong(key, Long.MAX_VALUE);
                                    // apply writes in the background, so the dismiss callback does
                                    // not wait on disk.
                                    editor.apply();
                                }
                                else
                                    DateFormats.postpone(getDontShowAgainKey(volumePath), 86400000L);
                            }
                        });

                        dialog.show();
                    }
                }
            }
        }
        else
        {
            // The listener is registered under the same request code before the request is made,
            // so the activity can route the result to it. For activities that are not a
            // PermissionResultRegistry, the listener is not registered.
            if (activity instanceof PermissionResultRegistry)
                ((PermissionResultRegistry)activity).addOnRequestPermissionResultRunnable(RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, listener);

            VersionCompatibilityUtils.getInstance().requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE.intValue());
        }
    }

    /**
     * Prefixes the volume path with a fixed string, so each path gets its own preference key.
     */
    static String getDontShowAgainKey(String itemUri)
    {
        return "com.fenlerel.office.fmsaredoomed." + itemUri;
    }
}
