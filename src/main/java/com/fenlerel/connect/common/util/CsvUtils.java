/*
 * Writes rows of objects to a Writer as delimited text lines. Each value becomes text through
 * String.valueOf and has its double quotes doubled. It may then be wrapped in a quote character.
 * Values are joined by a separator and each line ends with a newline. The space character means
 * "not given" for both the separator and the quote, and the shorter writeLine overloads pass it on
 * to get the defaults.
 */
package com.fenlerel.connect.common.util;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class CsvUtils {

    public static final char DEFAULT_SEPARATOR = ',';

    /**
     * Doubles every double quote, so say "hi" becomes say ""hi"". It is only called with
     * String.valueOf output, so a null cell arrives as the text null.
     */
    public static String followCVSformat(String value) {
        String result = value;
        if (result.contains("\"")) {
            result = result.replace("\"", "\"\"");
        }
        return result;
    }

    /**
     * Writes one line per inner list, in list order, all with the default comma and no quoting.
     */
    public static void writeAll(Writer writer, List<List<Object>> allLines) throws IOException {
        for (List<Object> line : allLines) {
            writeLine(writer, line);
        }
    }

    public static void writeLine(Writer writer, List<Object> values) throws IOException {
        writeLine(writer, values, DEFAULT_SEPARATOR, ' ');
    }

    public static void writeLine(Writer writer, List<Object> values, char separators) throws IOException {
        writeLine(writer, values, separators, ' ');
    }

    public static void writeLine(Writer writer, List<Object> values, char separators, char customQuote) throws IOException {

        //default customQuote is empty

        if (separators == ' ') {
            separators = DEFAULT_SEPARATOR;
        }

        StringBuilder sb = new StringBuilder();

        //for all values in the list
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                sb.append(separators);
            }
            // With a space as the quote, values are written bare. Otherwise each value is wrapped:
            // with the quote '"', a"b becomes "a""b".
            if (customQuote == ' ') {
                sb.append(followCVSformat(String.valueOf(value)));
            } else {
                sb.append(customQuote).append(followCVSformat(String.valueOf(value))).append(customQuote);
            }
            first = false;
        }
        sb.append("\n");
        // The writer is neither flushed nor closed here; the caller owns it.
        writer.append(sb.toString());

    }

}
