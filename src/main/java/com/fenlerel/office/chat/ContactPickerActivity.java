package com.fenlerel.office.chat;

import android.os.Bundle;

import app.ui.BaseActivity;

import com.fenlerel.office.chat.fragment.ContactSearchFragment;

/**
 * The contact picker that ChatUtils starts by class name: hosts ContactSearchFragment with the
 * extras it was started with (the chat, the accounts to leave out, the file to send).
 */
public class ContactPickerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager holds the fragment already.
        if (savedInstanceState == null) {
            ContactSearchFragment fragment = new ContactSearchFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
