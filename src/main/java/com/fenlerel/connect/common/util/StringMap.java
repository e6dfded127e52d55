/*
 * A HashMap of strings with typed getters, null-skipping writers and converters to and from
 * Properties text, request parameters and query strings. Missing or blank values give the caller's
 * default. Numeric getters throw on text that is not a number. Date and enum getters return null
 * when they cannot match. Null values are never stored through put or add. toString renders the
 * entries as an ampersand-joined query string.
 */
package com.fenlerel.connect.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Any constructor that fills the map from another map or parsed text goes through HashMap's own
 * copying, not the overridden put.
 */
public class StringMap extends HashMap<String, String> {

    public StringMap() {
    }

    public StringMap(StringMap map) {
        this.putAll(map);
    }

    public StringMap(String string) {
        // Parses the text as Properties content (key=value lines). Null text gives an empty map.
        super(readMap(string));
    }

    public StringMap(Map<? extends String, ? extends String> m) {
        super(m);
    }

    public static StringMap fromProperties(InputStream in) {
        try {
            Properties props = new Properties();
            props.load(in);
            return fromProperties(props);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    public static StringMap fromProperties(Properties props) {
        Set<Object> keys = props.keySet();
        StringMap map = new StringMap();
        for (Object key : keys) {
            // Keys are turned into strings with String.valueOf, and each value is looked up again
            // through getProperty.
            map.put(String.valueOf(key), props.getProperty(String.valueOf(key)));
        }
        return map;
    }

    public static StringMap fromRequest(Map<String, String[]> parameterMap) {
        StringMap map = new StringMap();
        for (String key : parameterMap.keySet()) {
            String[] values = parameterMap.get(key);
            // Keeps only the last value given for each parameter, so a=1&a=2 gives a=2. An empty
            // value array would throw.
            map.put(key, values[values.length - 1]);

        }
        return map;
    }

    /**
     * Later maps override earlier ones on shared keys, and null maps are skipped.
     */
    public static StringMap merge(StringMap... maps) {

        StringMap result = new StringMap();
        for (StringMap map : maps) {
            if (map != null) {
                result.putAll(map);
            }
        }

        return result;
    }

    public static Map<String, String> readMap(String encodedValue) {

        try {
            HashMap<String, String> result = new HashMap<>();

            // Null text gives an empty map, not an error. Parse failures are rethrown unchecked.
            if (encodedValue == null) {
                return result;
            }

            Properties props = new Properties();
            props.load(new StringReader(encodedValue));
            Enumeration<Object> keys = props.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement().toString();
                result.put(key, props.getProperty(key));
            }

            return result;

        } catch (Throwable t) {
            throw new RuntimeException(t);
        }

    }

    public StringMap add(String key, String value) {
        if (value != null) {
            super.put(key, value);
        }

        return this;
    }

    public StringMap addDate(String key, Date date) {
        // Formats to second precision in the default time zone. A null date becomes a null string,
        // which add then skips.
        String dateString = date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        add(key, dateString);

        return this;
    }

    public String get(String key, String def) {
        String value = get(key);
        // A value that is only whitespace counts as missing and returns the default.
        return value == null || value.trim().length() == 0 ? def : value;
    }

    public boolean getBoolean(String key) {
        // Only the exact lowercase text "true" counts. "TRUE", "yes" and a missing key all give
        // false.
        return containsKey(key) && get(key).equals("true");
    }

    public List<String> getCommaSeparatedArray(String name) {
        String param = get(name);
        if (param != null) {
            // Each piece is trimmed, so "a, b" gives [a, b]. Empty pieces between commas stay in
            // the list, and a missing key gives an empty list.
            String[] split = param.split(",");
            List<String> list = new ArrayList<>();
            for (String string : split) {
                list.add(string.trim());
            }

            return list;
        }
        return new ArrayList<>();
    }

    public Date getDate(String key) {

        // Formats are tried from most to least precise. The first that parses wins, so "2020-05"
        // fails the first two and is read as the first day of that month.
        final String[] fiterArr = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};
        String param = get(key);
        if (param == null || param.trim().length() == 0) {
            return null;
        }

        for (String string : fiterArr) {
            Date date = getDate(param, string);
            if (date != null) {
                return date;
            }
        }

        return null;
    }

    /**
     * The first argument is the text to parse, not a map key. A parse failure gives null.
     */
    public Date getDate(String key, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(key);
        } catch (ParseException e) {
            return null;
        }
    }

    public <T extends Enum> T getEnum(Class<T> cl, String key) {
        try {
            String s = get(key);
            if (s == null) {
                return null;
            }

            // Calls the enum's static values() by reflection and matches names exactly, case
            // included. A reflection error is swallowed and gives null, like an unknown name.
            for (T item : (T[]) cl.getDeclaredMethod("values").invoke(null)) {
                if (item.name().equals(s)) {
                    return item;
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public int getInt(String key, int def) {
        String value = get(key);
        // Whitespace-only text gives the default. Text that is not an int throws
        // NumberFormatException.
        return value == null || value.trim().length() == 0 ? def : Integer.parseInt(value);
    }

    public long getLong(String key, long def) {
        String value = get(key);
        return value == null || value.trim().length() == 0 ? def : Long.parseLong(value);
    }

    @Override
    public String put(String key, String value) {
        // A null value is dropped and "" is returned instead of the previous value, so the
        // existing entry stays as it was.
        if (value == null) {
            return "";
        }
        return super.put(key, value);
    }

    /**
     * Keeps the keys under "prefix." and strips that prefix. With "db", db.url becomes url and
     * dbx.url is left out. The prefix goes into replaceFirst as a regex.
     */
    public StringMap submap(String string) {
        StringMap subMap = new StringMap();
        for (String key : keySet()) {
            if (key.startsWith(string + ".")) {
                subMap.put(key.replaceFirst(string + "\\.", ""), get(key));
            }
        }

        return subMap;
    }

    @Override
    public String toString() {

        try {

            StringBuilder sb = new StringBuilder();
            for (String key : keySet()) {
                sb.append(sb.length() == 0 ? "" : "&");
                // Only values are URL-encoded; keys are written as they are. The order follows
                // HashMap iteration.
                sb.append(key).append("=").append(URLEncoder.encode(get(key), "utf-8"));
            }

            return sb.toString();

        } catch (Throwable t) {
            throw new RuntimeException(t);
        }

    }
}
