/*
 * Writes diagnostic text to System.out. log and logObjects join their arguments with tabs and
 * print them only when the static logStrategy is everything or an argument is a Throwable, whose
 * stack traces follow the line; logImportant and logPathAndCommand ignore that setting. logJson
 * prints an object as indented JSON, and supressLogging swaps System.out for a discarded buffer
 * while a callable runs. logStrategy is one mutable static shared by every caller and thread.
 */
package com.fenlerel.connect.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class UtilLogger {

	public static final DateFormat FORMAT = new SimpleDateFormat("HH:mm:ss SSS");
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public static final SerializationFeature FEATURE = SerializationFeature.INDENT_OUTPUT;;

	public static final ObjectMapper MAPPER = ObjectMapperUtil.mapper.configure(FEATURE,
			true);

	public static LogStrategy logStrategy = LogStrategy.everything;

	public static String concat(Object... objects) {
		StringBuilder buffy = new StringBuilder();
		for (Object object : objects) {
			// The tab depends on buffer length, so an argument that renders as empty text adds no
			// separator before the next: concat("a", null, 3) gives a, null and 3 split by tabs,
			// but concat("", "x") gives just x.
			buffy.append(buffy.length() == 0 ? "" : "\t");
			buffy.append(String.valueOf(object));
		}
		return buffy.toString();
	}

	public static String format(Date date) {
		return DATE_FORMAT.format(date);
	}

	public static LogStrategy getLogStrategy() {
		return logStrategy;
	}

	public static void log(Object... objects) {
		logObjects(getLogStrategy(), objects);
	}

	public static void logImportant(Object... objects) {
		logObjects(LogStrategy.everything, objects);
	}

	/**
	 * Null prints the word null. Otherwise Jackson renders the object and org.json re-reads it to
	 * print with four-space indents; when the text is not a JSON object, such as an array, the
	 * JSONObject constructor throws and the Jackson text prints unchanged.
	 */
	public static void logJson(Object object) {
		try {
			if (object == null) {
				System.out.println("null");
				return;
			}
			String jsonString = MAPPER.writeValueAsString(object);
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				System.out.println(jsonObject.toString(4));
			} catch (Throwable exception) {
				System.out.println(jsonString);
			}
		} catch (Throwable exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * A null strategy counts as everything. Under ifThrowable nothing prints unless some argument
	 * is a Throwable; then the whole line prints, followed by each stack trace in argument order.
	 */
	public static void logObjects(LogStrategy logStrategy, Object... objects) {
		if (logStrategy == null) {
			logStrategy = LogStrategy.everything;
		}
		StringBuilder buffy = new StringBuilder();
		List<Throwable> throwables = new ArrayList<>();
		for (Object object : objects) {
			if (object instanceof Throwable) {
				throwables.add((Throwable) object);
			}
			buffy.append(buffy.length() == 0 ? "" : "\t");
			buffy.append(String.valueOf(object));
		}
		if (!throwables.isEmpty() || logStrategy == LogStrategy.everything) {
			System.out.println(buffy.toString());
			for (Throwable throwable : throwables) {
				throwable.printStackTrace(System.out);
			}
		}
	}

	public static void logPathAndCommand(String path, String command) {
		logImportant("[ts#" + path + "#" + command + "]");
	}

	public static void setLogStrategy(LogStrategy logStrategy) {
		UtilLogger.logStrategy = logStrategy;
	}

	/**
	 * System.out is process-wide, so output from other threads during the call is dropped too; the
	 * finally block restores the previous stream even when the callable throws.
	 */
	public static <S> S supressLogging(Callable<S> callable) throws Exception {
		PrintStream out = System.out;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			return callable.call();
		} finally {
			System.setOut(out);
		}
	}

	public static enum LogStrategy {
		ifThrowable, everything
	}

	public static enum Separator {
		DOUBLE("=============================================================="),
		DOUBLELONG(
				"============================================================================================================================"), SINGLE(
						"----------------------------------------------------------------------------"), EMPTY(
								"");

		public String string;

		private Separator(String string) {
			this.string = string;
		}

		public String getString() {
			return string;
		}

		@Override
		public String toString() {
			return string;
		}
	}
}
