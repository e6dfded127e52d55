/*
 * Joins its arguments with tabs into one debug message, and also logs each Throwable among them
 * through Android's Log.e with its stack trace. Nothing happens unless debugEnabled, which is
 * computed once when the class loads.
 */
package app.image.display;

import android.util.Log;

import app.logging.Logger;

import com.fenlerel.debug.DebugFlags;

import java.util.ArrayList;

public class ConnectLogger
{
    public static final boolean debugEnabled = Logger.enabled || DebugFlags.FENLEREL_CONNECT_LOGS.on;

    public static void log(Object... arguments)
    {
        if (!debugEnabled)
            return;

        StringBuilder message = new StringBuilder();
        ArrayList<Throwable> errors = new ArrayList<>();

        for (Object argument : arguments)
        {
            if ((argument instanceof Throwable))
                errors.add((Throwable) argument);
            // Throwables are also appended to the message through their string form, so they show
            // up in both outputs.
            message
                    .append(message.length() == 0 ? "" : "\t")
                    .append(argument);
        }

        Logger.logMessage(3, "AcmeConnect", message.toString());

        for (Throwable error : errors)
            Log.e("AcmeConnect", error.getMessage(), error);
    }
}
