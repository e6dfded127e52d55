/*
 * Builds a VIEW intent for a page under the configured base URL, with device and app details as
 * query parameters.
 */
package com.fenlerel.office;

import android.content.Intent;
import android.net.Uri;

import com.fenlerel.config.api.AppConfig;
import app.activation.dialog.RegistrationDialog;

public class RegistrationUrlIntents {
    public static Intent createUrlIntent(String path) {
        // Positional specifiers number the parameters and skip index 6; the string goes to
        // RegistrationDialog.buildUrl with an empty second argument.
        String format = AppConfig.instance.getBaseUrl() + path +
                "?lang=%1$s" +
                "&country=%2$s" +
                "&device=%3$s" +
                "&manufacturer=%4$s" +
                "&version=%5$d" +
                "&version_name=%7$s" +
                "&channel=%8$s";
        String url = RegistrationDialog.buildUrl(format, "");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        return i;
    }
}
