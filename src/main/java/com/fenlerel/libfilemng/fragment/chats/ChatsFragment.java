/*
 * Shows the user's chat groups as a list on top of the directory browser base, loaded by a
 * ChatsLoader and bound to a tap popup and a context menu for mute, unmute, leave and delete. The
 * fragment's lifetime drives its wiring: onCreate registers a local broadcast receiver that
 * onDestroy removes, onStart retains SyncManager and requests a reload while onStop releases it,
 * and onResume publishes the fragment to MessagesListFragment and PushHandler while onPause
 * unregisters the push handler. Push "group" events and block, mute or remove broadcasts all lead
 * back to the loader. The progress text and view from the host activity are shared by the mute and
 * delete actions, and native ad entries are spliced into each loaded list when the host can supply
 * ads.
 */
package com.fenlerel.libfilemng.fragment.chats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.features.FeatureFlags;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.navigation.LocationFragment;
import app.navigation.MenuDefaults;
import app.navigation.PageSpec;
import app.chats.loader.ChatActionCallback;
import app.chats.loader.ChatsLoader;
import app.chats.loader.ChatsLoaderParams;
import app.chats.loader.ChatsResult;
import app.chats.loader.GroupCreateCallback;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.login.LoginCallback2;
import app.chat.util.BlockedUsersDialog;
import app.chat.util.ChatUtils;
import app.chat.util.UnseenEventsHandler;
import app.contacts.ui.SyncManager;
import app.chat.cache2.GroupsConfigManager;
import app.chat.conversation.ChatMessageHelper;
import app.util.DialogUtils;
import app.fileitems.FileEntry;
import app.dorbenix.PopupMenu;
import app.files2.PermissionUtils;
import app.push.dispatch.DispatchResult;
import app.push.dispatch.MessageHandler;
import app.push.dispatch.PushHandler;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ads.banner.AdContainerHost;
import app.ui.common.ViewUtils;
import app.navigation.MenuHelper;
import app.menu.tworow.MenuActionListener;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.entry.NativeAdGridEntry;
import com.fenlerel.libfilemng.entry.NativeAdListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.office.chat.MessagesActivity;
import com.fenlerel.office.chat.MessagesListFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the push MessageHandler for group events while resumed, and as a LocationFragment that
 * exposes one chats location.
 */
