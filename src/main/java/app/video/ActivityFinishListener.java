/*
 * Dialog cancel listener that finishes the given activity, so cancelling the dialog also closes
 * that screen.
 */
package app.video;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class ActivityFinishListener implements DialogInterface.OnCancelListener {

	public final FragmentActivity activity;

	public ActivityFinishListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
