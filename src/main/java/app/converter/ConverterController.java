package app.converter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlerel.jalbenex_converter.JalbenexClient;

import app.ui.AppContext;

/**
 * Chooses the conversion server. The addresses and the API key are settings in
 * "filebrowser_settings": "converter_server" (Jalbenex), "mconverter_server" (the M converter,
 * tried first when set) and "converter_api_key". After an M converter failure the app switches to
 * Jalbenex for the rest of the process.
 */
public final class ConverterController {

    public static final String JALBENEX = "jalbenex";
    public static final String MCONVERT = "mconvert";

    public static String activeProvider;
    /** When the switch to Jalbenex happened, -1 when it did not. */
    public static long switchTime = -1;

    public static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE);
    }

    public static synchronized String getProviderName() {
        if (activeProvider == null)
            activeProvider = TextUtils.isEmpty(prefs().getString("mconverter_server", null)) ? JALBENEX : MCONVERT;
        return activeProvider;
    }

    public static String getActiveConverterName() {
        return getProviderName();
    }

    public static boolean isUsingMConverter() {
        return MCONVERT.equals(getProviderName());
    }

    public static boolean isMConverterActive() {
        return isUsingMConverter();
    }

    /** Moves from the M converter to Jalbenex; false when Jalbenex is in use already. */
    public static synchronized boolean switchToJalbenex() {
        if (!isUsingMConverter())
            return false;
        activeProvider = JALBENEX;
        switchTime = System.currentTimeMillis();
        return true;
    }

    public static boolean failoverToJalbenex() {
        return switchToJalbenex();
    }

    public static long getSwitchTime() {
        return switchTime;
    }

    public static BaseConverterClient getClient() {
        String apiKey = prefs().getString("converter_api_key", "");
        if (isUsingMConverter())
            return new JalbenexApiClient(apiKey, prefs().getString("mconverter_server", null));
        return new JalbenexClient(apiKey, prefs().getString("converter_server", null));
    }

    /** Several output files come as one zip: "report" to pdf gives "report.pdf" or "report_pdf.zip". */
    public static String buildFileName(boolean multiOutput, String name, String targetFormat) {
        return multiOutput ? name + "_" + targetFormat + ".zip" : name + "." + targetFormat;
    }
}
