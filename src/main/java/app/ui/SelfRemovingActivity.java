/*
 * Finishes the activity and removes its task. Lollipop and later use the platform call; older
 * versions relaunch this class in a fresh cleared task with FINISH_ACTION and finish the current
 * instance. Subclasses must call kitKatTaskHackOnCreate and kitKatTaskHackOnDestroy from their own
 * onCreate and onDestroy, and skip their own work when these return true, so the relaunched
 * instance ends at once. _removeTaskOnFinish turns all of this into a plain finish.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class SelfRemovingActivity extends BaseOnCreateActivity
{
    public static String FINISH_ACTION = "finish";
    /**
     * Defaults to true. When false, finishAndRemoveTask only finishes and leaves the task in
     * place.
     */
    public boolean _removeTaskOnFinish = true;

    public void setRemoveTaskOnFinish(boolean removeTask)
    {
        _removeTaskOnFinish = removeTask;
    }

    @Override
    public void finishAndRemoveTask()
    {
        if (_removeTaskOnFinish)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                // KitKat Hack :
                // finishAndRemoveTask is available only for LOLLIPOP and above.
                // For older versions the activity is started again in a cleared task
                // with the finish action, and it then ends itself.

                Intent finishIntent = new Intent(AppContext.get(), this.getClassForFinishAndRemoveTask());
                finishIntent.setAction(FINISH_ACTION);
                // CLEAR_TASK together with NEW_TASK empties the task the relaunched instance lands
                // in. EXCLUDE_FROM_RECENTS keeps that task out of the recents list, and
                // NO_ANIMATION hides the relaunch.
                finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                      | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                      | Intent.FLAG_ACTIVITY_NO_ANIMATION
                                      | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(finishIntent);
                // super.finish is used because calling finishAndRemoveTask again here would
                // relaunch once more.
                super.finish();
            }
            else
                super.finishAndRemoveTask();
        }
        else
        {
            // Call finish on super if _removeTaskOnFinish is set to false
            super.finish();
        }
    }

    public Class getClassForFinishAndRemoveTask()
    {
        // Subclasses can return another class so that it, not this one, is launched to clear the
        // task.
        return this.getClass();
    }

    private boolean isFinishAndRemoveTaskKitKatHackRunning()
    {
        // equals with a null action gives false, so an intent without an action never triggers the
        // hack.
        return FINISH_ACTION.equals(this.getIntent().getAction());
    }

    public boolean kitKatTaskHackOnCreate()
    {
        boolean handled = false;

        if (isFinishAndRemoveTaskKitKatHackRunning())
        {
            // The base onCreate still has to run, or the platform throws SuperNotCalledException.
            // Passing null discards any saved state for this short-lived instance.
            super.onCreate(null);
            super.finish();
            handled = true;
        }

        return handled;
    }

    public boolean kitKatTaskHackOnDestroy()
    {
        boolean handled = false;

        if (isFinishAndRemoveTaskKitKatHackRunning())
        {
            // Runs the base onDestroy for an instance that finished via the hack. True tells the
            // caller to skip its own teardown.
            super.onDestroy();
            handled = true;
        }

        return handled;
    }

    public static boolean finishActivityAndRemoveTask(Activity activity)
    {
        // False only before Lollipop for an activity that is not a SelfRemovingActivity, so the
        // caller can fall back. From Lollipop on, any activity is accepted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            if (activity instanceof SelfRemovingActivity)
            {
               SelfRemovingActivity selfRemovingActivity = (SelfRemovingActivity)activity;
               selfRemovingActivity.finishAndRemoveTask();
               return true;
            }
        }
        else
        {
            activity.finishAndRemoveTask();
            return true;
        }
        return false;
    }

    public void finishAndRemoveFromStack(ComponentName finishActivityName)
    {
        // Targets the given component with the "finish" action in a cleared new task, so a class
        // using the hack ends at once. Unlike finishAndRemoveTask, this does not finish the
        // current activity and has no version check.
        Intent finishIntent = new Intent(FINISH_ACTION);
        finishIntent.setComponent(finishActivityName);
        finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(finishIntent);
    }
}
