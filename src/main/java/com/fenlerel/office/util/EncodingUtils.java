package com.fenlerel.office.util;

import java.nio.charset.Charset;

/** Charset helpers for text whose encoding the user may choose. */
public class EncodingUtils {

    /** The device's default charset, used when no other encoding is chosen or saved. */
    public static String getDefaultEncoding() {
        return Charset.defaultCharset().name();
    }
}