public class ChatsFragment extends DirFragment implements MessageHandler, LocationFragment {
    /**
     * Set in onCreate only when the activity implements AdContainerHost; while it stays null,
     * onEntriesReady inserts no ads.
     */
    public AdContainerHost hostActivity;
    /**
     * Evaluated once, when the class is initialized, by reading the dimension through
     * AppContext.get().
     */
    public static final int chatSearchAvatarSize = AppContext.get().getResources().getDimensionPixelSize(Dimens.chat_search_avatar_size);
    /**
     * The menu spec getMenu returns whenever the search bar is closed.
     */
    public static final PageSpec newChatItem =
            new PageSpec(0, DrawableIds.ic_new_chat);
    /**
     * Looked up on the host activity, not on this fragment's view, in onCreateView;
     * setNotificationsEnabled and deleteGroup write to it, so they rely on onCreateView having
     * run.
     */
    public TextView progressText;
    public View progressView;
    /**
     * Holds the blocked-users dialog opened from handleHomeUp so dismissDialog can close it and
     * drop the reference.
     */
    public Dialog dialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; it ignores every intent that is not a
     * block, mute or remove intent.
     */
    public BroadcastReceiver groupEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean blockUsersIntent = ChatUtils.isBlockUsersIntent(intent);
            if (blockUsersIntent || ChatUtils.isMuteChatIntent(intent) || ChatUtils.isRemoveChatIntent(intent)) {
                // All three intent kinds post the inherited refreshRunnable to the UI thread.
                AppHooks.runOnUiThread(refreshRunnable);
                if (blockUsersIntent) {
                    // Block intents also tell the loader its content changed, through refreshList.
                    refreshList(ChatsFragment.this);
                }
            }
        }
    };


    public ChatsFragment() {
    }

    /**
     * Returns a one-element immutable list pairing the localized chats title with
     * FileEntry.chatsUri; getLocations delegates here.
     */
    public static List<LocationInfo> getChatsLocations() {
        return Collections.singletonList(new LocationInfo(AppContext.get().getString(StringResources.chats_fragment_title), FileEntry.chatsUri));
    }

    @Override
    public boolean isMenuOpen() {
        return MenuDefaults.isMenuEnabled(this);
    }

    @Nullable
    @Override
    public PageSpec getMenu() {
        // With search open no menu spec is offered, so the new-chat item is hidden during a
        // search.
        if (container.isSearchOpen())
            return null;
        return newChatItem;
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public String localizeName(String key) {
        // Ignores the key and always returns the fixed name.
        return "Chats";
    }

    @Override
    public List<LocationInfo> getLocations() {
        return getChatsLocations();
    }

    public void clearSearch() {
        // Same interactive-session guard as openChat; while it holds, the search stays open.
        if(PermissionUtils.isInteractiveSession())
            return;
        setSearchVisible(false);
        // Marking the loader content as changed makes the list reload without the search filter;
        // ads are then shown again.
        getLoaderController().onContentChanged();
        AdLogicFactory.applyAdVisibility(getActivity(), true);
    }

    public boolean isSyncSupported() {
        return false;
    }

    @Override
    public int getPriority() {
        return 199;
    }

    @Override
    public int getContextMenuResId() {
        return MenuRes.chats_context_menu;
    }

    @Override
    public LongPressMode getLongPressMode() {
        return LongPressMode.ContextMenu;
    }

    @Override
    public boolean onEntryMenuClick(@NonNull FileEntry entry, @NonNull View view) {
        if (entry instanceof ChatsEntry) {
            ((ChatsLoader) loaderController).cancelLoad();
            openChat(getActivity(), ((ChatsEntry) entry)._chatItem._groupId, -1, false);
        }
        return true;
    }

    public static void openChat(Context context, long chatId, int messagePos, boolean canScrollBothWays) {
        // Does nothing while PermissionUtils reports an interactive session. clearSearch and
        // canCollapse (the FAB click) use the same guard.
        if(PermissionUtils.isInteractiveSession())
            return;

        Intent intent = MessagesActivity.createIntent(chatId, messagePos, canScrollBothWays);
        // The branch follows the value Debug.check returns: an AppCompatActivity starts the
        // messages screen for a result with request code 7, any other context starts it plainly.
        if (Debug.check(context instanceof AppCompatActivity)) {
            ((AppCompatActivity) context).startActivityForResult(intent, 7);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean canSelectItem(int position) {
        return MenuDefaults.isItemEnabled(this, position);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onEntryClick(@NonNull FileEntry e, @NonNull View v) {
        PopupMenu popupMenu = createActionPopup(this.getActivity(), MenuRes.chats_context_menu, null, v, new ChatsFragment.ContextMenuHandler(e));
        int x = getPopupGravity(v);
        int y = -v.getMeasuredHeight();
        popupMenu.showAtAnchorTracked(x, 0,
                y, false);
        return true;
    }

    public void onEntryBound(FileEntry e) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem, FileEntry e) {
        ChatsEntry entry = (ChatsEntry) e;
        ChatItem item = entry._chatItem;
        final long groupId = item._groupId;
        final int id = menuItem.getItemId();
        if (id == ViewIds.menu_delete_chat || id == ViewIds.menu_leave_delete_chat) {
            ChatUtils.showLeaveOrDeleteDialog(groupId, getActivity(), (dialog, which) -> deleteGroup(item, groupId, dialog, which), (dialog, which) -> setNotificationsEnabled(groupId, true), !item._isPersonal);
        } else if (id == ViewIds.menu_mute_chat) {
            setNotificationsEnabled(groupId, true);
        } else if (id == ViewIds.menu_unmute_chat) {
            setNotificationsEnabled(groupId, false);
        }
        return true;
    }

    /**
     * Despite the method name, muteChat true turns notifications off. The shared progress view is
     * shown before the request and hidden on success and on error alike; errors are reported
     * through showFragmentError.
     */
    public final void setNotificationsEnabled(long groupId, boolean muteChat) {
        TextView progressText = this.progressText;
        int textToSet = muteChat ? StringResources.turn_off_notifications_text : StringResources.turn_on_notifications_text;
        progressText.setText(textToSet);
        ViewUtils.show(progressView);
        ChatUtils.setChatMuted(groupId, muteChat, getContext(), new LoginCallback2<GroupProfile>() {
            @Override
            public void onError(ApiException exception) {
                ViewUtils.hide(progressView);
                ChatUtils.showFragmentError(ChatsFragment.this, exception);
            }

            @Override
            public void onSuccess(GroupProfile result) {
                ViewUtils.hide(progressView);
            }
        });
    }

    @Override
    public int getEmptyFolderResId() {
        String query = this.container.getSearchBar().getText().toString();
        // Any typed search text, even one character, selects no_matches; an empty bar selects the
        // empty-chats message.
        return !query.isEmpty() ? StringResources.no_matches : StringResources.empty_chats_messages;
    }

    @Override
    public void onPrepareMenu(Menu menu, @Nullable FileEntry e) {
        ChatUtils.tintMenuIcons(menu, getActivity());
        if (e != null) {
            final ChatsEntry entry = (ChatsEntry) e;
            final boolean isPersonal = entry._chatItem._isPersonal;
            setMenuItemState(menu, ViewIds.menu_delete_chat, isPersonal);
            setMenuItemState(menu, ViewIds.menu_leave_delete_chat, !isPersonal);
            final boolean muted = GroupsConfigManager.getInstance().isMuted(entry._chatItem._groupId);
            setMenuItemState(menu, ViewIds.menu_mute_chat, !muted);
            setMenuItemState(menu, ViewIds.menu_unmute_chat, muted);
        }
    }

    public void onSortChanged(DirSort sort, boolean asc) {

    }

    public void onSearchVisibilityChanged(boolean visible) {

    }

    @Override
    public BaseLibraryLoader getLoaderController() {
        // Throws ClassCastException if loaderController is not a ChatsLoader; createLoader always
        // builds one.
        return (ChatsLoader) loaderController;
    }

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    @Override
    public void onActiveChanged(boolean active) {
        // Does nothing until the view exists and contains the dummy focus view.
        if (getView() != null && getView().findViewById(ViewIds.dummy_focus_view) != null) {
            getView().findViewById(ViewIds.dummy_focus_view).setFocusable(active);
        }
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new ChatsLoader(this);
    }

    @Override
    public void setUserVisibleHint(boolean visibility) {
        // Ad visibility follows the visibility hint given to the fragment.
        super.setUserVisibleHint(visibility);
        AdLogicFactory.applyAdVisibility(getActivity(), visibility);
    }

    @Override
    public boolean handle(Context context, String rawType, Object payload, DispatchResult result) {
        GroupEventInfo groupEventInfo = (GroupEventInfo) payload;
        return setChatFlags(result);
    }

    @Override
    public void createFolder(String query) throws Exception {
    }

    /**
     * Resets the loader and notifies it, then marks the dispatch result stopped, consumed and
     * handled before returning false.
     */
    public boolean setChatFlags(DispatchResult result) {
        ((ChatsLoader) loaderController).resetAndNotify();
        result.stopped = true;
        result.consumed = true;
        result.handled = true;
        return false;
    }

    @Override
    public Class<GroupEventInfo> getPayloadClass(String rawType) {
        // Only the raw type "group" maps to a payload class; any other type, null included, yields
        // null.
        if ("group".equals(rawType)) {
            return GroupEventInfo.class;
        }
        return null;
    }

    @Override
    public void onMenuUpdate(Menu menu) {
        MenuHelper.updateMenu(this, menu);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        MenuHelper.selectMenuItem(this, item);
    }

    @Override
    public void onMenuBuilt(Menu menu) {
        MenuHelper.buildMenu(this, menu);
    }

    @Override
    public void onMenuInflating(Menu menu) {
        MenuHelper.inflateMenu(this, menu);
    }

    @Override
    public void onCreateMenu(Menu menu) {
        // Turns off the file-browser items the base menu adds; find is available only while search
        // is closed, while block and help are always on.
        super.onCreateMenu(menu);

        setMenuItemState(menu, ViewIds.menu_paste, false);
        setMenuItemState(menu, ViewIds.menu_browse, false);
        setMenuItemState(menu, ViewIds.menu_sort, false);
        setMenuItemState(menu, ViewIds.menu_filter, false);
        setMenuItemState(menu, ViewIds.manage_in_fc, false);
        setMenuItemState(menu, ViewIds.menu_new_folder, false);
        setMenuItemState(menu, ViewIds.properties, false);
        setMenuItemState(menu, ViewIds.menu_find, !container.isSearchOpen());

        setMenuItemState(menu, ViewIds.menu_block, true);
        FeatureFlags.refresh();
        setMenuItemState(menu, ViewIds.menu_help, true);
    }

    @Override
    public boolean handleHomeUp(MenuItem item) {
        int id = item.getItemId();

        // The blocked-users dialog is kept in the dialog field so dismissDialog can close it; ids
        // other than block and help fall through to the base handler.
        if (id == ViewIds.menu_block) {
            dialog = new BlockedUsersDialog(getContext());
            DialogUtils.showDialog(dialog);
            return true;
        } else if (id == ViewIds.menu_help) {
            ChatUtils.openHelp(getActivity());
            return true;
        }

        return super.handleHomeUp(item);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The key code is not checked: any key while search is open with an empty bar closes the
        // search and is consumed; otherwise the key is left to others.
        if (container.isSearchOpen() && TextUtils.isEmpty(container.getSearchBar().getText())) {
            clearSearch();
            return true;
        }
        return false;
    }

    @Override
    public boolean canCollapse() {
        if (!PermissionUtils.isInteractiveSession()) {
            ChatUtils.startNewChat(this, null, 210, true, null, null, null, false, null, null, null, null, false, null);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the ads are made visible again.
        AdLogicFactory.applyAdVisibility(getActivity(), true);
    }

    public View createLoadingView() {
        // Inflated without a parent view.
        return this.getLayoutInflater().inflate(LayoutRes.loading_progress_text_view, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        container.getSearchBar().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        Activity activity = getActivity();
        progressText = (TextView) activity.findViewById(ViewIds.operation_progress_text);
        progressView = activity.findViewById(ViewIds.operation_progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ads are made visible again before the base class tears the view down.
        AdLogicFactory.applyAdVisibility(getActivity(), true);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        newNameStringRes = StringResources.enter_new_name_or_contact;
        fallbackViewMode = DirViewMode.List;
        super.onCreate(savedInstanceState);
        applySort(DirSort.Nothing, false);

        FragmentActivity activity = getActivity();

        if(activity instanceof AdContainerHost) {
            hostActivity = (AdContainerHost) activity;
        }

        // Paired with the unregisterReceiver call in onDestroy.
        BroadcastHelper.localBroadcastManager.registerReceiver(groupEventReceiver, ChatMessageHelper.getMessageFilter());
    }

    @Override
    public void onEntriesReady(List<FileEntry> entries, DirViewMode mode) {
        super.onEntriesReady(entries, mode);
        if(!entries.isEmpty() && hostActivity != null) {
            if(hostActivity.isAdAvailable()) {
                // One ad near the top and, when the list is long enough, another about one screen further down
                int topAdPosition = Math.min(1, entries.size());
                int height = AppContext.get().getResources().getDimensionPixelSize(Dimens.fb_list_item_height_two_line);
                Point point = new Point();
                WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getSize(point);
                // Rows that fit on one screen plus the top offset plus one: a 1920 px screen with
                // 144 px rows gives ceil(13.33) = 14, so screenLimit = 14 + 1 + 1 = 16.
                int screenLimit = (int) Math.ceil(point.y / (double) height) + topAdPosition + 1;
                int bottomAdPosition = Math.min(screenLimit, entries.size() + 1);
                // A second ad is kept only if the list reaches a screen further down: with
                // screenLimit 16, 30 entries give bottomAdPosition 16 and two ads, while 10
                // entries give min(16, 11) = 11, 11 < 16, so it collapses to position 1 and only
                // one ad is added.
                if(bottomAdPosition - topAdPosition + 1 < screenLimit) {
                    bottomAdPosition = topAdPosition;
                }

                if(mode.equals(DirViewMode.List)) {
                    entries.add(topAdPosition ,new NativeAdListEntry(AdLogic.NativeAdPosition.OS_CHATS_LIST, AdLogic.NativeAdPosition.OS_CHATS_LIST , hostActivity, false));
                    if(topAdPosition != bottomAdPosition) {
                        // The bottom index applies to the list that already holds the top ad.
                        entries.add(bottomAdPosition, new NativeAdListEntry(AdLogic.NativeAdPosition.OS_CHATS_LIST, AdLogic.NativeAdPosition.OS_CHATS_LIST , hostActivity, true));
                    }
                } else if(mode.equals(DirViewMode.Grid)) {
                    entries.add(topAdPosition ,new NativeAdGridEntry(AdLogic.NativeAdPosition.OS_CHATS_LIST, AdLogic.NativeAdPosition.OS_CHATS_LIST , hostActivity, false));
                    if(topAdPosition != bottomAdPosition) {
                        entries.add(bottomAdPosition, new NativeAdGridEntry(AdLogic.NativeAdPosition.OS_CHATS_LIST, AdLogic.NativeAdPosition.OS_CHATS_LIST , hostActivity, true));
                    }
                }
            }
        }

    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult loadResult) {
        final ChatsResult chatsResult = (ChatsResult) loadResult;
        if (chatsResult != null && chatsResult.refreshNeeded)
            loadResult = null;
        super.onResultLoaded(loadResult);
        if (null != chatsResult && chatsResult.error == null) {
            ChatsLoaderParams chatsLoaderParams = (ChatsLoaderParams) chatsResult.paramsSnapshot;
            boolean search = chatsLoaderParams != null && !TextUtils.isEmpty(chatsLoaderParams.searchQuery);
            // The unread counter only reflects the full, unfiltered list
            if (!search) {
                UnseenEventsHandler.notifyUnreadCount(chatsResult.newEventCount);
            }

            // The loading view stays visible for as long as the loader reports that a refresh is
            // needed.
            if(chatsResult.refreshNeeded) {
                ViewUtils.show(loadingView);
            } else {
                ViewUtils.hide(loadingView);
            }

        }
    }

    @Override
    public void onResume() {
        MessagesListFragment.setChatsFragment(this);
        PushHandler.register(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points to this fragment, so a newer
        // instance that registered itself stays published.
        if (MessagesListFragment.chatsFragmentRef.get() == this) {
            MessagesListFragment.chatsFragmentRef = new WeakReference<>(null);
        }
        BroadcastHelper.localBroadcastManager.unregisterReceiver(groupEventReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().retain();
        ((ChatsLoader) loaderController).requestReload();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SyncManager.getInstance().release();
    }

    @Override
    public void onPause() {
        PushHandler.unregister(this);
        super.onPause();
    }

    /**
     * Group chats are left through leaveGroup with a GroupCreateCallback, while personal chats are
     * deleted with a ChatActionCallback; both callbacks receive this fragment and the group id.
     */
    public void deleteGroup(ChatItem item, long groupId, DialogInterface dialog, int which) {
        progressText.setText(StringResources.deleting_group_text);
        ViewUtils.show(progressView);
        if (!item._isPersonal) {
            ChatUtils.leaveGroup(groupId, new GroupCreateCallback(this, groupId));
        } else {
            ChatUtils.deleteGroup(groupId, new ChatActionCallback(this, groupId));
        }
    }

    @Override
    public void dismissDialog() {
        // The reference is cleared only when the dialog was still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The chat search shows the loading view while a server search runs and hides it when results arrive. */
    public void showSearchProgress(boolean show) {
        if (show) {
            ViewUtils.show(loadingView);
        } else {
            ViewUtils.hide(loadingView);
        }
    }

    /**
     * Static helper the broadcast receiver uses to mark the loader content as changed.
     */
    public static void refreshList(ChatsFragment fragment) {
        fragment.getLoaderController().onContentChanged();
    }

    /**
     * Inner class tied to the fragment instance; each popup gets its own handler holding the entry
     * it was opened for.
     */
    public class ContextMenuHandler implements MenuActionListener {
        public FileEntry entry;

        public ContextMenuHandler(FileEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onMenuItemClick(MenuItem item, View v) {
            onMenuItemSelected(item, entry);
        }

        @Override
        public void onMenuItemsUpdated(Menu menu, int position) {
            // The position argument is ignored; the menu is prepared for the stored entry.
            onPrepareMenu(menu, entry);
        }
    }
}
