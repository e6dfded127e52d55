package app.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A helper class for reading lines from an InputStream. It reads one byte at
 * a time, so it should NOT be used in performance-critical situations.
 */
public final class LineReader
{
    private static final AtomicReference<byte[]> sInputBuffer = new AtomicReference<byte[]>();

    /**
     * Each byte becomes one char, so multibyte text is not decoded. Reaching end of stream before
     * a newline throws EOFException and drops the partial line.
     */
    public static String readLine(InputStream in) throws IOException
    {
        StringBuilder sb = new StringBuilder(80);
        int c;
        do {
            if ((c = in.read()) == -1) {
                throw new EOFException();
            }
            if (c == '\n') {
                break;
            }
            sb.append((char)c);
        } while (true);

        // Also trim trailing CR
        int numChars = sb.length();
        if (numChars > 0 && sb.charAt(numChars - 1) == '\r') {
            sb.setLength(numChars - 1);
        }

        return sb.toString();
    }

}
