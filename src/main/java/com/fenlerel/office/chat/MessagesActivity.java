package com.fenlerel.office.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.chat.util.ChatPropertiesDialog;
import app.chat.util.GroupRenameCallback;
import app.fileitems.FileEntry;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.resources2.MenuRes;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.BaseActivity;
import app.ui.common.ViewUtils;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;

/**
 * Shows one chat: hosts MessagesListFragment with the chat id and the message to scroll to. Its
 * menu opens the chat's properties, whose rename dialog reports back here.
 */
public class MessagesActivity extends BaseActivity implements NameDialogFragment.NameDialogListener,
        DialogInterface.OnDismissListener {

    @Nullable
    public ChatPropertiesDialog propertiesDialog;

    public static Intent createIntent(long chatId, int messagePos, boolean canScrollBothWays) {
        Intent intent = new Intent(AppContext.get(), MessagesActivity.class);
        intent.putExtra(MessagesListFragment.ARG_CHAT_ID, chatId);
        // -1: no message to scroll to, the list opens at its end.
        intent.putExtra(MessagesListFragment.ARG_MESSAGE_POS, messagePos);
        return intent;
    }

    /**
     * A contact has no chat of its own yet, so the chats list of the file browser is opened.
     */
    public static Intent getContactIntent(AccountProfile contact, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, FileEntry.CHATS_URI, AppContext.get(), FcFileBrowserWithDrawer.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager holds the fragment already.
        if (savedInstanceState == null) {
            MessagesListFragment fragment = new MessagesListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public MessagesListFragment getMessagesFragment() {
        return (MessagesListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.chat_properties) {
            MessagesListFragment fragment = getMessagesFragment();
            propertiesDialog = new ChatPropertiesDialog(this, getIntent().getLongExtra(MessagesListFragment.ARG_CHAT_ID, 0),
                    fragment.conversation.groupProfile);
            propertiesDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // people were added to the chat from its properties (ContactsAdapter's request)
        if (requestCode == 103 && resultCode == RESULT_OK && propertiesDialog != null)
            propertiesDialog.loadGroup(propertiesDialog.chatId);
    }

    /** The new name of the chat (from the properties' rename) goes to the server. */
    @Override
    public void onNameConfirmed(Bundle args, NameDialogFragment.NameDlgType dlgType, String enteredName) {
        if (dlgType != NameDialogFragment.NameDlgType.RenameGroupName || enteredName == null || propertiesDialog == null)
            return;
        ProfileHandle handle = AppContext.getLogin().getProfileHandle();
        LoginTag<GroupProfile> tag = handle == null ? null : handle.setGroupDescription(propertiesDialog.chatId, enteredName);
        if (tag != null) {
            ViewUtils.show(propertiesDialog.progressLayout);
            tag.addCallback(new GroupRenameCallback(propertiesDialog, getMessagesFragment()));
        }
    }

    @Override
    public boolean isNameAvailable(@Nullable Uri targetUri, String name, @Nullable boolean[] isFolderExists) {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
