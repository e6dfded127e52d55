/*
 * Lists blocked account profiles in a RecyclerView and unblocks one when its row button is tapped.
 * Each view holder remembers the position it was last bound to. A tap looks up that profile, asks
 * ChatUtils to clear the block and shows the shared progress view while the request runs. On
 * success the profile leaves the list, the empty view appears once the list is empty, and every
 * row is rebound. On failure a network error is shown as a dialog or as a toast. The list,
 * progress and empty views all come from the caller that builds the adapter.
 */
package app.chat.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginCallback2;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.ui.dialog.DeviceSerialProvider;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.chat.AvatarView;

import java.util.List;

public class BlockedAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's views and handles its unblock button; as an inner class it reads the
     * adapter's list and views directly.
     */
    public class BlockedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AvatarView avatar;
        public TextView nameView;
        public TextView deviceNameView;
        public TextView unblockButton;
        public View dividerView;
        /**
         * Adapter position from the last bind; the click handler uses it to pick the profile, so
         * every bind must refresh it.
         */
        public int position;

        public BlockedViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.user_name);
            deviceNameView = itemView.findViewById(ViewIds.user_device_contact_name);
            unblockButton = itemView.findViewById(ViewIds.unblock_btn);
            dividerView = itemView.findViewById(ViewIds.divider_people);
            unblockButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AccountProfile profile = profiles.get(position);
            // Passing false clears the block for this profile; one of the two callback methods
            // runs when the request completes.
            ChatUtils.setUserBlocked(profile, false, new LoginCallback2<Void>() {
                @Override
                public void onSuccess(Void data) {
                    ViewUtils.hide(progressView);
                    // Removal is by object, not index, so the stored position is not used here.
                    profiles.remove(profile);
                    if (profiles.isEmpty()) {
                        ViewUtils.show(emptyView);
                    }
                    // A full rebind refreshes each holder's stored position and the last-row
                    // divider after the list shrinks.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(ApiException ex) {
                    ViewUtils.hide(progressView);
                    // The dialog needs a view context, so once the list is no longer shown the
                    // error falls back to a toast on the app context.
                    if (ViewUtils.isVisibleInHierarchy(recyclerView)) {
                        DeviceSerialProvider.showNoNetworkDialog(recyclerView.getContext(), null);
                    } else {
                        Toast.makeText(AppContext.get(), StringResources.error_no_network, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The progress view stays up until one of the callbacks hides it.
            ViewUtils.show(progressView);
        }
    }

    public List<AccountProfile> profiles;

    public View progressView;
    public View recyclerView;
    public View emptyView;

    public BlockedAdapter(List<AccountProfile> profiles, View recyclerView, View progressView, View emptyView) {
        this.profiles = profiles;
        // used just to detect if the list is still visible onscreen
        this.recyclerView = recyclerView;
        this.progressView = progressView;
        this.emptyView = emptyView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.block_list_person_holder, parent, false);
        return new BlockedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockedViewHolder vh = (BlockedViewHolder) holder;
        AccountProfile profile = profiles.get(position);
        vh.avatar.setContactName(profile.getName());
        FileAccessAdapter.loadAvatar(vh.avatar, profile.getPhotoUrl());
        vh.nameView.setText(profile.getName());
        vh.unblockButton.setText(AppContext.get().getString(StringResources.menu_unblock));

        // The device contact line appears only when the profile has a native contact id and that
        // id resolves to a non-empty name; both other branches hide it, so a recycled row never
        // keeps an earlier name.
        String contactId = profile.getContactNativeId();
        if (!TextUtils.isEmpty(contactId)) {
            String contactName = ContactHelper.getContactName(contactId);
            if (!TextUtils.isEmpty(contactName)) {
                vh.deviceNameView.setVisibility(View.VISIBLE);
                vh.deviceNameView.setText(contactName);
            } else {
                vh.deviceNameView.setVisibility(View.GONE);
            }
        } else {
            vh.deviceNameView.setVisibility(View.GONE);
        }
        vh.position = position;

        // Only the last row has no divider: with 3 profiles, position 2 hides it and positions 0
        // and 1 show it.
        if (position == profiles.size() - 1) {
            vh.dividerView.setVisibility(View.GONE);
        } else {
            vh.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }
}
