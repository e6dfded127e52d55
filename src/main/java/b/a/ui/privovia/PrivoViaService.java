/*
 * Bound service that hosts PrivoVia jobs, each wrapped in a TaskHolder kept in the tasks
 * SparseArray under its id. A holder turns task updates into notifications. The first one shown
 * puts the service in the foreground, and later ones are posted normally. Progress is also cached
 * in the TaskBinder and forwarded to the listeners registered there. Activities attach through
 * resumeTask and leave through detachActivity, and both wake worker threads blocked in
 * TaskRecord.awaitActivityWith. Notification intents arrive in onStartCommand. When no task with a
 * built notification remains after a removal, the service leaves the foreground and stops itself.
 */
package b.a.ui.privovia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import app.core.BroadcastService;
import app.promo.Initializer2;
import app.resources2.DrawableIds;
import app.ui.AppHooks;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;
import com.fenlerel.debug.DebugFlags;

import java.util.Map;
import java.util.Set;

public abstract class PrivoViaService extends BroadcastService implements PrivoViaProgressActivity.TaskCallbacks {
    public NotificationManager notificationManager;
    private static final String CANCEL = "cancel";

    /**
     * Used by TaskRecord.releaseAndGetData to drop a finished task from the given service.
     */
    public static void stopTask(PrivoViaService mts, int taskId) {
        mts.removeTask(taskId);
    }

    public TaskCallback callback;

    /**
     * Per-task record that also owns the task's notification. notificationBuilder is kept so
     * onProgress can redraw the bar, and notification is the last one built, which removeTask
     * reads to pick the next foreground task.
     */
    public class TaskHolder extends TaskRecord {
        public final int taskId;
        public NotificationCompat.Builder notificationBuilder;
        public Notification notification;

        public TaskHolder(int taskId, PrivoViaService service, PrivoVia task, Object data) {
            super(service, task, data);
            this.taskId = taskId;
        }

        @Override
        public void update(CharSequence title, CharSequence text, boolean beep) {
            if (text == null)
                return;

            // Returning here means that, below API 26, a non-cancelable task gets no notification
            // and no foreground role from this method.
            if (!task.isCancelable() && Build.VERSION.SDK_INT < 26)
                return;

            // Passing false leaves out the cancel action and the delete intent.
            notificationBuilder = task.createNotification(PrivoViaService.this.getClass(), text, false);

            int iconToUse;

            // TaskRecord passes beep as true for an inactive task, which swaps in the system
            // warning icon and adds the ticker text.
            if (beep) {
                notificationBuilder.setTicker(task.getTickerText());
                iconToUse = android.R.drawable.stat_sys_warning;
            } else {
                iconToUse = DrawableIds.notification_icon;
            }

            if (title != null) {
                notificationBuilder.setContentTitle(title);
            }
            Initializer2.applySmallIcon(notificationBuilder, iconToUse);
            notificationBuilder.setLargeIcon(AppUtils.loadScaledBitmap(DrawableIds.ic_logo96dp, AppHooks.dpToPx(48.0F), AppHooks.dpToPx(48.0F)));

            notification = notificationBuilder.build();
            // Only the first holder to post calls startForeground; while foregroundId is set,
            // later notifications go through the manager under their own task id.
            if (foregroundId != null) {
                boolean logsOn = DebugFlags.PRIVOVIA_MANAGER_LOGS.on;
                notificationManager.notify(taskId, notification);
            } else {
                boolean logsOn = DebugFlags.PRIVOVIA_MANAGER_LOGS.on;
                startForeground(taskId, notification);
                foregroundId = taskId;
            }
        }

        @Override
        public synchronized Activity awaitActivity(CharSequence text) {
            if (callback != null) {
                callback.onActivityRequested();
            }
            return super.awaitActivity(text);
        }

        @Override
        public void onProgress(TaskProgress progress) {
            // The stored progress is what TaskBinder.register hands at once to a listener that
            // signs up later.
            TaskBinder binder = PrivoViaService.this.binder;

            // store progress for future listeners
            binder.tasks.put(taskId, progress);

            // notify current listeners
            for (Map.Entry<TaskBinder.TaskBinderListener, Set<Integer>> listener : binder.listenersToTasks.entrySet()) {
                if (listener.getValue().contains(taskId)) {
                    listener.getKey().onTaskProgress(taskId, progress);
                }
            }

            // Indeterminate tasks, and tasks that have not yet built a notification, get no
            // progress bar; the long values are narrowed to int.
            if (!task.isIndeterminate() && notificationBuilder != null) {
                notificationBuilder.setProgress((int) progress.max, (int) progress.progress, false);
                notification = notificationBuilder.build();
                notificationManager.notify(taskId, notification);
            }
        }
    }
    public final TaskBinder binder = new TaskBinder(this);

    public SparseArray<Object> tasks;
    /**
     * Task id whose notification currently backs startForeground, or null when the service is not
     * in the foreground.
     */
    public Integer foregroundId = null;
    /**
     * Id of the latest start request; stopSelf with this id stops the service only if no newer
     * start has arrived since.
     */
    public int lastStartId;

