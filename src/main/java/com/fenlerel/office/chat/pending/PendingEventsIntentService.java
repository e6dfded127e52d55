package com.fenlerel.office.chat.pending;

import android.app.IntentService;
import android.app.job.JobParameters;
import android.content.Intent;
import android.net.Uri;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.conversation.ChatMessageHelper;
import app.chat.conversation.ChatTaskHost;
import app.chat.conversation.PendingEventCache;
import app.connect.login.ApiResultTask;
import app.io.task.Loadable;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the chat messages still waiting to reach the server (PendingEventCache) in the background,
 * when one is written, at start-up and for the scheduled retrieval job; the job is told when it is
 * done. Chat screens that can run the waiting file work register as hosts while they live.
 */
public class PendingEventsIntentService extends IntentService {
    public static final String ACTION_PROCESS = "com.fenlerel.office.chat.pending.PROCESS";
    public static final String ACTION_RETRIEVE = "com.fenlerel.office.chat.pending.RETRIEVE";
    public static final String EXTRA_RETRIEVAL_TYPE = "retrieval_type";
    public static final String EXTRA_JOB_PARAMS = "JOB_PARAMS";

    private static final List<ChatTaskHost> hosts = new ArrayList<>();

    public PendingEventsIntentService() {
        super("PendingEventsIntentService");
    }

    public static void register(@NonNull ChatTaskHost host) {
        synchronized (hosts) {
            if (!hosts.contains(host))
                hosts.add(host);
        }
    }

    public static void unregister(@NonNull ChatTaskHost host) {
        synchronized (hosts) {
            hosts.remove(host);
        }
    }

    /** The registered chat hosts, newest last. */
    @NonNull
    public static List<ChatTaskHost> getHosts() {
        synchronized (hosts) {
            return new ArrayList<>(hosts);
        }
    }

    /** Sends the waiting messages in the background. */
    public static void start() {
        startSelf(new Intent(ACTION_PROCESS));
    }

    /** Runs the retrieval for a scheduled job; the job gets "job_service_helper_receiver" when done. */
    public static void startRetrieval(int type, @Nullable JobParameters jobParams) {
        Intent intent = new Intent(ACTION_RETRIEVE).putExtra(EXTRA_RETRIEVAL_TYPE, type);
        if (jobParams != null)
            intent.putExtra(EXTRA_JOB_PARAMS, jobParams);
        startSelf(intent);
    }

    private static void startSelf(Intent intent) {
        intent.setClass(AppContext.get(), PendingEventsIntentService.class);
        try {
            AppContext.get().startService(intent);
        } catch (IllegalStateException e) {
            // not allowed while the app is in the background; the next start loads them
            Debug.logThrowable(e);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            sendWaitingMessages(PendingEventCache.getInstance());
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
        if (intent != null && ACTION_RETRIEVE.equals(intent.getAction())) {
            JobParameters jobParams = intent.getParcelableExtra(EXTRA_JOB_PARAMS);
            if (jobParams != null) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("job_service_helper_receiver").putExtra(EXTRA_JOB_PARAMS, jobParams));
            }
        }
    }

    /**
     * Posts each waiting text message to its chat, with the metadata that carries its pending id,
     * and reports it sent or failed (ChatMessageHelper broadcasts either). Files are left to the
     * chat hosts' upload tasks. One run at a time, so that a message goes out once.
     */
    public static synchronized void sendWaitingMessages(PendingEventCache cache) {
        ProfileHandle handle = AppContext.getLogin().getProfileHandle();
        ArrayList<Long> chatIds;
        synchronized (cache) {
            chatIds = new ArrayList<>(cache.events.keySet());
        }
        for (long chatId : chatIds) {
            for (PendingEvent event : cache.getEvents(chatId)) {
                if (event._type != PendingEventType.send_message || event._isDone || event.isCanceled())
                    continue;
                PendingMessageEvent message = (PendingMessageEvent) event;
                LoginTag<GroupProfile> tag = handle == null || message._bundle.getFileUri() != null ? null
                        : handle.updateGroupMetadata(chatId, message._messageItem.body, message._bundle._metaData, false);
                if (tag == null)
                    continue;
                try {
                    GroupProfile profile = (GroupProfile) ((ApiResultTask) tag).await();
                    ChatMessageHelper.onMessageSent(chatId, message._messageItem);
                    if (message.resultCallback != null)
                        message.resultCallback.onSuccess(profile);
                } catch (ApiException e) {
                    ChatMessageHelper.onMessageFailed(chatId, message._messageId);
                    if (message.resultCallback != null)
                        message.resultCallback.onError(e);
                }
            }
        }
    }

    /**
     * Waits for a file download of a pending event: downloadDone opens when the download ends,
     * either way.
     */
    public static class DownloadListener implements Loadable {
        @NonNull
        public final Uri uri;
        public final ConditionVariable downloadDone = new ConditionVariable();
        @Nullable
        public UriOps.OfflineDownloadListener resultListener;
        public volatile boolean cancelled;

        public DownloadListener(@NonNull Uri uri, @Nullable UriOps.OfflineDownloadListener resultListener) {
            this.uri = uri;
            this.resultListener = resultListener;
        }

        public void onTaskCancelled(int taskId) {
            cancelled = true;
            downloadDone.open();
            UriOps.OfflineDownloadListener listener = resultListener;
            if (listener != null)
                listener.onOfflineDownloadFinished(uri, null, new IOException("Download " + taskId + " cancelled"));
        }
    }
}
