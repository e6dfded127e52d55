package app.jalbenex;

import android.view.View;

import com.fenlerel.jalbenex_converter.JalbenexConvertService;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

/** Cancel button of the download step: stops the conversion and closes the screen. */
public class DownloadAbortListener implements View.OnClickListener {
    public final JalbenexConverterActivity activity;

    public DownloadAbortListener(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JalbenexConvertService.JobState state = JalbenexConvertService.copyState();
        AnalyticsEvent event = AnalyticsFactory.create("convert_file_download_aborted");
        event.putDouble("input_size", state.inputSize);
        event.set("input_ext", state.inputExt);
        event.set("output_ext", state.outputExt);
        event.send();
        // The abort event is sent before the state check, so it is logged even when the tap is ignored.
        if (state.state != JalbenexConvertService.ConvertState.DOWNLOADING)
            return;
        JalbenexConvertService.setCancelled(true);
        activity.finish();
    }
}
