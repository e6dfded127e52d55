package app.jalbenex;

import android.view.View;

import com.fenlerel.jalbenex_converter.JalbenexConvertService;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.analytics.AnalyticsFactory;

/** Cancel button of the conversion step: stops the conversion and closes the screen. */
public class ConversionAbortListener implements View.OnClickListener {
    public final JalbenexConverterActivity activity;

    public ConversionAbortListener(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JalbenexConvertService.JobState state = JalbenexConvertService.copyState();
        AnalyticsFactory.create("convert_file_conversion_aborted").send();
        // The abort event is sent before the state check, so it is logged even when the tap is ignored.
        if (state.state != JalbenexConvertService.ConvertState.CONVERTING)
            return;
        JalbenexConvertService.setCancelled(true);
        activity.finish();
    }
}
