/*
 * Gives every subclass dialog the same fixed tag, whatever its arguments.
 */
package com.fenlerel.libfilemng.fragment.dialog;

public abstract class TransactionDialogFragment extends BaseDialogFragment {

    @Override
    public final String getDialogTag() {
        return "com.fenlerel.libfilemng.fragment.TransactionDialogFragment";
    }
}
