/*
 * Receives refreshed file details and pushes them into a FileAccessAdapter. On success the
 * adapter's permission list is replaced with the filtered entries and the list is redrawn; errors
 * are ignored.
 */
package app.chat.util;

import app.login.LoginCallback2;

import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.io.ApiException;

public class AdapterRefreshCallback implements LoginCallback2<Details> {
    public AdapterRefreshCallback(FileAccessAdapter adapter) {
        this.adapter = adapter;
    }
    public final FileAccessAdapter adapter;

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onSuccess(Details result) {
        adapter.permissions = FileAccessAdapter.filterPermissions(result);
        adapter.notifyDataSetChanged();
    }


}
