/*
 * Shared switch for debug logging. LogcatDumper fills the fields, and log writes DEBUG lines under
 * the tag PAYMENTS only while dumping is true.
 */
package app.about;

import android.util.Log;

import java.io.File;

public class BuildFlags {

    public static final BuildFlags instance = new BuildFlags();

    public boolean dumping;
    public File dumpFile;
    public Process logcatProcess;

    public static void log(String message) {
        if (instance.dumping) {
            Log.println(Log.DEBUG, "PAYMENTS", message);
        }
    }
}
