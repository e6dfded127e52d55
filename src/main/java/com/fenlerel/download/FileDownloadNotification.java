/*
 * Describes one file download for the service's notification. Each notification text comes from a
 * pair of string resources, using the formatted one when a title is known; the title is the
 * fileName extra or else the output file's name. When the download succeeds, onFinished builds a
 * viewer intent for the saved file and starts it, while tapping the notification opens
 * DownloadActivity with the title.
 */
package com.fenlerel.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.office.Component;
import com.fenlerel.office.DownloadActivity;
import com.fenlerel.office.OfficeIntentFactory;
import com.fenlerel.filemao.R;
import com.fenlerel.util.ActivityUtils;
import com.fenlerel.util.FileUtils;

import java.io.File;

public final class FileDownloadNotification extends FileDownloadService.DownloadTask
{
    public FileDownloadNotification(FileDownloadService downloader, int downloadId, Bundle downloadInfo)
    {
        // DownloadTask is an inner class of FileDownloadService, so the qualified super call binds
        // this task to the given service instance; the destination file comes from the dstFile
        // extra.
        downloader.super(downloadId, downloadInfo);
        setOutputFile((File) downloadInfo.getSerializable("dstFile"));
    }

    @Override
    protected final String getTickerText()
    {
        return formatMessage(R.string.file_downloading2, R.string.file_downloading);
    }

    @Override
    protected final String getCompletedText()
    {
        return formatMessage(R.string.file_downloaded2, R.string.file_downloaded);
    }

    @Override
    protected final String getCancelledText()
    {
        return formatMessage(R.string.file_downloading_canceled2, R.string.file_downloading_canceled);
    }

    @Override
    protected final String getDoneTitle()
    {
        return formatMessage(R.string.file_downloading_failed2, R.string.file_downloading_failed);
    }

    @Override
    protected final String getProgressTitle()
    {
        return formatMessage(R.string.file_downloading_title2, R.string.file_downloading_title);
    }

    /**
     * With a title such as report.pdf, the title fills the formatter resource's placeholder; with
     * a null title the plain resource is returned as is.
     */
    private String formatMessage(int formatter, int string) {
        String title = getTitle();
        String msg;
        if (title == null) {
            msg = TrackingApplication.get().getString(string);
        }
        else {
            msg = String.format(TrackingApplication.get().getString(formatter), title);
        }
        return msg;
    }

    @Override
    protected final String getTitle()
    {
        String res = extras.getString("fileName");
        
        if (res == null)
        {
            if (getOutputFile() != null)
                res = getOutputFile().getName();
        }
        
        // Null when there is neither a fileName extra nor an output file, which makes
        // formatMessage fall back to the plain strings.
        return res;
    }

    @Override
    protected final int getTotalSize()
    {
        // -1 marks an unknown size while no connection exists.
        return connection != null ? connection.getContentLength() : -1;
    }

    @Override
    protected final Intent getContentIntent()
    {
        File file = getOutputFile();

        Intent intent = null;
        // Unless the file belongs to the file browser, an intent for the Recognizer component is
        // tried first; the extension-based intent is only the fallback when that yields null.
        if(getFileComponent() != Component.OfficeFileBrowser)
        {
            intent = OfficeIntentFactory.createForComponent(Uri.fromFile(file),
               Component.Recognizer, null, true);
        }
        if (intent == null)
        {
            intent = OfficeIntentFactory.createForExtension(Uri.fromFile(file), FileUtils.getExtension(file.getPath()));
        }

        if (intent != null)
        {
            // setFlags replaces any flags already set; NEW_TASK lets the intent be started outside
            // an activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SKIP_MODULE_INITIAL_SCREEN", true);
            intent.putExtra("extra_downloading_file", true);

            // setDataAndType keeps the URI while adding the MIME type, because setType alone would
            // clear the data.
            intent.setDataAndType(intent.getData(), getFileMimeType());
        }
        
        return intent;
    }

    @Override
    protected final void onFinished(boolean success)
    {
        super.onFinished(success);

        if (success)
        {
            Intent intent = getContentIntent();

            if (intent != null)
                ActivityUtils.startActivitySafely(intent);
        }
    }
    
    @Override
    protected final Intent createTapIntent(Context context)
    {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("title", getTitle());
        return intent;
    }
}
