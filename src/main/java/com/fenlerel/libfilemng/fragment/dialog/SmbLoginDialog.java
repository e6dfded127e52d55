/*
 * Shows a login dialog built on InputDialog whose two input fields are the username and password
 * views inflated from the smb_login layout. The constructor relabels the buttons to sign-in and
 * cancel. onCreate sets the view and title before handing off to the base class. The field getters
 * look the two views up by id.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.ui.dialog2.InputDialog;
import com.fenlerel.libfilemng.ResourceIds;

public final class SmbLoginDialog extends InputDialog
{
    public SmbLoginDialog(String title, Callback listener, Context context)
    {
        super(title, listener, context);
        positiveLabel = getContext().getString(ResourceIds.string.sign_in);
        negativeLabel = getContext().getString(ResourceIds.string.cancel);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(ResourceIds.layout.smb_login, null);
        setView(view);
        setTitle(ResourceIds.string.login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart()
    {
        // Does not call the base implementation
    }

    @Override
    public final EditText getFirstField()
    {
        return (EditText) findViewById(ResourceIds.id.username);
    }

    @Override
    public final EditText getSecondField()
    {
        return (EditText) findViewById(ResourceIds.id.password);
    }
}
