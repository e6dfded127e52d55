package com.fenlerel.office.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.BaseActivity;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.files.FcFileBrowserWithDrawer;

/**
 * Shows one chat: hosts MessagesListFragment with the chat id and the message to scroll to.
 */
public class MessagesActivity extends BaseActivity {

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
}
