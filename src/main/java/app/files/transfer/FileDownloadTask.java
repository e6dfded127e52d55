/*
 * Runs one file download as a progress-reporting task and, on success, registers the file as
 * available offline. setListener stores the listener and queues run on the shared executor. run
 * starts a StreamLoadTask that writes into the offline files folder. TaskProgress.finished is true
 * while the transfer runs and false once it ends or fails, and cancel branches on it. On
 * completion the callback, cast to PendingEventsIntentService.DownloadListener, receives the
 * result.
 */
package app.files.transfer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.ui.AppContext;
import app.download2.DownloadCallback;
import app.io.task.Loadable;
import app.io.task.StreamLoadTask;
import app.offline.KeyBuilder;
import app.offline.OfflineFiles;
import app.promo.Initializer2;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.util.AppUtils;

import b.a.ui.privovia.PrivoVia;
import b.a.ui.privovia.PrivoViaService;
import b.a.ui.privovia.TaskProgress;
import b.a.ui.privovia.TaskProgressListener;
import b.a.ui.privovia.TaskRecord;

import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;

import java.io.File;

public class FileDownloadTask implements Runnable, PrivoVia
{
	public Intent intent;
	public Uri uri;
	public boolean cancelRequested;
	public StreamLoadTask transfer;
	public long lastUpdateTime;
	public boolean finished;
	public TaskProgress progress;
	public String errorText;
	public TaskProgressListener notifier;
	public Loadable callback;
	public int taskId;
	public boolean showHideButton = false;

	/**
	 * Starts out indeterminate, with max 0, progress 1000 and the file name from the intent as the
	 * title.
	 */
	public FileDownloadTask(Intent intent, Uri uri, int taskId)
	{
		this.intent = intent;
		this.uri = uri;
		this.taskId = taskId;
		progress = new TaskProgress();
		progress.title = getFileName();
		progress.max = 0;
		progress.progress = 1000;
	}

	public final String getFileName()
	{
		return intent.getStringExtra("com.fenlerel.office.OfficeIntent.FILE_NAME");
	}

	@Override
	public void start()
	{
		notifier.onProgress(progress);
	}

	/**
	 * While the transfer runs, marks it cancelled and drops the reference. Otherwise, if a
	 * callback is still set, reports the cancellation to it and clears it, so it is reported only
	 * once.
	 */
	@Override
	public void cancel()
	{
		cancelRequested = true;

		if (progress.finished && transfer != null)
		{
			transfer.cancelled = true;
			transfer = null;
			return;
		}

		if (!progress.finished && callback != null)
		{
			((PendingEventsIntentService.DownloadListener)callback).onTaskCancelled(taskId);
			callback = null;
		}
	}

	@Override
	public boolean isSilentMode()
	{
		return finished;
	}

	@Override
	public boolean isCancelable()
	{
		return true;
	}

	@Override
	public boolean isIndeterminate()
	{
		return true;
	}

	@Override
	public void onDetach()
	{
	}

	@Override
	public int getId()
	{
		return taskId;
	}

	@Override
	public boolean isCancelled()
	{
		return cancelRequested;
	}

	/**
	 * notifier is assigned before run is queued, because the progress callbacks use it.
	 */
	@Override
	public void setListener(TaskProgressListener l)
	{
		notifier = l;
		AppUtils.executor.execute(this);
	}

