package app.about.encoding;

import android.util.Base64;

import com.fenlerel.office.exceptions.Base64DecoderException;

import java.nio.charset.StandardCharsets;

/**
 * Turns any string (a uri, a cache key) into text that is safe as a file name or a uri path
 * segment: URL-safe Base64 on one line, and back.
 */
public final class FileNameEncoder {
    public static final int flags = Base64.URL_SAFE | Base64.NO_WRAP;

    private FileNameEncoder() {
    }

    /**
     * @param padding whether the '=' padding stays at the end
     */
    public static String encode(String text, boolean padding) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(data, padding ? flags : flags | Base64.NO_PADDING);
    }

    public static byte[] decode(byte[] input, int offset, int length, int flags) throws Base64DecoderException {
        try {
            return Base64.decode(input, offset, length, flags);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
