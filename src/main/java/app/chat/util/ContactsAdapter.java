/*
 * Fills a RecyclerView with a chat's participants and puts a placeholder "add people" profile at
 * index 0 of the caller's own list, so every real profile sits one position later. Binding shows
 * name, avatar and an owner and/or blocked label on each row. Tapping the placeholder opens a
 * contact picker with the other participants. Tapping or long-pressing another row opens a
 * block/unblock popup, unless the adapter is read-only. That popup sends the request through
 * ChatUtils.blockUser and reports progress on the host dialog, which is held only weakly. Taps are
 * ignored while the host toolbar's overflow menu is open.
 */
package app.chat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.cache2.GroupsConfigManager;
import app.resources2.AttrResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.office.chat.AvatarView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    /**
     * When true, tapping a participant row shows no menu, and the picker is opened with request
     * code 210 and a true flag instead of 103 and false.
     */
    public boolean readOnly;
    public RecyclerView recyclerView;
    public List<AccountProfile> profiles;
    /**
     * A weak reference, so the adapter does not keep the dialog alive; the dialog can be gone by
     * the time a callback runs.
     */
    public WeakReference<ChatPropertiesDialog> hostRef;
    /**
     * Boxed from the primitive constructor argument and passed unchanged to the contact picker.
     */
    public Long chatId;

    public ContactsAdapter(RecyclerView recyclerView, List<AccountProfile> profiles, ChatPropertiesDialog host, long chatId, boolean readOnly) {
        this.recyclerView = recyclerView;
        this.profiles = profiles;
        this.hostRef = new WeakReference<>(host);
        this.readOnly = readOnly;
        this.chatId = chatId;
        // Changes the list the caller passed in; after this, position 0 is the placeholder and
        // position 1 is the first real profile.
        addAddPersonItem();
    }

    /**
     * Skips profiles with an empty id and the logged-in user's own profile; the resulting set is
     * handed to the contact picker.
     */
    public static HashSet otherAccounts(ContactsAdapter a) {
        HashSet<AccountProfile> others = new HashSet<>();
        String myAccount = AppContext.getLogin().getUserId();
        for (AccountProfile accountProfile : a.profiles) {
            if (!TextUtils.isEmpty(accountProfile.getId()) && !myAccount.equals(accountProfile.getId())) {
                others.add(accountProfile);
            }
        }
        return others;
    }

    /**
     * True only if the host is still reachable, has a toolbar and that toolbar's overflow menu is
     * open; both click handlers use it to ignore taps while the menu is up.
     */
    public static boolean isMenuShowing(ContactsAdapter a) {
        return a.hostRef != null && a.hostRef.get() != null
                && a.hostRef.get().toolbar != null
                && a.hostRef.get().toolbar.isOverflowMenuShowing();
    }

    /**
     * The placeholder gets only a localized name. Each call inserts another one at the front, so
     * it is meant to run once per list.
     */
    public void addAddPersonItem() {
        AccountProfile add = new AccountProfile();
        add.setName(AppContext.get().getString(StringResources.chat_properties_add_people));
        profiles.add(0, add);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ContactViewHolder, so this cast holds for every
        // row.
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        AccountProfile account = profiles.get(position);
        contactViewHolder.avatar.setContactName(profiles.get(position).getName());
        FileAccessAdapter.loadAvatar(contactViewHolder.avatar, profiles.get(position).getPhotoUrl());
        StringBuilder info = new StringBuilder();
        // The placeholder row shows only its name and icon.
        if (position == 0) {
            contactViewHolder.nameView.setText(profiles.get(position).getName());
            contactViewHolder.avatar.setImageResource(DrawableIds.ic_add_person);
            contactViewHolder.detailsView.setText(info);
            contactViewHolder.userNameView.setVisibility(View.GONE);
            // The divider disappears under the placeholder only when it is the sole row, which
            // means there are no participants.
            contactViewHolder.divider.setVisibility(position == profiles.size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            // Position 1 is the first real profile after the placeholder, and it is the one
            // labelled as owner.
            if (position == 1) {
                info.append(AppContext.get().getString(StringResources.chat_properties_info_owner));
            }

            // When a row is both owner and blocked, the two localized labels are joined as
            // "<owner>, <blocked>"; a blocked non-owner shows only the blocked label.
            if (GroupsConfigManager.getInstance().isBlocked(account.getId())) {
                if (info.length() > 0) {
                    info.append(", ");
                }
                info.append(AppContext.get().getString(StringResources.chat_properties_info_blocked));
            }
            contactViewHolder.detailsView.setText(info);
            // When the device contact name is found, it is shown first and the account name below
            // it. If no name is found, only the account name is shown.
            if (!TextUtils.isEmpty(profiles.get(position).getNativeId())) {
                String name = ContactHelper.getContactName(profiles.get(position).getNativeId());
                if (!TextUtils.isEmpty(name)) {
                    contactViewHolder.nameView.setText(name);
                    contactViewHolder.userNameView.setVisibility(View.VISIBLE);
                    contactViewHolder.userNameView.setText(profiles.get(position).getName());
                } else {
                    contactViewHolder.nameView.setText(profiles.get(position).getName());
                    contactViewHolder.userNameView.setVisibility(View.GONE);
                }
            } else {
                contactViewHolder.nameView.setText(profiles.get(position).getName());
                contactViewHolder.userNameView.setVisibility(View.GONE);
            }
            // The last row has no divider under it.
            if (position == profiles.size() - 1) {
                contactViewHolder.divider.setVisibility(View.GONE);
            } else {
                contactViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view to the list itself.
        View itemView = layoutInflater.inflate(LayoutRes.chat_properties_person_info, parent, false);
        return new ContactViewHolder(itemView);
    }

    /**
     * Each row's holder is also its own click and long-click listener, so the handlers can use
     * getAdapterPosition to find their row.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView nameView;
        public TextView userNameView;
        public TextView detailsView;
        public AvatarView avatar;
        public View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.device_contact_name_or_user_name);
            userNameView = itemView.findViewById(ViewIds.user_name);
            detailsView = itemView.findViewById(ViewIds.details);
            divider = itemView.findViewById(ViewIds.divider_people);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @SuppressLint("RestrictedApi")
        public final void showContextMenu(Context context, View anchor) {
            // During layout changes the position can be NO_POSITION, and then no menu is shown.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                final AccountProfile accountProfile = profiles.get(pos);
                // Rows with a null id and the logged-in user's own row get no block menu.
                if (accountProfile.getId() == null || accountProfile.getId().equals(AppContext.getLogin().getUserId())){
                    return;
                }
                // The blocked state is read when the menu opens, and picking the item requests the
                // opposite state.
                final boolean isBlocked = GroupsConfigManager.getInstance().isBlocked(accountProfile.getId());
                MenuBuilder menu = new MenuBuilder(context);
                menu.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        boolean res = false;
                        boolean blocked = !isBlocked;
                        if (item.getItemId() == ViewIds.block) {
                            ChatPropertiesDialog host = getOuter().hostRef.get();
                            if (host != null) {
                                String userName = accountProfile.getName();
                                String userId = accountProfile.getId();
                                // The callback is bound to this host and user, and the progress
                                // text is set after the request has started.
                                ChatUtils.blockUser(userName, userId, blocked, new ChatPropertiesCallback(host, userName, userId));
                                host.setProgressText(blocked ? StringResources.blocking_user_text : StringResources.unblocking_user_text);
                                res = true;
                            }
                        }
                        return res;
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {
                    }
                });
                MenuInflater inflater = new SupportMenuInflater(context);
                inflater.inflate(MenuRes.chat_properties_context_menu, menu);
                ChatUtils.tintMenuIcons(menu, context);
                // The same menu item is relabelled "unblock" when the user is already blocked.
                if (isBlocked) {
                    menu.findItem(ViewIds.block).setTitle(AppContext.get().getString(StringResources.menu_unblock));
                }
                // The popup is anchored to the row's avatar rather than the whole row, and
                // setForceShowIcon makes the tinted icons visible.
                MenuPopupHelper mAnchoredMenuPopupHelper = new MenuPopupHelper(context, menu,
                        anchor.findViewById(ViewIds.avatar), false, AttrResources.actionOverflowMenuStyle, 0);
                mAnchoredMenuPopupHelper.setForceShowIcon(true);
                mAnchoredMenuPopupHelper.show();
            }
        }

        @Override
        public void onClick(View view) {
            if (isMenuShowing(ContactsAdapter.this)) {
                return;
            }
            // The add row is recognised by its adapter position.
            if (getAdapterPosition() == 0) {
                AppCompatActivity activity = hostRef.get().activity;

                // The request code and the final flag depend on readOnly; the chat id and the set
                // of other participants are passed either way.
                if (readOnly) {
                    ChatUtils.openContactPicker(activity, 210, chatId, otherAccounts(ContactsAdapter.this), true);
                } else {
                    ChatUtils.openContactPicker(activity, 103, chatId, otherAccounts(ContactsAdapter.this), false);
                }
            } else {

                // In read-only mode, tapping a participant row does nothing.
                if (!readOnly) {
                    showContextMenu(recyclerView.getContext(), view);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (!readOnly && !isMenuShowing(ContactsAdapter.this)) {
                showContextMenu(recyclerView.getContext(), view);
            }
            // The long press is reported as handled even when no menu was shown, for example in
            // read-only mode.
            return true;
        }

        /**
         * Lets the anonymous menu callback reach the adapter's fields through the holder.
         */
        final ContactsAdapter getOuter() {
            return ContactsAdapter.this;
        }
    }

}