	/**
	 * Builds an ongoing notification that opens the progress activity for this task id. It passes
	 * the file name, any error text (show_error is true exactly when errorText is set) and the
	 * hide-button flag.
	 */
	@Override
	public NotificationCompat.Builder createNotification(Class<? extends PrivoViaService> cls, CharSequence tickerString, boolean silentMode)
	{
		Intent i;
		int id = taskId;
		Context ctx = AppContext.get();

		NotificationCompat.Builder mBuilder = Initializer2.createServiceNotificationBuilder();

		i = new Intent(PrivoViaProgressActivity.actionPrivoViaProgress);

		i.setComponent(AppUtils.getProgressActivityComponent());
		i.addCategory("android.intent.category.LAUNCHER");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("taskId", id);
		i.putExtra("default_message", getFileName());

		i.putExtra("show_error", errorText != null);
		i.putExtra("error_text", errorText);
		i.putExtra("show_hide_button", showHideButton);

		PendingIntent pi = PendingIntent.getActivity(ctx, id,
			i, PendingIntent.FLAG_UPDATE_CURRENT);

		// setProgress(0, 0, false) leaves the notification without a progress bar.
		mBuilder.setContentTitle(ctx.getText(StringResources.file_downloading)).
			setProgress(0, 0, false).
			setWhen(System.currentTimeMillis()).
			setContentText(tickerString).
			setStyle(new NotificationCompat.BigTextStyle().bigText(tickerString)).
			setOnlyAlertOnce(true).
			setOngoing(true);

		mBuilder.setContentIntent(pi);

		return mBuilder;
	}

	@Override
	public String getTickerText()
	{
		return getFileName();
	}

	@Override
	public void attach(PrivoViaService service, Activity p)
	{
		service.resumeTask(taskId, p);
	}

	@Override
	public void run()
	{
		// Set before transfer is assigned. A cancel arriving in that gap matches neither branch
		// and only sets cancelRequested.
		progress.finished = true;
		transfer = new StreamLoadTask(intent, KeyBuilder.getAvailableOfflineFilesPath(), null);
		transfer.skipCache = true;
		transfer.target = new DownloadCallback()
		{
			@Override
			public void onProgress(int per)
			{
				long currentTime = System.currentTimeMillis();
				// throttle progress updates, but always report completion
				if (currentTime - lastUpdateTime > 50 || per == 1000)
				{
					lastUpdateTime = currentTime;
					// Size is held in KiB, and max scales it by per/1000 using integer division.
					// For example, totalSize 2,048,000 and per 500 give progress 2000 and max
					// 1000.
					progress.progress = transfer.totalSize / 1024;
					progress.max = progress.progress * per / 1000;
					notifier.onProgress(progress);
				}
			}

			// Releases the TaskRecord's data and clears the running flag. Only when a callback is
			// set does it record the file path, using transfer.contentText as the revision. It
			// then refreshes the offline entry if the URI maps to one, sends a local
			// file_download_finished broadcast, opens downloadDone, and lastly gives the file to
			// any result listener.
			@Override
			public void onFinished()
			{
				((TaskRecord)notifier).releaseAndGetData();
				progress.finished = false;
				if (callback != null)
				{
					String filePath = transfer.targetPath;
					String revision = transfer.contentText;
					PendingEventsIntentService.DownloadListener listener = (PendingEventsIntentService.DownloadListener)callback;
					Uri fileUri = listener.uri;
					UriOps.offlineStore.addFileAvailableOfflinePath(fileUri, filePath, revision);
					Uri entryUri = OfflineFiles.getInstance().mapUri(fileUri, true);
					if (entryUri != null)
					{
						OfflineFiles.getInstance().refreshUri(entryUri, true);
					}
					Intent broadcast = new Intent("file_download_finished");
					broadcast.putExtra("file_uri", fileUri);
					BroadcastHelper.localBroadcastManager.sendBroadcast(broadcast);
					listener.downloadDone.open();
					UriOps.OfflineDownloadListener resultListener = listener.resultListener;
					if (resultListener != null)
					{
						resultListener.onOfflineDownloadFinished(fileUri, new File(filePath), null);
					}
				}
			}

			// A failure is reported to the callback as a cancellation of this task id.
			@Override
			public void onFailed()
			{
				progress.finished = false;
				if (callback != null)
				{
					((PendingEventsIntentService.DownloadListener)callback).onTaskCancelled(taskId);
				}
			}
		};
		transfer.start();
	}
}
