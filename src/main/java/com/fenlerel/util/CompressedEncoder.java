package com.fenlerel.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

/**
 * Makes a short text that can stand in a file name from a longer one (a cache key).
 */
public final class CompressedEncoder
{
    private CompressedEncoder()
    {
    }

    /**
     * The UTF-8 bytes of text, deflated and written as URL-safe Base64 without padding or line
     * breaks.
     */
    public static String deflateToBase64(String text)
    {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        while (!deflater.finished())
        {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
