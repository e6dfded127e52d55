package b.a.ui.privovia;

/**
 * Called by PrivoViaService.TaskHolder just before a task blocks waiting for an activity.
 */
public interface TaskCallback {
    void onActivityRequested();
}
