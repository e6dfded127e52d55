/*
 * Handles the outcome of removing a group photo. On error it shows a no-network toast and flags a
 * group photo error on the messages list. On success it pushes the returned GroupProfile to the
 * messages list and confirms with a toast.
 */
package b.a.d0.a.account;

import android.widget.Toast;

import app.res.StringRes;
import app.login.LoginCallback2;

import com.fenlerel.connect.client.connect.ConnectUserPhotos;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.chat.MessagesListFragment;

public class GroupPhotoRemoveCallback implements LoginCallback2
{
    public final ConnectUserPhotos photos;

    public GroupPhotoRemoveCallback(ConnectUserPhotos connectUserPhotos)
    {
        this.photos = connectUserPhotos;
    }

    @Override
    public void onError(ApiException error)
    {
        Toast.makeText(photos.getContext(), photos.getContext().getString(StringRes.error_no_network), Toast.LENGTH_SHORT).show();

        MessagesListFragment.onGroupPhotoError(true);
    }

    @Override
    public void onSuccess(Object result)
    {
        // The result is cast without a check, so anything other than a GroupProfile throws
        // ClassCastException.
        GroupProfile profile = (GroupProfile) result;

        MessagesListFragment.updateGroupProfile(profile);
        Toast.makeText(photos.getContext(), photos.getContext().getString(StringRes.group_photo_removed), Toast.LENGTH_SHORT).show();
    }
}
