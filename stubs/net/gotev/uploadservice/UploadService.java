// Stand-in for the gotev upload service (not served), under the shrunk names the code uses: an Android service that
// runs each "upload" intent's task (an UploadTask of the class the "taskClass" extra names) on a worker thread, one at a
// time, and stops when none is left. The task does the HTTP upload itself.
package net.gotev.uploadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadService extends Service {
    /** What the app has queued, by its own key (a backup's local path). */
    public static final ConcurrentHashMap<String, Boolean> e0 = new ConcurrentHashMap<>();
    /** Retry timing as the app sets it: backoff multiplier, first wait and longest wait (ms); a failed task is not retried here. */
    public static int a0 = 2;
    public static long Z = 1000;
    public static long b0 = 100000;
    /** Whether uploads are held back. */
    public static volatile boolean d0;

    static final ExecutorService worker = Executors.newSingleThreadExecutor();
    static final AtomicInteger pending = new AtomicInteger();
    static volatile int generation;

    /** Stops all uploads: the queued ones are dropped and a running one ends as cancelled. */
    public static void c() {
        generation++;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !"upload".equals(intent.getAction())) {
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        UploadTask task;
        try {
            task = (UploadTask) Class.forName(intent.getStringExtra("taskClass")).getDeclaredConstructor().newInstance();
            task.onPrepare(this, intent);
        } catch (Exception e) {
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        int queuedIn = generation;
        pending.incrementAndGet();
        worker.execute(() -> {
            try {
                if (queuedIn != generation || d0) {
                    task.cancelled = true;
                    task.onError(new InterruptedException("upload stopped"));
                } else {
                    task.run();
                }
            } catch (Exception e) {
                task.onError(e);
            } finally {
                pending.decrementAndGet();
                stopIfIdle(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void stopIfIdle(int startId) {
        if (pending.get() == 0) {
            stopSelf(startId);
        }
    }
}
