/*
 * Static string helpers: null-aware comparison, capitalization, truncation, searching a delimited
 * list, joining lines or formatted list items, and reading a reader or stream fully into a String,
 * plus shared timestamp formats.
 */
package app.util;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

public class StringUtils {

    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");
    public static final SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    public static final SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ");
    public static final SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
    public static final SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
    public static final SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    public static final SimpleDateFormat sdf8 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
    public static final SimpleDateFormat sdf9 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String capitalize(String str)
    {
        // Null and empty both return the literal word "empty". Otherwise the first char is
        // uppercased and the rest lowercased in the default locale, so "hELLO" gives "Hello".
        return (str == null || str.isEmpty()) ? "empty" :
                (str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase());
    }

    /**
     * Null sorts before any non-null string. With emptyAsNull true, null and "" compare as 0; with
     * it false, the result is -1. Two non-null strings, even empty ones, use compareTo.
     */
    public static int compareNullable(@Nullable String s1, @Nullable String s2, boolean emptyAsNull) {
        if (s1 == null) {
            if (s2 == null) {
                return 0;
            }
            if (!emptyAsNull || s2.length() >= 1) {
                return -1;
            }
        } else {
            if (s2 == null) {
                if (!emptyAsNull || s1.length() >= 1) {
                    return 1;
                }
            } else {
                return s1.compareTo(s2);
            }
        }
        return 0;
    }


    public static boolean containsDelimited(String delimitedString, String containedValue, String delim)
    {
        // delim is a regular expression for String.split, so "." or "|" must be escaped. Empty
        // pieces at the end are dropped, and a null delimitedString throws.
        String[] words = delimitedString.split(delim);
        for (String s : words) {
            if (s.equals(containedValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every line, including the last, is followed by "\n": ("a","b") gives "a\nb\n", and no
     * arguments give "".
     */
    public static String joinLines(String... lines)
    {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    public abstract static class ListJoiner<T> {
        public String separator = ", ";

        public boolean shouldSkip(T item) {
            return false;
        }

        public abstract String format(T item);

        /**
         * A separator goes only before an item that follows an appended one, so [a, skipped, b]
         * gives "a, b".
         */
        public String join(List<T> items)
        {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (T item : items) {
                if (shouldSkip(item)) {
                    continue;
                }
                if (!first) {
                    sb.append(separator);
                }
                sb.append(format(item));
                first = false;
            }
            return sb.toString();
        }

    }

    public static String truncate(String str, int maxLength)
    {
        if (str == null) {
            return null;
        }
        // A negative maxLength makes substring throw; a maxLength beyond the length returns the
        // whole string.
        int len = Math.min(str.length(), maxLength);
        return str.substring(0, len);
    }

    public static String readAllLines(BufferedReader r) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        String line;
        // Line terminators become "\n", and one is added after the last line even if the input had
        // none.
        do {
            line = r.readLine();
            if (line == null) {
                return sb.toString();
            }
            sb.append(line);
            sb.append("\n");
        } while (true);
    }

    public static String readStreamToString(InputStream in) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        // Decodes with the platform default charset and leaves the stream open for the caller to
        // close.
        InputStreamReader inReader = new InputStreamReader(in);
        char[] buf = new char[1024];
        int bytesRead;
        while ((bytesRead = inReader.read(buf)) != -1) {
            sb.append(buf, 0, bytesRead);
        }
        return sb.toString();
    }

}
