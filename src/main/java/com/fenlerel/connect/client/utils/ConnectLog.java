/*
 * Debug logging gated by a flag that is read once when the class loads, so changing the flag later
 * has no effect here.
 */
package com.fenlerel.connect.client.utils;

import android.util.Log;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.office.logging.LogWriter;

import java.util.ArrayList;
import java.util.List;

public final class ConnectLog {

	private static final boolean enabled = DebugFlags.FENLEREL_CONNECT_LOGS.isDebugEnabled();

	public static void log(Object... obj) {
		if (enabled) {
			StringBuilder logBuilder = new StringBuilder();
			List<Throwable> throwables = new ArrayList<Throwable>();
			// Arguments are joined with tabs into one debug line, and null prints as "null". Each
			// throwable also gets its own error entry with a stack trace afterwards.
			for (Object o: obj) {
				if (o instanceof Throwable) {
					throwables.add((Throwable)o);
				}
				logBuilder.append(logBuilder.length() == 0 ? "" : "\t");
				logBuilder.append(String.valueOf(o));
			}
			LogWriter.write(Log.DEBUG, "SampleCloudLog", logBuilder.toString());
			for (Throwable t : throwables) {
				Log.e("SampleCloudLog", t.getMessage(), t);
			}
		}
	}
}
