/*
 * Converts between string maps and Properties text, and parses ints with a fallback. mapToString
 * and stringToMap use the Properties text format, so a map survives the round trip.
 */
package com.fenlerel.connect.common.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StringUtils {

    public static String mapToString(Map<String, String> map) throws IOException {
        // A null map gives an empty string rather than an exception.
        if (map == null) {
            return "";
        } else {
            Properties p = new Properties();
            p.putAll(map);
            StringWriter sw = new StringWriter();
            // Properties.store writes a timestamp comment line before the entries and escapes
            // special characters, so stringToMap reads the entries back unchanged.
            p.store(sw, null);
            return sw.toString();
        }

    }

    public static Integer safeParseInt(String string) {
        return safeParseInt(string, null);
    }

    public static Integer safeParseInt(String string, Integer def) {
        try {
            // Any failure, including null or non-numeric text, returns the default instead of
            // throwing.
            return Integer.parseInt(string);

        } catch (Throwable t) {
            return def;
        }

    }

    /**
     * Same parsing as StringMap.readMap, except that an IOException from load reaches the caller.
     */
    public static Map<String, String> stringToMap(String encodedValue) throws IOException {

        HashMap<String, String> result = new HashMap<>();

        if (encodedValue == null) {
            return result;
        }

        Properties props = new Properties();
        props.load(new StringReader(encodedValue));

        for (Object key : props.keySet()) {
            result.put(key.toString(), props.getProperty(key.toString()));
        }

        return result;
    }
}
