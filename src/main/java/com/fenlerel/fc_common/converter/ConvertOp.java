/*
 * Runs the storage-permission step of a file conversion for a ConverterActivity, asking for the
 * activity's parentDir. When access is granted it does one of three things: starts an automatic
 * conversion thread, shows an offline prompt if there is no network, or sends the chosen file and
 * target extension to ConverterService. It can also log a convert_file analytics event. A denial
 * closes the activity, and an error starts a new request against the default folder.
 */
package com.fenlerel.fc_common.converter;

import a8.AutoConvertThread;
import a8.OfflineCancelAction;
import a8.OfflinePrompt;
import a8.OfflineRetryAction;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import kotlin.jvm.internal.Intrinsics;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.util.SizeUtils;
import com.fenlerel.util.net.BaseNetworkUtils;

import s8.SafOpActivity;

import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;

import app.ui.AppContext;

import vc.DefaultFolder;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public final class ConvertOp extends FolderAndEntriesSafOp {
    private final boolean sendEvent;
    private final String src;

    /**
     * Records where the conversion was launched from: a video_player intent extra set to true
     * gives "video_player", and anything else gives "convert_from_list".
     */
    public ConvertOp(ConverterActivity converterActivity, boolean sendEvent) {
        folder.uri = converterActivity.parentDir;
        this.src = !converterActivity.getIntent().getBooleanExtra("video_player", false) ?
                "convert_from_list" : "video_player";
        this.sendEvent = sendEvent;
    }

    @Override
    public void onDenied(SafOpActivity act) {
        Intrinsics.checkNotNullParameter(act, "activity");
        ConverterActivity converterActivity = (ConverterActivity) act;
        // Any exception thrown by finish is ignored, so a denial never passes an error on.
        try {
            converterActivity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(SafOpActivity act) {
        Intrinsics.checkNotNullParameter(act, "activity");
        Debug.report();

        // fall back to the default folder and retry
        ConverterActivity converterActivity = (ConverterActivity) act;
        // The new request always passes true, so it logs an event even if this one would not have.
        converterActivity.parentDir = DefaultFolder.get();
        new ConvertOp(converterActivity, true).start(converterActivity);
    }

    @Override
    public void onGranted(SafOpActivity act) {
        Intrinsics.checkNotNullParameter(act, "activity");

        ConverterActivity converterActivity= (ConverterActivity) act;
        // Copies this op's folder uri back onto the activity, so the conversion below writes
        // there.
        converterActivity.parentDir = folder.uri;

        if (converterActivity.autoConvert) {
            if (BaseNetworkUtils.isNetworkAvailable()) {
                new AutoConvertThread(converterActivity).start();
            } else {
                OfflinePrompt.Companion.show(converterActivity,
                        new OfflineRetryAction(converterActivity, 1),
                        new OfflineCancelAction(converterActivity, 1));
            }

            if (sendEvent) {
                String srcType = converterActivity.autoConvertSrcType;
                Intrinsics.checkNotNullExpressionValue(srcType, "act.autoConvertSrcType");
                String targetType = converterActivity.autoConvertTargetType;
                Intrinsics.checkNotNullExpressionValue(targetType, "act.autoConvertTargetType");
                // The auto path has no source size, so -1 is logged as the input size.
                logConvertEvent(-1, srcType, targetType, true);
            }
        } else {
            String targetExtension = converterActivity.selectedFormat.getExtension();
            Intrinsics.checkNotNull(targetExtension);
            String inType = converterActivity.sourceEntry.getFileExtension();

            // The service gets everything as extras: the video-player flag, the source uri as a
            // string, the output folder and the target extension.
            Intent svcIntent = new Intent(AppContext.get(), ConverterService.class);
            svcIntent.putExtra("video_player", act.getIntent().getBooleanExtra("video_player", false));
            svcIntent.putExtra(FileBrowserActivity.EXTRA_URI, converterActivity.fileUri.toString());
            svcIntent.putExtra("parentDir", converterActivity.parentDir);
            svcIntent.putExtra("converted_file_target", targetExtension);
            converterActivity.startService(svcIntent);
            if (sendEvent) {
                long inSize = converterActivity.sourceEntry.getFileSize();
                Intrinsics.checkNotNullExpressionValue(inType, "inType");
                logConvertEvent(inSize, inType, targetExtension, false);
            }
        }
    }

    /**
     * file_size carries the bucket from SizeUtils.getSizeRange, and input_size keeps the raw
     * value, which is -1 for auto conversions. source is the value fixed in the constructor.
     */
    public final void logConvertEvent(long inSize, String inType, String outType, boolean isFromAutoConverter) {
        AnalyticsEvent swigId = Analytics.createEvent("convert_file");
        swigId.put("file_size", SizeUtils.getSizeRange(inSize));
        swigId.put("input_size", inSize);
        swigId.put("input_ext", inType);
        swigId.put("output_ext", outType);
        swigId.put("source", this.src);
        swigId.put("loggedin", AppContext.getLogin().isLoggedIn());
        swigId.put("is_from_auto_converter", isFromAutoConverter);
        swigId.send();
    }

}
