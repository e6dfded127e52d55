package app.jalbenex;

import android.content.DialogInterface;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.converter.ConvertNetworkSettings;
import app.converter.ConvertStarter;
import app.util.DialogUtils;

/**
 * Brings the screen back to the format choice (after an error, for another try): signs the user in
 * first (giving up closes the screen) and asks for the network when converting is Wi-Fi only.
 */
public class ConversionGate implements Runnable {
    public final JalbenexConverterActivity activity;
    /** A sign-in or network prompt is open, so another run waits for it. */
    public boolean busy;

    public ConversionGate(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (busy)
            return;
        if (!DialogUtils.isLoggedIn()) {
            busy = true;
            ConvertStarter.Companion.requireLoginThen(activity, () -> {
                busy = false;
                run();
            }, () -> {
                busy = false;
                activity.finish();
            });
            return;
        }
        if (ConvertNetworkSettings.isConvertOnWifiOnly()) {
            busy = true;
            ConvertStarter.Companion.createUpdateDialog(activity, (dialog, which) -> {
                busy = false;
                if (which == DialogInterface.BUTTON_POSITIVE)
                    ConvertNetworkSettings.showNetworkDialog(activity, this);
            });
            return;
        }
        activity.recreateLayoutInstance();
    }
}
