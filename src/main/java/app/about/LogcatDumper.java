/*
 * Starts capturing logcat into a new temp file in the public Downloads folder and stores the file
 * and process in the given BuildFlags. It first runs "logcat -c" and waits for it, so the dump
 * holds only later output, then leaves "logcat -f" running. dumping becomes true only if both
 * commands started.
 */
package app.about;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class LogcatDumper implements Runnable {

    public final BuildFlags dumpHolder;

    public LogcatDumper(BuildFlags dumpHolder) {
        this.dumpHolder = dumpHolder;
    }

    @Override
    public void run() {
        try {
            dumpHolder.dumpFile = File.createTempFile("logcat_", ".dump", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            try {
                dumpHolder.logcatProcess = Runtime.getRuntime().exec("logcat -c");
                dumpHolder.logcatProcess.waitFor();
                dumpHolder.logcatProcess = Runtime.getRuntime().exec("logcat -f " + dumpHolder.dumpFile);
                dumpHolder.dumping = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // do nothing
        }

    }
}