    /**
     * Makes the given activity the only foreground one. Every holder is first sent to the
     * background, then this holder gets the activity and its waiters are woken so
     * awaitActivityWith can return. Unknown ids are ignored.
     */
    public void resumeTask(int taskId, Activity a) {
        TaskRecord holder = (TaskHolder) tasks.get(taskId);
        if (holder == null)
            return;
        for (int i = 0; i < tasks.size(); i++) {
            ((TaskHolder) tasks.valueAt(i)).setForeground(false);
        }
        holder.setForeground(true);
        synchronized (holder) {
            holder.activity = a;
            holder.notifyAll();
        }

        holder.task.onDetach();
    }

    public void detachActivity(int taskID, Activity activity) {
        clearActivity((TaskHolder) tasks.get(taskID), activity);
    }

    /**
     * Clears only when the holder still points at this activity, so a detach from an older
     * activity does not drop a newer one; woken waiters wait again because activity is now null.
     */
    public final void clearActivity(TaskHolder holder, Activity a) {
        if (null != holder) {
            synchronized (holder) {
                if (holder.activity == a) {
                    holder.activity = null;
                    holder.inForeground = false;
                    holder.notifyAll();
                }
            }
        }
    }

    /**
     * Unknown ids are ignored here, while onStartCommand's cancel branch removes them instead.
     */
    public void cancelTask(int taskId) {
        TaskRecord holder = (TaskRecord) tasks.get(taskId);
        if (holder != null)
            holder.cancelTask();
    }

    /**
     * Drops the task from both tables and tells its listeners. It then hands the foreground role
     * to the first remaining holder, in SparseArray index order, that has a built notification.
     */
    public final void removeTask(int taskId) {
        tasks.remove(taskId);
        TaskBinder binder = this.binder;
        binder.tasks.remove(taskId);
        for (Map.Entry<TaskBinder.TaskBinderListener, Set<Integer>> listener : binder.listenersToTasks.entrySet()) {
            if (listener.getValue().contains(taskId))
                listener.getKey().onTaskRemoved(taskId);
        }

        boolean foundFg = false;
        for (int i = 0; i < tasks.size(); i++) {
            if (((TaskHolder) tasks.valueAt(i)).notification != null) {
                foundFg = true;
                break;
            }
        }

        if (foundFg) {
            foundFg = false;
            for (int i = 0; i < tasks.size(); i++) {
                TaskHolder holder = (TaskHolder) tasks.valueAt(i);
                if (holder.notification != null) {
                    boolean logsOn = DebugFlags.PRIVOVIA_MANAGER_LOGS.on;
                    // Calling startForeground with another task's notification moves the
                    // foreground role there before the removed task's notification is cancelled
                    // below.
                    startForeground(holder.taskId, holder.notification);
                    foregroundId = holder.taskId;
                    foundFg = true;
                    break;
                }
            }
        }

        // Remove notification
        notificationManager.cancel(taskId);
        Initializer2.cancelNotification(2345);
        // With no task holding a notification, the service leaves the foreground, removes its
        // notification and asks to stop.
        if (!foundFg) {
            foregroundId = null;
            stopForeground(true);
            boolean logsOn = DebugFlags.PRIVOVIA_MANAGER_LOGS.on;
            stopSelf(lastStartId);
        }
    }

    /**
     * Setting active also sets inForeground, so an inactive task is sent to the background and its
     * waiters wake; later updates for it are shown with beep on.
     */
    public void setTaskActive(int taskId, boolean active) {
        TaskRecord rec = (TaskHolder) tasks.get(taskId);
        if (rec != null) {
            synchronized (rec) {
                rec.active = active;
                rec.setForeground(active);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        tasks = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Debug.reportIf(tasks.size() != 0);
        // Wakes every thread blocked in awaitActivityWith with no activity set, so each one
        // re-checks whether its task was cancelled.
        for (int i = 0; i < tasks.size(); i++) {
            TaskRecord holder = (TaskHolder) tasks.valueAt(i);
            synchronized (holder) {
                holder.activity = null;
                holder.notifyAll();
            }
            ((TaskHolder) tasks.valueAt(i)).setForeground(false);
        }
        boolean logsOn = DebugFlags.PRIVOVIA_MANAGER_LOGS.on;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept for the stopSelf call in removeTask.
        lastStartId = startId;
        if (intent != null) {
            // -1 when the intent carries no taskId extra.
            int key = intent.getIntExtra("taskId", -1);

            TaskHolder holder = (TaskHolder) tasks.get(key);
            String action = intent.getAction();

            // For cancel, a held task is only cancelled and stays in the table; an id with no
            // holder goes through removeTask so its notification is cleared.
            if (CANCEL.equals(action)) {
                if (holder != null)
                    holder.cancelTask();
                else
                    removeTask(key);
            } else if ("remove".equals(action)) {
                if (holder != null)
                    holder.cancelTask();
                removeTask(key);
            } else if (holder != null) {
                holder.finishTask();

                for (Map.Entry<TaskBinder.TaskBinderListener, Set<Integer>> listener : binder.listenersToTasks.entrySet()) {
                    if (listener.getValue().contains(key))
                        listener.getKey().onTaskCancel(key);
                }
            }
        }

        // START_NOT_STICKY: after the system kills the service, it is not restarted with a null
        // intent.
        return START_NOT_STICKY;
    }
}
