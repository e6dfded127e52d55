/*
 * Binds a list entry whose switch mirrors the session-wide secure mode flag kept by
 * SecureFileSession. It also offers a static reset that turns off both secure mode and file
 * security.
 */
package com.fenlerel.libfilemng.entry;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.fragment.secure.SecureModeBaseDialog;
import app.fileitems.FileEntry;

public final class SecureSwitchEntryHolder extends EntryViewHolder
{
    private SwitchCompat switchView;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @Override
    public synchronized final void bindEntry(FileEntry fileEntry)
    {
        super.bindEntry(fileEntry);
        switchView.setVisibility(View.VISIBLE);
        // The listener is detached while the state is copied from the session, so setChecked is
        // not reported as a user toggle. It is reattached afterwards.
        setListenerActive(false);
        switchView.setChecked(SecureFileSession.isSecureEnabled());
        setListenerActive(true);
    }

    /**
     * Reports the change before both session flags are cleared, then reports cancellation. With a
     * null listener, only the flags are cleared.
     */
    public static void resetSecureMode(final SecureModeBaseDialog.SecureModeListener checkedListener)
    {
        if (checkedListener != null)
            checkedListener.onSecureModeChanged(false);

        SecureFileSession.setSecureEnabled(false);
        SecureFileSession.setFileSecurityEnabled(false);

        if (checkedListener != null)
            checkedListener.onSecureModeCancelled(false);
    }

    private void setListenerActive(boolean isActive)
    {
        if (isActive)
        {
            switchView.setOnCheckedChangeListener(checkedListener);
        }
        else
            switchView.setOnCheckedChangeListener(null);
    }

    protected SecureSwitchEntryHolder()
    {
        super(null);
    }
}
