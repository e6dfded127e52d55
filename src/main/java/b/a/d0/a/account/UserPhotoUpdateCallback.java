/*
 * Handles the result of a user photo update. A response with no error evicts the cached image for
 * source from BitmapCache and hands the returned UserProfile to the login's profile refresh. Any
 * error only shows a could-not-update toast.
 */
package b.a.d0.a.account;

import android.widget.Toast;

import app.res.StringRes;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.image.display.BitmapCache;

import com.fenlerel.connect.client.connect.ConnectUserPhotos;
import com.fenlerel.connect.common.beans.UserProfile;

public class UserPhotoUpdateCallback implements ApiCallback<UserProfile>
{
    public final ConnectUserPhotos photos;
    public final String source;

    public UserPhotoUpdateCallback(ConnectUserPhotos connectUserPhotos, String source)
    {
        this.photos = connectUserPhotos;
        this.source = source;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public void onResult(ApiResponse<UserProfile> response)
    {
        if(response.error == null)
        {
            // Eviction runs before the refresh, so a later load of source does not reuse the old
            // cached bitmap.
            BitmapCache.evict(source);
            photos.login.onProfileRefreshed(response.value);
        }
        else
        {
            Toast.makeText(photos.getContext(),
                           photos.getContext().getString(StringRes.could_not_update_photo),
                           Toast.LENGTH_SHORT).show();
        }
    }
}
