/*
 * Starts a file conversion once the storage-permission flow of FolderAndEntriesSafOp has settled a
 * target folder. The constructor copies the activity's parentDirUri into folder.uri and picks the
 * analytics source label. execute2 writes the resulting folder back to the activity, then either
 * hands off to the in-activity auto-convert path or starts ConverterService with the source URI,
 * parent folder and chosen target format. onReadOnly retries with the Downloads folder,
 * onCancelled closes the activity, and sendConvertEvent logs a convert_file analytics event on
 * either convert path.
 */
package com.fenlerel.converter;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.converter.ConvertFinisher;
import app.converter.ConvertLoadTask;
import app.converter.ConvertStarter;
import app.inapp.googleplay.IntentUtils;
import app.resources2.PendingOpActivity;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.files2.FileExtUtils;

import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.login.ILogin;

import kotlin.jvm.internal.Intrinsics;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public final class ConvertOp extends FolderAndEntriesSafOp {

    /**
     * Analytics source label, either video_player or convert_from_list, taken from the activity's
     * intent; every event sends it as the source parameter.
     */
    public final String src;
    public final boolean sendEvent;

    /**
     * Build this only after act.parentDirUri holds the wanted folder, because that value becomes
     * the folder this op asks access for.
     */
    public ConvertOp(ConverterActivity act, boolean sendEvent) {
        Intrinsics.checkNotNullParameter(act, "activity");

        this.folder.uri = act.parentDirUri;
        String src = act.getIntent().getBooleanExtra("video_player", false)
                ? "video_player" : "convert_from_list";

        Intrinsics.checkNotNullExpressionValue(src, "activity.analyticsConvertSrc");
        this.src = src;
        this.sendEvent = sendEvent;
    }

    @Override
    public void execute2(@NonNull PendingOpActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        final ConverterActivity act = (ConverterActivity) activity;

        // The folder may differ from the one requested, so the activity takes the value this op
        // ended with; ConverterService later receives it as the parentDir extra.
        act.parentDirUri = this.folder.uri;

        // The auto-convert path does not use the service and has no input size, so its event sends
        // -1 as input_size.
        if (act.autoConvert) {
            // When DialogUtils says direct conversion is not possible, ConvertStarter runs with a
            // ConvertFinisher and act::closeActivity as its closing action; otherwise
            // ConvertLoadTask starts at once.
            if (!DialogUtils.canConvertDirectly()) {
                ConvertFinisher finisher = new ConvertFinisher(act);
                ConvertStarter.Companion.start(act, finisher, act::closeActivity);
            } else {
                new ConvertLoadTask(act).start();
            }

            if (sendEvent)                    {
                String srcType = act.srcType;
                Intrinsics.checkNotNullExpressionValue(srcType, "act.srcType");
                String targetFormat = act.targetFormat;
                Intrinsics.checkNotNullExpressionValue(targetFormat, "act.targetFormat");
                sendConvertEvent(-1, srcType, targetFormat, true);
            }
            return;
        }
        // Manual path: the format picked in the adapter must be non-null, and the source entry's
        // getHash() value is reported as input_ext.
        String outputFormat = act.formatAdapter.getSelectedItem();
        Intrinsics.checkNotNull(outputFormat);

        FileEntry convertedFile = act.sourceEntry;
        Intrinsics.checkNotNullExpressionValue(convertedFile, "act.sourceEntry");
        String inputFormat = convertedFile.getHash();
        // The service reads back these four extras in onStartCommand: the player flag, source URI
        // string, parent folder and target format.
        Intent myIntent = new Intent(AppContext.get(), ConverterService.class);

        myIntent.putExtra("video_player", activity.getIntent().getBooleanExtra("video_player", false));
        myIntent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, act.sourceUri.toString());
        myIntent.putExtra("parentDir", act.parentDirUri);
        myIntent.putExtra("converted_file_target", outputFormat);
        act.startService(myIntent);

        if (sendEvent)                {
            long convertedFileSize = act.sourceEntry.getSize();
            sendConvertEvent(convertedFileSize, inputFormat, outputFormat, false);
        }
    }

    @Override
    public void onReadOnly(@NonNull PendingOpActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        ConverterActivity act = (ConverterActivity) activity;
        // A read-only folder sends the output to Downloads; the new op is built after this
        // assignment so its folder is Downloads, and it sends an event.
        act.parentDirUri = IntentUtils.getDownloadsUri();
        ConvertOp convertOp = new ConvertOp(act, true);
        convertOp.start(act);
    }

    @Override
    public void onCancelled(@NonNull PendingOpActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        ConverterActivity act = (ConverterActivity) activity;
        // Any exception from finish is caught and dropped, so cancelling ends here either way.
        try {
            act.finish();
        } catch (Exception unused) {
        }
    }

    /**
     * file_size holds a size range label from FileExtUtils while input_size keeps the raw count,
     * -1 on the auto-convert path; loggedin reflects the ILogin state at send time.
     */
    public final void sendConvertEvent(long input_size, String input_ext, String output_ext, boolean isFromAutoConverter) {
        AnalyticsEvent e = AnalyticsFactory.newEvent("convert_file");
        e.putParam("file_size", FileExtUtils.getSizeRangeLabel(input_size));
        e.putParam("input_size", input_size);
        e.putParam("input_ext", input_ext);
        e.putParam("output_ext", output_ext);
        e.putParam("source", src);
        ILogin login = AppContext.getILogin();
        Intrinsics.checkNotNullExpressionValue(login, "AppContext.getILogin()");
        e.putParam("loggedin", login.isSignedIn());
        e.putParam("is_from_auto_converter", isFromAutoConverter);
        e.logAsEvent();
    }
}
