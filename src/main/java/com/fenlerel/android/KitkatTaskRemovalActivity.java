package com.fenlerel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Below Lollipop, finishAndRemoveTask is emulated by relaunching this class with a "finish" action
 * in a fresh task that is hidden from recents and finishes at once.
 */
public class KitkatTaskRemovalActivity extends DestructionAwareAppCompatActivity {
	private static String FINISH_ACTION = "finish";
	private boolean _removeTaskOnFinish = true;

	/**
	 * Should be called as the first thing in method onCreate of a derived class.
	 * @return true if only the task removing part of the activity will execute and nothing else.
	 */
	protected boolean kitKatTaskHackOnCreate() {
		if(isFinishAndRemoveTaskKitKatHackRunning()) {
			// The relaunched instance only finishes. Passing null skips state restore, and calling
			// super bypasses the subclass's own setup.
			super.onCreate(null);
			super.finish();
			return true;
		}
		return false;
	}

	/**
	 * Should be called as the first thing in method onDestroy of a derived class.
	 * @return true if only the task removing part of the activity will execute and nothing else.
	 */
	protected boolean kitKatTaskHackOnDestroy() {
		if(isFinishAndRemoveTaskKitKatHackRunning()) {
			super.onDestroy();
			return true;
		}
		return false;
	}

	@Override
	public void finishAndRemoveTask() {
		if(_removeTaskOnFinish) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				super.finishAndRemoveTask();
				return;
			} else {
				Intent intent = new Intent(TrackingApplication.get(), getClassForFinishAndRemoveTask());
				intent.setAction(FINISH_ACTION);
				// NEW_TASK with CLEAR_TASK wipes the current task. EXCLUDE_FROM_RECENTS keeps the
				// replacement out of recents.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}
		// Reached below Lollipop, and also when task removal is switched off.
		super.finish();
	}

	protected Class getClassForFinishAndRemoveTask() {
		return getClass();
	}

	private boolean isFinishAndRemoveTaskKitKatHackRunning() {
		return FINISH_ACTION.equals(getIntent().getAction());
	}

	public void setRemoveTaskOnFinish(boolean removeTaskOnFinish) {
		this._removeTaskOnFinish = removeTaskOnFinish;
	}

	/**
	 * Returns false only below Lollipop for an activity that is not of this class; in that case
	 * nothing is done.
	 */
	public static boolean finishActivityAndRemoveTask(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			activity.finishAndRemoveTask();
		else if (activity instanceof KitkatTaskRemovalActivity)
			((KitkatTaskRemovalActivity) activity).finishAndRemoveTask();
		else
			return false;
		return true;
	}
}
