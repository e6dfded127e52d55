/*
 * Reads the address file under /sys/class/net for the interface named by the wifi.interface
 * property, hashes a file's contents, and shows message dialogs whose dismissal runs a callback.
 * The reading methods catch their errors and return partial or empty text instead of throwing. The
 * dialog methods build an AlertDialog and hand it to DialogUtils.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import app.resources.strings2.StringResourceIds;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.io.IoUtils;

import com.fenlerel.util.net.BaseNetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceSerialProvider extends BaseNetworkUtils {
    public static String getWifiMacAddress() {
        String iface = AppUtils.getSystemProperty("wifi.interface", "wlan0");
        StringBuffer buf = new StringBuffer();
        BufferedInputStream in = null;
        try {
            File file = new File("/sys/class/net/" + iface + "/address");
            in = new BufferedInputStream(new FileInputStream(file));

            int ch;
            // Each byte is appended as one char, so the text is the file's bytes unchanged.
            while ((ch = in.read()) != -1) {
                buf.append((char) ch);
            }
        } catch (Throwable e) {
        }
        // Closing here also covers the failure path, so a partial read returns whatever was read
        // before the error.
        IoUtils.closeQuietly(in);
        return buf.toString();
    }

    public static String computeFileMd5(String path) {
        long t0 = System.currentTimeMillis();
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
        } catch (Throwable t) {
            IoUtils.closeQuietly(is);
            // A file that cannot be opened yields an empty string, the same result as a later read
            // failure.
            return "";
        }

        try {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // The RuntimeException is caught by the outer catch, so a missing MD5 provider
                // also gives an empty string.
                throw new RuntimeException(e);
            }
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = is.read(bytes)) > 0) {
                md.update(bytes, 0, byteCount);
            }

            // The MessageDigest will return the hash as a byte array
            byte[] hash = md.digest();

            long t1 = System.currentTimeMillis();

            // NO_WRAP keeps the text on one line with no trailing newline; the 16 MD5 bytes give
            // 24 characters.
            String result = Base64.encodeToString(hash, Base64.NO_WRAP);
            IoUtils.closeQuietly(is);
            return result;
        } catch (Throwable t) {
            IoUtils.closeQuietly(is);
            return "";
        }
    }

    public static void showNoNetworkDialog(Context context, Runnable onActionConfirmed) {
        showMessageDialog(context,
            0, StringResourceIds.error_no_network, onActionConfirmed);
    }

    public static void showMessageDialog(Context context,
                                         int title, int message, Runnable onDismiss) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A zero title leaves the dialog untitled, which is what showNoNetworkDialog passes.
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(StringResourceIds.close, null);
        // The callback runs on any dismissal, including the close button, which has no listener of
        // its own.
        builder.setOnDismissListener(new RunnableDismissListener(onDismiss));

        DialogUtils.showDialog(builder.create());
    }
}
