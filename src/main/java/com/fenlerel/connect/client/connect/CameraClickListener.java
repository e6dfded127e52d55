/*
 * Handles the camera choice of the profile-image picker. It first requests permission to write
 * external storage. Once permission is granted, it creates an empty MediaStore image entry and
 * stores that Uri on the shared ProfileImage. It then starts the camera with that entry as output
 * under CAPTURE_PICTURE_REQUEST.
 */
package com.fenlerel.connect.client.connect;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.fenlerel.PermissionResultHandler;
import com.fenlerel.util.ActivityUtils;

public final class CameraClickListener implements View.OnClickListener {

    final ProfileImage profileImage;
    /**
     * The picker dialog, which is dismissed after any click.
     */
    final android.support.v7.app.d dialog;

    public CameraClickListener(ProfileImage profileImage, android.support.v7.app.d dialog) {
        this.profileImage = profileImage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        PermissionResultHandler permissionResultHandler = new PermissionResultHandler() {

            @Override
            public void onPermissionChecked(boolean granted) {

                if (granted) {
                    // open the camera to capture the profile image
                    ContentResolver cr = profileImage.user.getActivity().getContentResolver();

                    // The Uri is kept on ProfileImage so the photo can be found when the result
                    // comes back. The camera writes the full image into this entry.
                    profileImage.captureUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, profileImage.captureUri);
                    profileImage.startActivity(takePictureIntent, ProfileImage.CAPTURE_PICTURE_REQUEST);
                }
            }
        };

        // Request code 0 is used. The handler acts only when the permission is granted, so a
        // denial creates no MediaStore entry and starts nothing.
        ActivityUtils.requestPermission(profileImage.user.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, permissionResultHandler);

        // Runs straight after the request, without waiting for the permission answer.
        dialog.dismiss();
    }
}
