/*
 * Debug logging for contact search, switched on by the global logger flag or a dedicated debug
 * flag, read once at class load. log joins the string form of every parameter with tabs into one
 * debug line, then writes the toString of each Throwable among them as its own error line. E.g.
 * log("q", 5) writes "q\t5".
 */
package app.contacts.ui;

import android.util.Log;

import app.logging.Logger;

import com.fenlerel.debug.DebugFlags;

import java.util.ArrayList;

public class SearchContactsLog {
    public static final boolean logEnabled =
            Logger.enabled || DebugFlags.CHAT_SEARCH_CONTACTS.on;

    public static void log(Object... params) {
        if(!logEnabled) {
            return;
        }

        StringBuilder message = new StringBuilder();
        ArrayList<Throwable> exceptions = new ArrayList<>();

        for (Object param : params) {
            if(param instanceof Throwable) {
                exceptions.add((Throwable) param);
            }
            message.append(message.length() == 0 ? "" : "\t");
            message.append(String.valueOf(param));
        }

        Logger.logMessage(Log.DEBUG, "SearchContacts", message.toString());

        for (Throwable ex : exceptions) {
            Logger.logMessage(Log.ERROR, "SearchContacts", ex.toString());
        }
    }
}
