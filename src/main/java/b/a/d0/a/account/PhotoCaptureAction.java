/*
 * Once the permission is granted, creates an empty MediaStore image entry and starts the system
 * camera so that it writes into that entry, all through the login dialog host activity. When the
 * permission is denied, nothing happens.
 */
package b.a.d0.a.account;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import app.core.PermissionAwareListener;

import com.fenlerel.connect.client.connect.ConnectUserPhotos;

public class PhotoCaptureAction extends PermissionAwareListener
{
    public final ConnectUserPhotos photos;

    public PhotoCaptureAction(ConnectUserPhotos connectUserPhotos)
    {
        this.photos = connectUserPhotos;
    }

    @Override
    public void applyPermission(boolean permissionGranted)
    {
        if (!permissionGranted)
            return;

        ContentResolver cr = photos.login.getLoginDialogHost().getContentResolver();
        // The new Uri is stored on photos (and saved with the activity state) before the camera
        // starts with request code 5432.
        photos.photoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full image to that Uri instead of returning only
        // a small bitmap in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photos.photoUri);
        photos.login.getLoginDialogHost().startActivityForResult(intent, 5432);
    }
}
