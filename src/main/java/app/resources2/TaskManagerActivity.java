package app.resources2;

import androidx.fragment.app.Fragment;

import app.paste.task.PasteCallback;
import app.promo.ResumableActivity;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

/**
 * An activity that owns a {@link PrivoViaManager}, created lazily and
 * bound to the fragment in the content container when it is a paste listener.
 */
public class TaskManagerActivity extends ResumableActivity implements TaskHost
{

    public PrivoViaManager taskManager;

    /**
     * The task manager is handed over as the payload of the activity.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        return ensureTaskManager();
    }

    @Override
    public PrivoViaManager getTaskManager()
    {
        return ensureTaskManager();
    }

    public PrivoViaManager ensureTaskManager()
    {
        if (taskManager == null)
        {
            PasteCallback pl = null;
            Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.content_container);
            if (f instanceof PasteCallback)
            {
                pl = (PasteCallback) f;
            }
            taskManager = new PrivoViaManager(this, this, pl);
        }
        return taskManager;
    }

    @Override
    public void onDestroy()
    {
        if (taskManager != null)
        {
            taskManager.release();
            taskManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        ensureTaskManager().deactivate();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ensureTaskManager().activate();
    }
}
