/*
 * Supplies the document-specific parts of a download run by FileDownloadService. It builds titles
 * and messages from the file name when one is known, and after a completed download it builds an
 * intent that views the saved file. The target file comes from the "dstFile" argument, or the base
 * class resolves it later.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.about.PackageUtils;
import app.files2.FileExtUtils;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.office.Component;

import java.io.File;

public class DocumentDownloadTask extends FileDownloadService.DownloadRunnable {
    public DocumentDownloadTask(FileDownloadService service, int notificationId, Bundle args) {
        // The base constructor shows the notification and calls getTitle() before the next line
        // assigns destFile, so that first title can only use the "fileName" argument or the string
        // without a name.
        service.super(notificationId, args);
        this.destFile = (File)args.getSerializable("dstFile");
    }

    @Override
    public int getContentLength() {
        // download() sets connection to null in its finally block, so showFinished always reports
        // -1 here.
        return (connection != null) ? connection.getContentLength() : -1;
    }

    @Override
    public String getFileName() {
        // The "fileName" argument wins; otherwise the name of destFile is used, which after
        // resolveDestFile is the generated temp-file name.
        String name = args.getString("fileName");
        if (name == null && destFile != null) {
            name = destFile.getName();
        }
        return name;
    }

    @Override
    public Intent createOpenIntent() {
        String filePath = destFile.getPath();
        String ext = FileExtUtils.getExtension(filePath);

        Uri fileUri = Uri.fromFile(destFile);
        Uri contentUri = AppHooks.dataStore.resolve(fileUri);
        Component fileComponent = (args != null) ? (Component)args.getSerializable("fileComponent") : null;

        Intent intent = null;
        // Only when the requested component is not OfficeFileBrowser is a generic view intent
        // tried; a null result falls through to the type-based builder.
        if (fileComponent != Component.OfficeFileBrowser) {
            intent = PackageUtils.createViewIntent(contentUri);
        }
        if (intent == null) {
            intent = PackageUtils.buildViewIntentForType(contentUri, ext, false);
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SKIP_MODULE_INITIAL_SCREEN", true);
            intent.putExtra("extra_downloading_file", true);
            // The data is kept, but the type is replaced with the "fileMimeType" argument, which
            // may be null.
            intent.setDataAndType(intent.getData(), args != null ? args.getString("fileMimeType") : null);
        }
        return intent;
    }

    @Override
    public String getTitle() {
        return buildMessage(StringResourceIds.file_downloading_title2, StringResourceIds.file_downloading_title);
    }

    /**
     * fmt is used as a format string whose only argument is the file name; fmtWithoutFileName is
     * used as is.
     */
    public final String buildMessage(int fmt, int fmtWithoutFileName) {
        String fileName = getFileName();
        return (fileName == null)
                ? AppContext.get().getString(fmtWithoutFileName)
                : String.format(AppContext.get().getString(fmt), fileName);
    }
}
