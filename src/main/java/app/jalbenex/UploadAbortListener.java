package app.jalbenex;

import android.view.View;

import com.fenlerel.jalbenex_converter.JalbenexConvertService;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

/** Cancel button of the upload step: stops the conversion and closes the screen. */
public class UploadAbortListener implements View.OnClickListener {
    public final JalbenexConverterActivity activity;

    public UploadAbortListener(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JalbenexConvertService.JobState state = JalbenexConvertService.copyState();
        if (state.state != JalbenexConvertService.ConvertState.UPLOADING)
            return;
        AnalyticsEvent event = AnalyticsFactory.create("convert_file_upload_aborted");
        event.putDouble("input_size", state.inputSize);
        event.set("input_ext", state.inputExt);
        event.set("output_ext", state.outputExt);
        event.send();
        JalbenexConvertService.setCancelled(true);
        activity.finish();
    }
}
