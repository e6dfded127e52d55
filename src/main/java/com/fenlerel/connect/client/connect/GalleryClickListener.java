/*
 * Handles the gallery choice of the profile-image picker. It starts an image picker whose result
 * arrives under OPEN_PICTURE_REQUEST, then dismisses the dialog.
 */
package com.fenlerel.connect.client.connect;

import android.content.Intent;
import android.view.View;

import com.fenlerel.connect.client.ResourceIds.StringIds;

public final class GalleryClickListener implements View.OnClickListener {

    final ProfileImage profileImage;
    final android.support.v7.app.d dialog;

    public GalleryClickListener(ProfileImage profileImage, android.support.v7.app.d dialog) {
        this.profileImage = profileImage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // pick up the profile image from gallery
        if (ProfileImage.isKitKatOrLater()) {
            
            // On API 19 and later the document picker is used. PhotoUriProcessor later reads its
            // Uri with DocumentsContract.getDocumentThumbnail.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            
            intent.setType("image/*");
            // Limits the choices to documents that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            
            profileImage.startActivity(intent, ProfileImage.OPEN_PICTURE_REQUEST);
            
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            // Older versions use GET_CONTENT wrapped in a chooser titled with the select-picture
            // label.
            profileImage.startActivity(Intent.createChooser(intent, profileImage.user.getActivity().getString(StringIds.select_picture_label)), ProfileImage.OPEN_PICTURE_REQUEST);
        }

        dialog.dismiss();
    }
}
