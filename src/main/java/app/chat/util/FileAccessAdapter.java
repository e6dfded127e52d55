/*
 * Drives a RecyclerView that lists who can reach a file: the owner in the first row, then each
 * shared entry kept by filterPermissions. Every other row has its own spinner built from a menu
 * resource. Picking an item in that spinner opens a confirm dialog, and OK sends a share or
 * remove-files request whose callback shows a toast and restores the spinner. On success the
 * callback also calls refreshPermissions, which fetches the details again, and
 * AdapterRefreshCallback swaps in the new list. The isOwner and canShare flags, set in the
 * constructor, decide which spinner choices act and which menu items are disabled.
 */
package app.chat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.image.display.BitmapCache;
import app.connect.login.ApiResultTask;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.login.group.ProfileHandle;
import app.resources2.LayoutRes;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ItemClickListener;
import app.ui.common.SelectableArrayAdapter;
import app.ui.common.ViewUtils;
import app.ui.widget.menu.IndexedMenu;
import app.ui.widget.menu.ToolbarMenuItem;

import com.fenlerel.android.ui.SpinnerProUIOnlyNotify;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.office.chat.AvatarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FileAccessAdapter extends RecyclerView.Adapter {

    //inner classes
    public class AccessSelectionListener implements AdapterView.OnItemSelectedListener {

        /**
         * The entry this row's spinner edits. Its group id is the target of every request, and its
         * share access is what showShareAccess restores.
         */
        public Details.PermissionsTableItem permission;
        /**
         * The row whose spinner and progress bar are swapped while a request is pending.
         */
        public ItemViewHolder holder;

        public AccessSelectionListener(Details.PermissionsTableItem permission, ItemViewHolder holder) {
            this.permission = permission;
            this.holder = holder;
        }

        /**
         * From here until a dialog button or a request callback calls restoreSpinner, the row
         * shows only the progress bar.
         */
        public final void showProgress() { // before sending request

            holder.accessSpinner.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }


        /**
         * Undoes showProgress for the listener's row. It is called from the Cancel button and from
         * both request callbacks.
         */
        public static void restoreSpinner(AccessSelectionListener listener) {
            listener.holder.accessSpinner.setVisibility(View.VISIBLE);
            listener.holder.progressBar.setVisibility(View.GONE);
        }

        /** Sets the spinner to the access the entry has: can view, else can organize. */
        public final void showShareAccess() {
            // Only an exact READ_ACCESS match picks position 1. Any other value, null included,
            // picks position 0, because equals is called on the constant.
            holder.accessSpinner.setSelectionWONotify(FilePropertiesDialog.READ_ACCESS.equals(permission.getShareAccess()) ? 1 : 0);
        }

        /**
         * id is the menu item id returned by AccessSpinnerAdapter.getItemId, not a position. Each
         * branch checks the network, shows progress, and asks for confirmation before it sends
         * anything.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (id == ViewIds.can_organize) {

                // if it's allready write or the use is not the owner return
                if (FilePropertiesDialog.WRITE_ACCESS.equals(permission.getShareAccess()) ||
                        !isOwner)
                    return;



                // Without a network a dialog explains the failure, and the spinner snaps back to
                // the stored access instead of keeping the choice the user just made.
                if (!AppHooks.isAnyNetworkConnected()) {
                    DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                            .setMessage(StringResources.error_no_network)
                            .setPositiveButton(StringResources.close, null).create());

                    showShareAccess();
                    return;
                }

                showProgress();

                GroupProfile group = permission.getGroup();

                // Every entry kept by filterPermissions has a group, so this return only applies
                // to lists put into permissions some other way.
                if (group == null)
                    return;

                // Captured as a local so the dialog's click listener can use it.
                long groupId = group.getId();

                // The request goes out only from OK. Cancel brings back the spinner and its
                // previous selection.
                DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                        .setMessage(StringResources.chats_change_file_permission_organize)
                        .setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                restoreSpinner(AccessSelectionListener.this);

                                showShareAccess();
                            }
                        })
                        .setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // fileId and context below are the enclosing adapter's fields.
                                LoginTag<Void> tag = AppContext.getLogin().getUserInfoHandle()
                                        .shareToGroup(fileId, groupId, FilePropertiesDialog.WRITE_ACCESS);

                                // On error the stored access is reselected because the spinner
                                // still shows the rejected choice. On success the whole list is
                                // refetched instead, and its rebind sets the new access.
                                LoginCallback2<Void> callback = new LoginCallback2<Void>() {
                                    @Override
                                    public void onError(ApiException e) {

                                        Toast.makeText(context, StringResources.chats_change_file_permission_error_toast, Toast.LENGTH_SHORT).show();
                                        restoreSpinner(AccessSelectionListener.this);
                                        showShareAccess();
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                        Toast.makeText(context, StringResources.chats_change_file_permission_success_toast, Toast.LENGTH_SHORT).show();
                                        refreshPermissions(FileAccessAdapter.this);
                                        restoreSpinner(AccessSelectionListener.this);
                                    }
                                };

                                // The cast fails with ClassCastException unless shareToGroup
                                // returns an ApiResultTask. The callback runs through that task's
                                // call.
                                ApiResultTask task = (ApiResultTask) tag;
                                task.addCallback(callback);
                            }
                        }).create());
            }

            else if (id == ViewIds.can_view) {

                // if it's allready read or the use is not the owner or the file cannot be shared return
                if (!isOwner ||
                        FilePropertiesDialog.READ_ACCESS.equals(permission.getShareAccess()) ||
                        !canShare)
                    return;



                // Same network check as the organize branch. Here the guard above also requires
                // canShare.
                if (!AppHooks.isAnyNetworkConnected()) {
                    DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                            .setMessage(StringResources.error_no_network)
                            .setPositiveButton(StringResources.close, null).create());

                    showShareAccess();
                    return;
                }

                showProgress();

                GroupProfile group = permission.getGroup();

                if (group == null)
                    return;

                long groupId = group.getId();

                // After confirmation this sends shareToGroup with READ_ACCESS. Cancel, error and
                // success are handled the same way as in the organize branch.
                DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                        .setMessage(StringResources.chats_change_file_permission_read)
                        .setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                restoreSpinner(AccessSelectionListener.this);
                                showShareAccess();
                            }
                        })
                        .setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LoginTag<Void> tag = AppContext.getLogin().getUserInfoHandle()
                                        .shareToGroup(fileId, groupId, FilePropertiesDialog.READ_ACCESS);

                                LoginCallback2<Void> callback = new LoginCallback2<Void>() {


                                    @Override
                                    public void onError(ApiException e) {

                                        Toast.makeText(context, StringResources.chats_change_file_permission_error_toast, Toast.LENGTH_SHORT).show();
                                        restoreSpinner(AccessSelectionListener.this);
                                        showShareAccess();
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                        Toast.makeText(context, StringResources.chats_change_file_permission_success_toast, Toast.LENGTH_SHORT).show();
                                        refreshPermissions(FileAccessAdapter.this);
                                        restoreSpinner(AccessSelectionListener.this);
                                    }
                                };

                                ApiResultTask task = (ApiResultTask) tag;
                                task.addCallback(callback);
                            }
                        }).create());

            }

            else if (id == ViewIds.no_access) {

                // Unlike the other two branches, no isOwner or current-access check runs here. For
                // non-owners, onBindViewHolder disables the no_access item in the menu instead.
                if (!AppHooks.isAnyNetworkConnected()) {
                    DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                            .setMessage(StringResources.error_no_network)
                            .setPositiveButton(StringResources.close, null).create());

                    showShareAccess();
                    return;
                }

                showProgress();

                GroupProfile group = permission.getGroup();


                if (group == null)
                    return;

                long groupId = group.getId();

                // Removing access takes the file out of the group with groupRemoveFiles rather
                // than changing an access level.
                DialogUtils.showDialog(new AlertDialog.Builder(view.getContext())
                        .setTitle(StringResources.chats_delete_file_dialog_title)
                        .setMessage(StringResources.chats_delete_file_dialog_message)
                        .setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                restoreSpinner(AccessSelectionListener.this);
                                showShareAccess();
                            }
                        })
                        .setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                ProfileHandle profileHandle = AppContext.getLogin().getProfileHandle();
                                // groupRemoveFiles takes a set of file ids, so the one file is
                                // wrapped in a set.
                                HashSet<FileId> files = new HashSet<>();
                                files.add(fileId);

                                LoginTag<GroupProfile> tag = profileHandle.groupRemoveFiles(groupId, files, true);

                                LoginCallback2<GroupProfile> callback = new LoginCallback2<GroupProfile>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        Toast.makeText(context, StringResources.chats_change_file_permission_error_toast, Toast.LENGTH_SHORT).show();
                                        restoreSpinner(AccessSelectionListener.this);
                                        showShareAccess();
                                    }

                                    @Override
                                    public void onSuccess(GroupProfile result) {
                                        Toast.makeText(context, StringResources.chats_change_file_permission_success_toast, Toast.LENGTH_SHORT).show();
                                        refreshPermissions(FileAccessAdapter.this);
                                        restoreSpinner(AccessSelectionListener.this);
                                    }
                                };

                                ApiResultTask task = (ApiResultTask) tag;
                                task.addCallback(callback);
                            }
                        }).create());

            }

        }

        /**
         * Left empty: clearing the selection does not send any request.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    //class for the item
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public AvatarView avatar;
        public TextView nameView;
        public TextView groupNamesView;
        public SpinnerProUIOnlyNotify accessSpinner;
        public TextView ownerView;
        public ProgressBar progressBar;

        /**
         * Each holder builds its own AccessSpinnerAdapter, and each of those inflates its own
         * menu. Disabling an item through setMenuItemEnabled therefore affects only this row's
         * spinner.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.user_name);
            groupNamesView = itemView.findViewById(ViewIds.group_people_names);
            ownerView = itemView.findViewById(ViewIds.owner);
            accessSpinner = itemView.findViewById(ViewIds.spinner_access);

            FileAccessAdapter.AccessSpinnerAdapter adapter =
                    new FileAccessAdapter.AccessSpinnerAdapter(itemView.getContext());
            accessSpinner.setAdapter(adapter);
            progressBar = itemView.findViewById(ViewIds.change_access_progress);
        }
    }

    /**
     * Casts the spinner's adapter back to AccessSpinnerAdapter to reach its menu. Any other
     * adapter type throws ClassCastException. An id missing from the menu makes findItem return
     * null, so setEnabled then throws. Nothing in this class enables an item again, so on a reused
     * holder a disabled item stays disabled.
     */
    public void setMenuItemEnabled(SpinnerAdapter adapter, int id, boolean e){
        MenuItem m = ((FileAccessAdapter.AccessSpinnerAdapter) adapter)
                .menu.findItem(id);
        m.setEnabled(e);
    }

    /**
     * The closed spinner shows only the chosen item's icon. The dropdown shows icon and title,
     * dimmed when the item is disabled.
     */
    public static class AccessSpinnerAdapter extends SelectableArrayAdapter<MenuItem> {

        /**
         * The adapter's entries are these same MenuItem objects, so toggling an item here changes
         * what isEnabled and getDropDownView report.
         */
        public IndexedMenu menu;

        public final LayoutInflater inflater;

        @SuppressLint("RestrictedApi")
        public AccessSpinnerAdapter(@NonNull Context context) {
            // The base layout passed here is not inflated by either overridden view method below.
            super(context, android.R.layout.simple_spinner_dropdown_item);
            inflater = LayoutInflater.from(context);

            SupportMenuInflater menuInflater = new SupportMenuInflater(context);
            menu = new IndexedMenu(context);
            menuInflater.inflate(MenuRes.chat_file_access, menu);

            ArrayList<MenuItem> list = new ArrayList<>();

            // Only visible items become entries, so the positions 0 and 1 used by
            // setSelectionWONotify index into this filtered list.
            for (ToolbarMenuItem item : menu.items) {
                if (item.isVisible()) {
                    list.add(item);
                    if (!ThemeUtils.isLightTheme(context)) {
                        // On a dark theme each icon is tinted with -1, which as an ARGB int is
                        // opaque white. SRC_ATOP keeps the icon's shape.
                        item.getIcon().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            addAll(list);
            setDropDownViewResource(LayoutRes.file_access_dropdown_item);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(getContext());
            }

            MenuItem item = getItem(position);
            imageView.setImageDrawable(item.getIcon());
            return imageView;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


            // Any other convertView, null included, is replaced by a fresh inflation. The TextView
            // cast below relies on file_access_dropdown_item having a TextView root.
            if (!(convertView instanceof TextView)) {
                convertView = inflater.inflate(LayoutRes.file_access_dropdown_item, parent, false);
            }

            MenuItem item = getItem(position);

            TextView textView = (TextView) convertView;
            textView.setText(item.getTitle());

            // The icon sits on the start side: on the left in left-to-right layouts, on the right
            // otherwise.
            if (((VersionCompatibilityUtils) VersionCompatibilityUtils.getInstance()).getLayoutDirection(convertView) == View.LAYOUT_DIRECTION_LTR) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(),null,null,null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null,null,item.getIcon(),null);
            }

            // Alpha is set on every call so that a recycled view does not keep the alpha of the
            // item it showed before.
            ViewUtils.applyAlpha(convertView, item.isEnabled() ? 1f : 0.298f);

            // When the inherited itemSelectedListener is set, each dropdown row gets a click
            // listener built from this adapter and its position.
            if(convertView != null && itemSelectedListener != null) {
                convertView.setOnClickListener(new ItemClickListener(this, position));
            }

            return convertView;
        }

        /**
         * Reads the item's current enabled state, so setMenuItemEnabled takes effect the next time
         * the list asks.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isEnabled();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list check isEnabled for each position instead of treating
            // every entry as selectable.
            return false;
        }

        @Override
        public long getItemId(int position) {
            // The menu id returned here is what onItemSelected compares against can_organize,
            // can_view and no_access.
            return getItem(position).getItemId();
        }

    }

    //view caracteristics
    public Context context;
    /**
     * Rows after the owner: row p shows permissions.get(p - 1). AdapterRefreshCallback replaces
     * the whole list after each refresh.
     */
    public List<Details.PermissionsTableItem> permissions = new ArrayList<>();
    /**
     * Shown in row 0, and its id decides isOwner.
     */
    public AccountProfile owner;
    public String currentUserId;
    /**
     * True only when currentUserId equals the owner's id. ObjectsCompat.equals also treats two
     * nulls as equal.
     */
    public boolean isOwner;
    /**
     * Also the file that every share and remove request in AccessSelectionListener targets.
     */
    public FileId fileId; // to refresh the permissions
    /**
     * Gates the can_view branch. For non-owners it also disables the organize item.
     */
    public boolean canShare;


    /**
     * details and its owner profile must be non-null because both are dereferenced. The entries
     * are filtered here and again on every refresh.
     */
    public FileAccessAdapter(Details details, Context context, String currentUserId,
                             FileId fileId,
                             boolean canShareOnly
                             ) {

        this.context = context;
        this.permissions = filterPermissions(details);

        this.currentUserId = currentUserId;

        this.owner = details.getOwnerProfile();

        this.isOwner = ObjectsCompat.equals(this.currentUserId, owner.getId());
        this.fileId = fileId;
        this.canShare = canShareOnly;

    }

    // keeps the shared entries of groups with more than one member
    public static List<Details.PermissionsTableItem> filterPermissions(Details details) {

        List<Details.PermissionsTableItem> permissions = new ArrayList<>();

        for (Details.PermissionsTableItem item : details.getPermissions()) {

            // Entries whose access is the string none are skipped. getShareAccess must not return
            // null, or equals throws.
            if (!item.getShareAccess().equals("none")) {

                GroupProfile group = item.getGroup();

                // Both counts must exceed one, and they are checked separately. A group reporting
                // 3 members with only 1 loaded member is dropped, and so are entries with no group
                // at all.
                if (group == null || group.getTotalMembers() <= 1 ||
                        group.getMembers().size() <= 1)
                    continue;

                permissions.add(item);

            }
        }

        // Empty input gives an empty list, which leaves only the owner row.
        return permissions;

    }

    // avatar for the item
    public static void loadAvatar(final AvatarView avatarView, String url) {
        // A null or empty url clears the avatar bitmap. Otherwise the bitmap is loaded through
        // BitmapCache and cut to a centered square of chatSearchAvatarSize on each side. A load
        // error leaves the avatar as it was.
        if (!TextUtils.isEmpty(url)) {
            BitmapCache.BitmapCallback callback = new BitmapCache.BitmapCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {

                    final int size = ChatsFragment.chatSearchAvatarSize;
                    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                    avatarView.setImageBitmap(thumbnail);
                }

                @Override
                public void onError(Exception e) {
                }
            };

            BitmapCache.loadBitmap(url, callback);
        } else {
            avatarView.setAvatarBitmap(null);
        }
    }

    /**
     * With no entries the list still has one row, the owner's.
     */
    @Override
    public int getItemCount() {
        //+1 for the first item (owner)
        return permissions.size() + 1;
    }


    /**
     * Every branch sets the visibility of ownerView, groupNamesView and the spinner, and the
     * typeface of the name, because holders are recycled between owner rows and entry rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder)holder;

        // if it's the owner is the first item
        if (position == 0) {

            viewHolder.nameView.setText(owner.getName());

            viewHolder.nameView.setTypeface(null, Typeface.BOLD);

            ViewUtils.hide(viewHolder.groupNamesView);

            viewHolder.ownerView.setVisibility(View.VISIBLE);

            // The owner row has no spinner, so the owner's access cannot be changed from this
            // list.
            viewHolder.accessSpinner.setVisibility(View.GONE);

            viewHolder.avatar.setContactName(owner.getName());
            loadAvatar(viewHolder.avatar, owner.getPhotoUrl());

        } else {

            //for other than the owner
            Details.PermissionsTableItem item = permissions.get(position -1);

            viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
            viewHolder.ownerView.setVisibility(View.GONE);

            // Every filtered entry has a group, so this branch runs for entries that carry an
            // account as well. The account then takes precedence over the group for display.
            if (item.getAccount() != null) {


                AccountProfile account = item.getAccount();


                viewHolder.nameView.setText(account.getName());
                viewHolder.avatar.setContactName(account.getName());
                loadAvatar(viewHolder.avatar, account.getPhotoUrl());

                ViewUtils.hide(viewHolder.groupNamesView);

                viewHolder.accessSpinner.setVisibility(View.VISIBLE);


                // A new listener is attached on each bind so that it refers to the entry now in
                // this row. The selection is then set without notifying it.
                viewHolder.accessSpinner.setOnItemSelectedListener(new AccessSelectionListener(permissions.get(position -1), viewHolder));
                viewHolder.accessSpinner.setSelectionWONotify(FilePropertiesDialog.READ_ACCESS.equals(item.getShareAccess()) ? 1 : 0); // can view, else can organize
                // For a non-owner, the remove item is always disabled, and the organize item is
                // disabled as well when canShare is true.
                if (!isOwner){
                    setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.no_access, false);
                    if (canShare)
                        setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.can_organize, false);

                }

            } else if (item.getGroup() != null) {

                GroupProfile group = item.getGroup();


                // A personal group is shown as a single person chosen from its members.
                if (group.isPersonal()) {


                    List<AccountProfile> members = group.getMembers();
                    AccountProfile cont = null;
                    boolean isCurrentNeed = !ObjectsCompat.equals(currentUserId, owner.getId()); // if the owner is not the current --> use current


                    // Example with members [A, B] where the current user is B. If B is the owner,
                    // isCurrentNeed is false, cont becomes A, and B changes nothing, so A is
                    // shown. If someone else owns the file, cont becomes A, then B replaces it and
                    // the loop breaks, so B is shown.
                    for (AccountProfile member : members) {
                        if (!ObjectsCompat.equals(currentUserId, member.getId())) {
                            cont = member; // not the current user
                            continue;
                        }
                        if (isCurrentNeed) {
                            cont = member;
                            break;
                        }
                    }


                    // cont stays null when there are no members, or when the owner is the only
                    // member. In that case the name and avatar are not set in this bind.
                    if (cont != null) {
                        viewHolder.nameView.setText(cont.getName());

                        viewHolder.avatar.setContactName(cont.getName());
                        loadAvatar(viewHolder.avatar, cont.getPhotoUrl());
                    }


                    viewHolder.groupNamesView.setVisibility(View.GONE);

                    viewHolder.accessSpinner.setVisibility(View.VISIBLE);


                    String share =  item.getShareAccess();

                    viewHolder.accessSpinner.setOnItemSelectedListener(new AccessSelectionListener(permissions.get(position -1), viewHolder));
                    viewHolder.accessSpinner.setSelectionWONotify(FilePropertiesDialog.READ_ACCESS.equals(share) ? 1 : 0); // can view, else can organize
                    // Same non-owner gating as the account branch.
                    if (!isOwner){
                        setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.no_access, false);
                        if (canShare)
                        setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.can_organize, false);
                    }


                } else {

                    // A group with several people shows its chat title, the joined member names
                    // underneath, and the generic group icon instead of a photo.
                    viewHolder.nameView.setText(ChatUtils.chatTitle(group));

                    viewHolder.groupNamesView.setVisibility(View.VISIBLE);

                    ContactSearchItem helper = new ContactSearchItem(this);
                    String names = helper.join(group.getMembers());
                    viewHolder.groupNamesView.setText(names);
                    viewHolder.avatar.setImageResource(app.resources2.DrawableIds.ic_group);


                    viewHolder.accessSpinner.setVisibility(View.VISIBLE);


                    String share =  item.getShareAccess();

                    viewHolder.accessSpinner.setOnItemSelectedListener(new AccessSelectionListener(permissions.get(position -1), viewHolder));
                    viewHolder.accessSpinner.setSelectionWONotify(FilePropertiesDialog.READ_ACCESS.equals(share) ? 1 : 0); // can view, else can organize
                    if (!isOwner){
                        setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.no_access, false);
                        if (canShare)
                        setMenuItemEnabled(viewHolder.accessSpinner.getAdapter(), ViewIds.can_organize, false);

                    }

                }

            }

        }

    }


    /**
     * Inflates with the adapter's stored context rather than the parent's. viewType is ignored
     * because every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(LayoutRes.file_access_info, parent, false);
        return new ItemViewHolder(view);
    }


    // refresh after a change
    public static void refreshPermissions(FileAccessAdapter adapter) {

        // Requests fresh details for the adapter's fileId, and AdapterRefreshCallback then
        // refilters them into the adapter. An IOException from details is only printed, and the
        // list stays as it was.
        UserInfoHandle handle = AppContext.getLogin().getUserInfoHandle();

        try {
            LoginTag<Details> d = handle.details(adapter.fileId);
            AdapterRefreshCallback refreshCallback = new AdapterRefreshCallback(adapter);
            ApiResultTask task = (ApiResultTask) d;
            task.addCallback(refreshCallback);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
