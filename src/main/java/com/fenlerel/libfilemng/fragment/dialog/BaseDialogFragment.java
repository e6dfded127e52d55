/*
 * Finds a callback target for a dialog, checking the parent fragment before the hosting activity,
 * and passes each dismissal on to whichever of them implements DialogInterface.OnDismissListener.
 * Both show helpers use getDialogTag as the fragment tag.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.android.ui.Debug;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Null by default, so the dialog is added without a tag unless a subclass overrides this.
     */
    public String getDialogTag() {
        return null;
    }

    /**
     * Shown from a fragment, the parent fragment is tried first. Shown from an activity,
     * getParentFragment is null and isInstance(null) is false, so the activity is tried. With no
     * match and requireTarget true, Debug.check receives false.
     */
    @SuppressWarnings("unchecked")
    public final <T> T findTarget(Class<? extends T> targetClass, boolean requireTarget) {
        Fragment target = getParentFragment();
        if (targetClass.isInstance(target)) {
            return (T) target;
        }
        FragmentActivity activity = getActivity();
        if (targetClass.isInstance(activity))
            return (T) activity;

        Debug.check(!requireTarget);
        return null;
    }

    public void showFromActivity(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    public void showFromFragment(Fragment fragment) {
        show(fragment.getChildFragmentManager(), getDialogTag());
    }

    /** Called when the Dialog is dismissed. E.g when a button is clicked. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        DialogInterface.OnDismissListener target =
                findTarget(DialogInterface.OnDismissListener.class, true);
        if (target != null)
            target.onDismiss(dialog);

    }
}
