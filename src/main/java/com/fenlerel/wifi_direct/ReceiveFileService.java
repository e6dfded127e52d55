package com.fenlerel.wifi_direct;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.io.IoUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives files sent over Wi-Fi Direct: listens on the transfer port and runs a ReceiveTask for
 * each sender. It keeps listening until stopped.
 *
 * Intents: the overwrite answer from AskToOverwriteDialog, the finished notification's tap
 * (EXECUTE_NOTIFICATION, opens the received files) and the cancel action.
 */
public class ReceiveFileService extends TransferService
{
    public static final int PORT = 53674;
    public static final String ACTION_EXECUTE_NOTIFICATION = "EXECUTE_NOTIFICATION";

    private ServerSocket serverSocket;
    private Thread acceptThread;
    /** Finished receptions whose notification can still be tapped. */
    private final Map<Integer, ReceiveTask> finished = new HashMap<>();

    public static void start(Context context)
    {
        context.startService(new Intent(context, ReceiveFileService.class));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        acceptThread = new Thread("wifi-direct-accept")
        {
            @Override
            public void run()
            {
                ServerSocket ss = null;
                try
                {
                    ss = new ServerSocket();
                    ss.setReuseAddress(true);
                    ss.bind(new InetSocketAddress(PORT));
                    synchronized (ReceiveFileService.this)
                    {
                        serverSocket = ss;
                    }
                    while (!isInterrupted())
                    {
                        Socket socket = ss.accept();
                        startWorker(new ReceiveTask(ReceiveFileService.this, socket, newWorkerId(), notificationManager));
                    }
                }
                catch (IOException e)
                {
                    if (!isInterrupted())
                        Log.e("wifidirect", "accept failed", e);
                }
                finally
                {
                    IoUtils.closeQuietly(ss);
                }
            }
        };
        acceptThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String action = intent != null ? intent.getAction() : null;
        if (AskToOverwriteDialog.ACTION_OVERWRITE_DIALOG_RESULT.equals(action))
        {
            TransferWorker worker = getWorker(intent.getIntExtra(AskToOverwriteDialog.WORKER_ID, 0));
            if (worker != null)
            {
                // "Apply for all" makes the answer stick for the rest of the transfer.
                worker.onOverwriteResult(intent.getBooleanExtra(AskToOverwriteDialog.DIALOG_RESULT_ALL_CHECKED, false),
                        intent.getBooleanExtra(AskToOverwriteDialog.DIALOG_RESULT, false));
            }
            return START_NOT_STICKY;
        }
        if (ACTION_EXECUTE_NOTIFICATION.equals(action))
        {
            ReceiveTask task;
            synchronized (finished)
            {
                task = finished.remove(intent.getIntExtra(WORKER_ID, 0));
            }
            if (task != null)
                task.openReceivedFiles();
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onWorkerFinished(TransferWorker worker)
    {
        if (worker instanceof ReceiveTask && !worker.cancelled)
        {
            synchronized (finished)
            {
                finished.put(worker.workerId, (ReceiveTask) worker);
            }
        }
        super.onWorkerFinished(worker);
    }

    /** Keeps listening for senders. */
    @Override
    protected void stopIfIdle()
    {
    }

    @Override
    public void onDestroy()
    {
        if (acceptThread != null)
            acceptThread.interrupt();
        synchronized (this)
        {
            try
            {
                if (serverSocket != null)
                    serverSocket.close();
            }
            catch (IOException ignored)
            {
            }
        }
        super.onDestroy();
    }
}
