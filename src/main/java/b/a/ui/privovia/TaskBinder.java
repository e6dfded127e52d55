/*
 * Binder returned from onBind that lets clients follow tasks. listenersToTasks maps each listener
 * to the task ids it watches, and tasks caches the latest TaskProgress for each id.
 */
package b.a.ui.privovia;

import android.os.Binder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskBinder extends Binder {
    public PrivoViaService service;
    public final Map<TaskBinderListener, Set<Integer>> listenersToTasks = new HashMap<>();
    public final Map<Integer, TaskProgress> tasks = new HashMap<>();

    public TaskBinder(PrivoViaService service) {
        this.service = service;
    }

    /**
     * Registering twice for the same id adds nothing new because the ids form a set; any cached
     * progress is delivered before the id is added.
     */
    public void register(TaskBinderListener l, int id) {
        // find or create the set of tasks for the listener
        Set<Integer> taskIds = listenersToTasks.get(l);
        if (taskIds == null) {
            taskIds = new HashSet<>();
            listenersToTasks.put(l, taskIds);
        }

        // notify listener about progress of current running task, if any
        TaskProgress progress = tasks.get(id);
        if (progress != null)
            l.onTaskProgress(id, progress);

        // start listening
        taskIds.add(id);
    }

    public interface TaskBinderListener {
        void onTaskProgress(int taskId, TaskProgress progress);

        void onTaskRemoved(int taskId);

        void onTaskCancel(int taskId);
    }
}
