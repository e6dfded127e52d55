/*
 * A PrintStream that writes into an in-memory buffer, so documentation text can be built with
 * print calls and read back as one string.
 */
package com.fenlerel.connect.common.docs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ApiDocPrint extends PrintStream {
	public static final String separator = "-----------------------------------------------------------------";
	private ByteArrayOutputStream baos;

	public ApiDocPrint() {
		super(new ByteArrayOutputStream());
		// out is the stream passed to super, so the cast recovers the buffer.
		this.baos = (ByteArrayOutputStream) out;
	}

	public String loadContent() {
		flush();
		return new String(baos.toByteArray());
	}

	public void printComment(String message) {
		println("/* " + message + "*/");
	}

	public void printHeader(String message) {
		int length = 65;
		// Centres the message in 65 columns: "headers" has 7 characters, giving (65-7)/2 = 29
		// spaces on each side; a longer message gives a negative count and no padding.
		int delta = (length - message.length()) / 2;
		String space = pad(delta, " ");

		println();
		printComment(separator);
		printComment(space + message + space);
		printComment(separator);
		println();
	}

	private String pad(int count, String s) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < count; i++) {
			result.append(s);
		}
		return result.toString();
	}
}
