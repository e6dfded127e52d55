/*
 * Runs a search screen inside a bottom sheet: each edit of the search field restarts loader 0,
 * whose ContactSearchLoader reads the trimmed field text, and onLoadFinished fills the result list
 * after dropping excluded accounts. Tapping a person adds or removes them in both the result list
 * and the horizontal strip of picked people, kept in the two adapters' selection; tapping a chat
 * opens it and closes the activity. The OK button hands the selection to startChat, which talks to
 * the ProfileHandle and finishes the activity on success. The arguments read in onCreate (chat id,
 * read-only flag, file, excluded accounts) decide what startChat does.
 */
package com.fenlerel.office.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.touch.BottomSheetTouchListener;
import app.chat.touch.FinishOnTouchListener;
import app.chat.touch.MemberCountCallback;
import app.chat.util.ChatUtils;
import app.chat.util.GroupCreatedCallback;
import app.chat.util.SelectableAdapter;
import app.contacts.info.ContactInfo;
import app.contacts.ui.ContactClickListener;
import app.contacts.ui.ContactSearchAdapter;
import app.contacts.ui.ContactSearchLoadResult;
import app.contacts.ui.ContactSearchLoader;
import app.contacts.ui.ContactSearchSelectedAdapter;
import app.core.share.BaseShareActivity;
import app.inapp.googleplay.IntentUtils;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.resources2.StringResources;
import app.ui.AppContext;

import com.fenlerel.android.ui.FcBottomDorbeNixActivity;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;

/**
 * The contact picker (ContactPickerActivity's content): people found by name, in the chat store
 * first and then on the server, are picked into a strip; OK starts a chat with them (or adds them
 * to the chat of EXTRA_CHAT_ID). A found chat opens at once. Its static helpers open the share sheet.
 */
