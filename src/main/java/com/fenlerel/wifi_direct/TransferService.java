package com.fenlerel.wifi_direct;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the Wi-Fi Direct send and receive services: runs each transfer as a TransferWorker on
 * its own thread and stops once none is left.
 *
 * Transfer format: an object stream with the file count and the total byte count (two longs),
 * then for each file a new object stream with its name, MIME type (UTF strings) and size (long),
 * followed by exactly that many raw bytes.
 */
public abstract class TransferService extends Service
{
    public static final String ACTION_CANCEL = "com.fenlerel.wifi_direct.ACTION_CANCEL";
    public static final String WORKER_ID = "WORKER_ID";

    /** One file's header. */
    public static final class FileHeader
    {
        public String name;
        public String mimeType;
        public long size;
    }

    /** The header of the whole transfer. */
    public static final class TransferTotals
    {
        public long count;
        public long totalBytes;
    }

    /** Notification ids double as worker ids, so they are unique across both services. */
    private static final AtomicInteger nextWorkerId = new AtomicInteger(0x5700);

    protected NotificationManager notificationManager;
    private final SparseArray<TransferWorker> workers = new SparseArray<>();

    protected static int newWorkerId()
    {
        return nextWorkerId.incrementAndGet();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Handles the cancel action of a transfer notification; subclasses handle their own actions
     * and call this for the rest.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && ACTION_CANCEL.equals(intent.getAction()))
        {
            TransferWorker worker = getWorker(intent.getIntExtra(WORKER_ID, 0));
            if (worker != null)
                worker.cancel();
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    protected final void startWorker(TransferWorker worker)
    {
        synchronized (workers)
        {
            workers.put(worker.workerId, worker);
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    worker.run();
                }
                finally
                {
                    onWorkerFinished(worker);
                }
            }
        }, "wifi-direct-" + worker.workerId).start();
    }

    protected final TransferWorker getWorker(int id)
    {
        synchronized (workers)
        {
            return workers.get(id);
        }
    }

    protected boolean hasWorkers()
    {
        synchronized (workers)
        {
            return workers.size() > 0;
        }
    }

    /** Called on the worker's thread when it ends. */
    protected void onWorkerFinished(TransferWorker worker)
    {
        synchronized (workers)
        {
            workers.remove(worker.workerId);
        }
        stopIfIdle();
    }

    /** Subclasses that wait for incoming transfers override this to keep running. */
    protected void stopIfIdle()
    {
        if (!hasWorkers())
            stopSelf();
    }

    @Override
    public void onDestroy()
    {
        synchronized (workers)
        {
            for (int i = 0; i < workers.size(); i++)
                workers.valueAt(i).cancel();
        }
        super.onDestroy();
    }
}
