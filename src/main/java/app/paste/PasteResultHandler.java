/*
 * Boolean callback run on a worker thread. It makes the conflict dialogs wait for the user's
 * choice on the upgrade dialog when the result is true and on the error dialog otherwise, passing
 * the task and message along.
 */
package app.paste;

import android.text.SpannableStringBuilder;

import androidx.annotation.WorkerThread;

import app.accounts.cache.FileIdUtils;

public class PasteResultHandler implements FileIdUtils.BooleanCallback {
    public final PasteConflictDialogs owner;
    public final PasteTask task;
    public final SpannableStringBuilder message;

    public PasteResultHandler(PasteConflictDialogs owner, PasteTask task, SpannableStringBuilder message) {
        this.owner = owner;
        this.task = task;
        this.message = message;
    }

    @WorkerThread
    @Override
    public void onResult(boolean isUp) {
        if (isUp) {
            owner.waitForUserChoice(task, owner.upgradeShowing, message);
        } else {
            owner.waitForUserChoice(task, owner.errorShowing, message);
        }
    }
}