public class ContactSearchFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object>,
        SelectableAdapter.ItemClickListener<ContactInfo> {

    public View bottomSheet;
    public EditText searchField;
    public TextView countText;
    public ContactSearchAdapter adapter;
    public ContactSearchSelectedAdapter selectedAdapter;
    /** The accounts not offered: the user and those already in the chat. */
    public final Set<String> excludedIds = new HashSet<>();
    /**
     * Null when no chat id was passed, which a boxed Long can tell apart from a chat id of 0.
     */
    @Nullable
    public Long chatId;
    /**
     * Only matters with a chatId: false adds the picked people to that chat, true makes a new chat
     * instead.
     */
    public boolean readOnly;
    @Nullable
    public Uri fileUri;

    /** Points share at the share sheet, which sends the link of the cloud file at link. */
    @NonNull
    public static Intent prepareShareIntent(@NonNull Intent share, @NonNull Activity activity, @NonNull Uri link) {
        // Returns the same intent object, so callers can chain it.
        share.setClass(activity, FcBottomDorbeNixActivity.class);
        share.putExtra(BaseShareActivity.SHARE_LINK_URI, link);
        return share;
    }

    /** Opens the share sheet to send a copy of the file at uri, with the extras of data. */
    public static void shareFile(@NonNull Intent data, @NonNull Activity activity, @NonNull Uri uri, String mimeType) {
        // The uri goes as EXTRA_STREAM and the mime type as the intent type, which ACTION_SEND
        // receivers read to choose how to take the file.
        data.setClass(activity, FcBottomDorbeNixActivity.class);
        data.setAction(Intent.ACTION_SEND);
        data.setType(mimeType);
        data.putExtra(Intent.EXTRA_STREAM, uri);
        IntentUtils.startActivity(activity, data);
    }

    /** The picker for the intent's extras, with the file to send (or null). */
    @NonNull
    public static Intent createSearchIntent(@NonNull Intent intent, @NonNull FragmentActivity activity, @Nullable Uri fileUri) {
        // Copies all extras of intent and only swaps the target; the file uri is added only when
        // there is one, so no extra key appears for null.
        Intent search = new Intent(intent).setComponent(new ComponentName(activity, ChatUtils.CONTACT_PICKER_CLASS));
        if (fileUri != null)
            search.putExtra(ChatUtils.EXTRA_FILE_URI, fileUri);
        return search;
    }

    /** The text under the search field that gives the number of people on the chats server. */
    public static int getCountFormatRes(ContactSearchFragment fragment) {
        return StringResources.chat_group_number_people;
    }

    public static void onContactPermissionsClicked(ContactSearchFragment fragment) {
        // Request code 0; the outcome arrives in this fragment's onRequestPermissionsResult.
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
    }

    public static class Keyboard {
        public static void show(View view, boolean force) {
            // Focus comes first, since the input method shows for the focused view; force picks
            // SHOW_FORCED over SHOW_IMPLICIT, and nothing happens when the service is missing.
            view.requestFocus();
            InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input != null)
                input.showSoftInput(view, force ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The rows' own buttons: inviting a person who has no chats yet. */
    public static class ContactItemListener implements ContactClickListener {
        public final ContactSearchFragment fragment;

        public ContactItemListener(ContactSearchFragment fragment) {
            this.fragment = fragment;
        }

        public void onInviteClicked(ContactInfo contact) {
            // A plain text share whose chooser is titled with the contact's name; nothing of the
            // contact is put into the message.
            Intent invite = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(StringResources.invite_chats_subject))
                    .putExtra(Intent.EXTRA_TEXT, fragment.getString(StringResources.invite_chats_body));
            IntentUtils.startActivity(fragment.getActivity(), Intent.createChooser(invite, contact.getName()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments an empty bundle is read, so chatId stays null, readOnly false and
        // fileUri null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatId = args.containsKey(ChatUtils.EXTRA_CHAT_ID) ? args.getLong(ChatUtils.EXTRA_CHAT_ID) : null;
        readOnly = args.getBoolean(ChatUtils.EXTRA_READ_ONLY);
        fileUri = args.getParcelable(ChatUtils.EXTRA_FILE_URI);
        // The current account is always excluded, whatever the arguments hold.
        excludedIds.add(ChatUtils.currentAccountId());
        Serializable excluded = args.getSerializable(ChatUtils.EXTRA_EXCLUDED_ACCOUNTS);
        // Only a List is read; its entries may be AccountProfile objects, whose id is taken, or
        // anything else, turned into text with String.valueOf.
        if (excluded instanceof List)
            for (Object account : (List<?>) excluded)
                excludedIds.add(account instanceof AccountProfile ? ((AccountProfile) account).getId() : String.valueOf(account));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contact_search_fragment, container, false);
        root.setOnTouchListener(new FinishOnTouchListener(this));
        bottomSheet = root.findViewById(R.id.bottom_sheet);
        // Skipping the collapsed state makes a swipe down go from expanded straight to hidden.
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).setBehavior(behavior);
        searchField = root.findViewById(R.id.edit);
        searchField.setOnTouchListener(new BottomSheetTouchListener(this));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restarting, not reusing, the loader makes onCreateLoader run again with the
                // field's current text.
                LoaderManager.getInstance(ContactSearchFragment.this).restartLoader(0, null, ContactSearchFragment.this);
            }
        });
        countText = root.findViewById(R.id.contact_search_count);

        adapter = new ContactSearchAdapter(requireActivity());
        adapter.listener = this;
        adapter.holderCallback = new ContactItemListener(this);
        RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        selectedAdapter = new ContactSearchSelectedAdapter(requireActivity());
        selectedAdapter.listener = this;
        RecyclerView selected = root.findViewById(R.id.contact_search_selected);
        selected.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selected.setAdapter(selectedAdapter);

        root.findViewById(R.id.ok).setOnClickListener(v -> startChat());

        ProfileHandle handle = AppContext.getLogin().getProfileHandle();
        // The count callback is attached only when there is a logged-in profile handle and it
        // offers a count.
        LoginTag<Integer> count = handle != null ? handle.getTotalAccountsInDatastore() : null;
        if (count != null)
            count.addCallback(new MemberCountCallback(this));
        // Must follow the lookup of searchField, because onCreateLoader reads it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return root;
    }

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, @Nullable Bundle args) {
        // The query is the field text with surrounding spaces trimmed, so "  ann " searches for
        // "ann".
        return new ContactSearchLoader(requireContext(), searchField.getText().toString().trim(), null, 0, 30);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        // null: the server's answer comes later through the same loader
        if (!(data instanceof ContactSearchLoadResult))
            return;
        ContactSearchLoadResult result = (ContactSearchLoadResult) data;
        if (result.error != null) {
            // An error that is not an ApiException is passed as null; the list keeps what it
            // showed before.
            ChatUtils.showFragmentError(this, result.error instanceof ApiException ? (ApiException) result.error : null);
            return;
        }
        List<ContactInfo> found = new ArrayList<>();
        // Chats are always kept; a person is dropped when their account id is in excludedIds, e.g.
        // the current user.
        for (ContactInfo info : result.collection)
            if (info.isGroup() || !excludedIds.contains(info.getAccountId()))
                found.add(info);
        // The list is replaced, not extended, so each new query shows only its own results.
        adapter.clearItems();
        adapter.addItems(found);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }

    /** A person is picked or put back, in the list and the strip alike; a found chat opens. */
    @Override
    public void onItemClick(ContactInfo item, View view) {
        // A chat is not picked into the strip: it opens at once and the picker closes.
        if (item instanceof com.fenlerel.office.chat.contact.search.GroupResult) {
            ChatsFragment.openChat(requireActivity(), item.getGroupId(), -1, false);
            requireActivity().finish();
            return;
        }
        // Read before toggling, so picked tells whether this tap adds the item.
        boolean picked = !selectedAdapter.isSelected(item.getId());
        // On a pick the item goes into the strip's items before its selection is toggled and
        // before notifyItemChanged refers to it.
        if (picked)
            selectedAdapter.items.add(item);
        selectedAdapter.toggleSelection(item.getId(), item);
        if (picked)
            selectedAdapter.notifyItemChanged(item);
        // The result list is toggled with the same id, so a row and its strip entry show the same
        // state.
        adapter.toggleSelection(item.getId(), item);
    }

    @Override
    public void onItemLongClick(ContactInfo item, View view) {
        // A long press does exactly what a tap does.
        onItemClick(item, view);
    }

    /** The picked people: added to the chat of chatId, or into a new chat that then opens. */
    public void startChat() {
        // A copy, so taps while the request runs do not change what is sent.
        HashMap<Object, Object> picked = new HashMap<Object, Object>(selectedAdapter.selected);
        if (picked.isEmpty())
            return;
        Set<String> accounts = new HashSet<>();
        // A set, so two picks with one account id are sent once.
        for (Object info : picked.values())
            accounts.add(((ContactInfo) info).getAccountId());
        ProfileHandle handle = AppContext.getLogin().getProfileHandle();
        // Without a logged-in profile nothing is sent and the picker stays open.
        if (handle == null)
            return;
        Activity activity = requireActivity();
        // On success the caller sees RESULT_OK and the picker closes; on error it stays open with
        // the error shown.
        if (chatId != null && !readOnly) {
            handle.groupAddAccounts(chatId, accounts, true).addCallback(new LoginCallback2<GroupProfile>() {
                @Override
                public void onSuccess(GroupProfile profile) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                @Override
                public void onError(ApiException e) {
                    ChatUtils.showApiError(activity, e);
                }
            });
            return;
        }
        // a personal chat's member comes along into the new chat
        if (chatId != null)
            for (String id : excludedIds)
                if (!ChatUtils.isCurrentAccount(id))
                    accounts.add(id);
        // The count given is one more than the accounts, e.g. two picked people give 3.
        GroupCreatedCallback created = new GroupCreatedCallback(fileUri, null, accounts.size() + 1, false, null, false,
                new LoginCallback2<GroupProfile>() {
                    @Override
                    public void onSuccess(GroupProfile profile) {
                        // The new chat opens before the picker finishes, with RESULT_OK for the
                        // caller.
                        ChatsFragment.openChat(activity, profile.getId(), -1, false);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ChatUtils.showApiError(activity, e);
                    }
                });
        // Exactly one account finds or creates a personal chat with that person, e.g. one pick and
        // no chatId; two or more, e.g. one pick from a read-only chat whose other member joins,
        // create a group.
        LoginTag<GroupProfile> tag = accounts.size() == 1
                ? handle.findOrCreatePersonalGroupWithMetadata(accounts.iterator().next(), null, null)
                : handle.createGroupWithMetadata(accounts, null, null);
        // Nothing happens on screen until the tag calls back into created.
        tag.addCallback(created);
    }
}
