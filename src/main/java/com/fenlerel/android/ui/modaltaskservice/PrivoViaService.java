/*
 * Abstract bound service that keeps tasks in a SparseArray keyed by task id, each wrapped in an
 * inner runner that posts an ongoing notification opening the progress activity. Clients bind for
 * the binder and register listeners against task ids; an intent carrying a task id makes
 * onStartCommand look up and start that runner. Published progress goes to matching listeners and
 * is kept for the notification intent. Removing a task notifies listeners with onComplete, cancels
 * its notification and stops the service once none remain; subclasses supply notification ids and
 * icons.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.util.SparseArray;

import app.core.BroadcastService;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;
import b.a.ui.privovia.TaskUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class PrivoViaService extends BroadcastService implements PrivoViaProgressActivity.TaskListener {
    NotificationManager notificationManager;
    /**
     * Keys are task ids; values are cast to ServiceTask or PrivoViaRunner when read, and
     * onTaskRemoved checks the type before cancelling.
     */
    public SparseArray<Object> tasks;
    final PrivoViaBinder binder = new PrivoViaBinder(this);
    /**
     * Service-wide, not per task: the latest status from any task is attached to every
     * notification intent built afterwards.
     */
    private TaskProgressStatus lastStatus;

    private PrivoViaRunner currentTask;
    /**
     * Latest start id; stopSelf with it stops the service only if no newer start request has
     * arrived.
     */
    private int startId;
    private PrivoViaCancelable cancelListener;

    public abstract int getNotificationId(int taskId);

    public abstract int getSmallIconRes();
    public abstract int getLargeIconRes();

    private final class ServiceTask extends PrivoViaRunner {
        final int taskId;
        public ServiceTask(int taskId, PrivoViaService service, PrivoVia task, Object result) {
            super(service, task, result);
            this.taskId = taskId;
        }

        @Override
        protected final void onTaskFinished() {
            removeTask(taskId);
        }

        @Override
        public final void postOnUi(Runnable runnable) {
            TrackingApplication.mainHandler.post(runnable);
        }

        @Override
        protected final void showNotification(CharSequence message, boolean ringtone) {
            // The task id is both the PendingIntent request code and the source of the
            // notification id, so FLAG_UPDATE_CURRENT refreshes only this task's extras.
            Intent progressDialog = new Intent(PrivoViaService.this, PrivoViaProgressActivity.class)
                    .putExtra("com.fenlerel.taskId", taskId)
                    .putExtra("serviceClassName", PrivoViaService.this.getClass().getName());
            if (lastStatus != null)
                progressDialog.putExtra("progress", lastStatus);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(PrivoViaService.this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(message)
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(PrivoViaService.this, taskId, progressDialog, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setSmallIcon(
                                    ringtone ?
                                            android.R.drawable.stat_sys_warning :
                                            getSmallIconRes()
                    )
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), getLargeIconRes()));
            if (ringtone)
                builder.setTicker(message);
            Notification notification = builder.build();

            notificationManager.notify(getNotificationId(taskId), notification);
        }

        @Override
        public final void publishStatus(TaskProgressStatus status) {
            lastStatus = status;
            // Saves the status for later notifications, then calls onProgress only on listeners
            // whose id set contains this task.
            for (Map.Entry<PrivoViaBinder.Listener, Set<Integer>> entry : binder.listeners.entrySet()) {
                if (entry.getValue().contains(taskId))
                    entry.getKey().onProgress(taskId, status);
            }
        }

        @Override
        public final synchronized Activity waitForActivity(CharSequence message) {
            // Dismisses any dialog registered through setCallback before blocking in the
            // superclass.
            if (cancelListener != null)
                cancelListener.dismissDialog();
            return super.waitForActivity(message);
        }
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        tasks = new SparseArray<Object>();
    }

    @Override
    public void onDestroy() {
        // Tasks still present here would be lost, since their state is not persisted.
        if (tasks.size() > 0)
            throw new RuntimeException("Persistent task state storage not yet implemented!!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        // A null intent skips starting; otherwise taskId must already be in tasks, e.g. a missing
        // extra yields -1, get returns null and start throws NullPointerException.
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        if (intent != null) {
            int taskId = intent.getIntExtra("taskId", -1);
            (currentTask = (ServiceTask) tasks.get(taskId)).start();

            for (Map.Entry<PrivoViaBinder.Listener, Set<Integer>> entry : binder.listeners.entrySet()) {
                if (entry.getValue().contains(taskId)) {
                    entry.getKey();
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Unknown ids are ignored; the flag goes to setNotifying, which stores it as both notifying
     * and foreground and wakes waiters.
     */
    public final void setTaskBackground(int taskId, boolean background) {
        ServiceTask task = (ServiceTask) tasks.get(taskId);
        if (task != null)
            task.setNotifying(background);
    }

    @TargetApi(14)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        int key;
        Object temp;
        // Walks backward from the last index so removing an entry never shifts entries still to
        // visit; tasks TaskUtils says do not survive are cancelled if they are runners, then
        // removed.
        for (int i = tasks.size(); i > 0;) {
            if (!TaskUtils.survivesTaskRemoval(key = tasks.keyAt(--i))) {
                temp = tasks.valueAt(i);
                if (temp instanceof ServiceTask) {
                    ((ServiceTask) temp).cancel();
                }
                removeTask(key);
            }
        }
    }

    private void removeTask(int taskId) {
        tasks.remove(taskId);
        for (Map.Entry<PrivoViaBinder.Listener, Set<Integer>> entry : binder.listeners.entrySet()) {
            if (entry.getValue().contains(taskId))
                entry.getKey().onComplete();
        }
        notificationManager.cancel(getNotificationId(taskId));
        if (tasks.size() <= 0)
            stopSelf(startId);
    }

    /**
     * Makes only this task foreground: every runner is cleared first, then this one is set, given
     * the activity, which wakes its waitForActivity, and its task gets onResume.
     */
    public final void resumeTask(int taskId, Activity activity) {
        ServiceTask task = (ServiceTask) tasks.get(taskId);
        if (task != null) {
            for (int i = 0; i < tasks.size(); ++i)
                ((ServiceTask) tasks.valueAt(i)).setForeground(false);
            task.setForeground(true);
            task.setActivity(activity);
            task.task.onResume();
        }
    }
    /**
     * Clearing activity and foreground makes a later waitForActivity on this task block until it
     * is resumed.
     */
    public final void pauseTask(int taskId) {
        ServiceTask task = (ServiceTask) tasks.get(taskId);
        if (task != null) {
            task.setActivity(null);
            task.setForeground(false);
        }
    }

    @Override
    public final void setCallback(PrivoViaCancelable listener) {
        cancelListener = listener;
    }

    @Override
    public final void cancelTask(int taskId) {
        PrivoViaRunner task = (PrivoViaRunner) tasks.get(taskId);
        if (task != null)
            task.cancel();
    }

    /**
     * Rebuilds a task from a class name and data, the same pair detach returns; the class needs an
     * accessible no-argument constructor, runtime exceptions pass through and checked ones are
     * wrapped in RuntimeException.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final class TaskFactory {
        private final String className;
        private final Serializable data;

        public TaskFactory(String className, Serializable data) {
            this.className = className;
            this.data = data;
        }

        public final PrivoVia create() {
            try {
                final PrivoVia task = (PrivoVia)Class.forName(className).newInstance();
                task.setData(data);
                return task;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
