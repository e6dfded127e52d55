/*
 * Handles the remove choice of the profile-image picker. It deletes the local profile picture file
 * if present, notifies the ConnectManager that the profile changed, and dismisses the dialog.
 */
package com.fenlerel.connect.client.connect;

import android.view.View;

import com.fenlerel.connect.client.utils.ConnectLog;

public final class RemoveImageClickListener implements View.OnClickListener {

    final ProfileImage profileImage;
    final android.support.v7.app.d dialog;

    public RemoveImageClickListener(ProfileImage profileImage, android.support.v7.app.d dialog) {
        this.profileImage = profileImage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (profileImage.profileImageFile != null && profileImage.profileImageFile.exists()) {
            // The delete result is only logged. The notification below is sent whether deletion
            // succeeded, failed, or had no file to remove.
            ConnectLog.log("deleting profile image:", profileImage.profileImageFile.delete());
        }

        profileImage.user.notifyProfileChanged();

        dialog.dismiss();
    }
}
