/*
 * Reads named parameters, each possibly holding several values, and turns the first non-empty
 * value into a string, number, boolean, enum, date, file, list or property map. Subclasses supply
 * only getParamKeys and getParamValues; every typed getter goes through getString, which takes
 * values[0] and falls back to a default when that value is absent or empty. The OrThrow variants
 * hand a null result to assertNotNull, which picks the exception from the error object. Static
 * factories wrap a map of lists, a map of arrays, or Properties loaded from an object or a file,
 * and two mutable subclasses let callers build parameters by hand.
 */
package com.fenlerel.connect.common.util;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.ParamsAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class ParamsResolver implements ParamsAdapter {

    /**
     * Returns t unchanged when non-null. Otherwise er chooses the exception: null gives a bare
     * ParamResolverException, an ApiErrorCode is thrown as an ApiException built from it, and any
     * other object becomes the message through String.valueOf.
     */
    protected static <T> T assertNotNull(T t, Object er) throws ParamResolverException {
        if (t == null) {
            if (er == null) {
                throw new ParamResolverException();
            } else if (er instanceof ApiErrorCode) {
                throw new ApiException((ApiErrorCode) er);
            }
            throw new ParamResolverException(String.valueOf(er));
        }
        return t;
    }

    /**
     * Parses the trimmed value as properties text, so "a=1\nb = 2" gives {a=1, b=2}. A missing
     * parameter, or any failure while loading, yields an empty new HashMap rather than an
     * exception.
     */
    public final Map<String, String> getParamAsPropertiesMap(String paramName) {
        String value = getString(paramName, null);
        Map<String, String> ret = new HashMap<String, String>();
        if (value != null) {
            value = value.trim();
            Properties props = new Properties();
            try {
                // Going through a Reader makes Properties decode the bytes as UTF-8; the
                // InputStream overload of load would read them as ISO-8859-1.
                props.load(new InputStreamReader(new ByteArrayInputStream(value.getBytes("UTF-8")), "UTF-8"));
            } catch (Throwable e) {

                return ret;

            }
            for (Object key : props.keySet()) {
                String keyStr = String.valueOf(key);
                ret.put(keyStr, props.getProperty(keyStr));
            }
        }
        return ret;
    }

    public final String getString(String paramName) {
        return getString(paramName, null);
    }

    /**
     * Only the first value counts: for values {"", "x"} the result is defaultValue, because an
     * empty first entry is treated like no parameter. A null or zero-length array also gives
     * defaultValue.
     */
    public final String getString(String paramName, String defaultValue) {
        String value = null;
        String[] values = getParamValues(paramName);
        if (values != null && values.length != 0) {
            value = values[0];
        }
        if (value == null || value.isEmpty()) {
            value = defaultValue;
        }
        return value;
    }

    public final File getFile(String paramName) {
        return getFile(paramName, null);
    }

    /**
     * Any non-empty value becomes a File path exactly as given; the default is used only when the
     * parameter is absent or empty.
     */
    public final File getFile(String paramName, File defaultValue) {
        File value = defaultValue;
        String str = getString(paramName);
        if (str != null) {
            value = new File(str);
        }
        return value;
    }

    public final String getStringOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getString(paramName, null), er);
    }

    public final Long getLong(String paramName) {
        return getLong(paramName, null);
    }

    /**
     * The default is turned into text and parsed back, so a present value and the default follow
     * the same path. A malformed value such as "12a" throws NumberFormatException instead of
     * falling back.
     */
    public final Long getLong(String paramName, Long defaultValue) {
        Long value = defaultValue;
        String str = getString(paramName, defaultValue == null ? null : defaultValue.toString());
        if (str != null) {
            value = Long.parseLong(str);
        }
        return value;
    }

    /**
     * Passes a null default, so only a missing or empty parameter reaches assertNotNull; a
     * malformed number throws NumberFormatException before that.
     */
    public final Long getLongOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getLong(paramName, null), er);
    }

    public final Double getDouble(String paramName) {
        return getDouble(paramName, null);
    }

    /**
     * Same path as getLong; "1e3" parses to 1000.0, and unparsable text throws
     * NumberFormatException.
     */
    public final Double getDouble(String paramName, Double defaultValue) {
        Double value = defaultValue;
        String str = getString(paramName, defaultValue == null ? null : defaultValue.toString());
        if (str != null) {
            value = Double.parseDouble(str);
        }
        return value;
    }

    public final Double getDoubleOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getDouble(paramName, null), er);
    }

    public final Float getFloat(String paramName) {
        return getFloat(paramName, null);
    }

    public final Float getFloat(String paramName, Float defaultValue) {
        Float value = defaultValue;
        String str = getString(paramName, defaultValue == null ? null : defaultValue.toString());
        if (str != null) {
            value = Float.parseFloat(str);
        }
        return value;
    }

    public final Float getFloatOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getFloat(paramName, null), er);
    }

    public final Boolean getBoolean(String paramName) {
        return getBoolean(paramName, null);
    }

    /**
     * Boolean.parseBoolean never throws: "TRUE" gives true, while "yes" or "1" give false. A
     * present value therefore never falls back to the default.
     */
    public final Boolean getBoolean(String paramName, Boolean defaultValue) {
        Boolean value = defaultValue;
        String str = getString(paramName, defaultValue == null ? null : defaultValue.toString());
        if (str != null) {
            value = Boolean.parseBoolean(str);
        }
        return value;
    }

    public final Boolean getBooleanOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getBoolean(paramName, null), er);
    }

    public final Integer getInt(String paramName) {
        return getInt(paramName, null);
    }

    /**
     * A value outside the int range, e.g. "3000000000", throws NumberFormatException rather than
     * returning the default.
     */
    public final Integer getInt(String paramName, Integer defaultValue) {
        Integer value = defaultValue;
        String str = getString(paramName, defaultValue == null ? null : defaultValue.toString());
        if (str != null) {
            value = Integer.parseInt(str);
        }
        return value;
    }

    public final Integer getIntOrThrow(String paramName, Object er) throws ParamResolverException {
        return assertNotNull(getInt(paramName, null), er);
    }

    public final <T extends Enum> T getEnum(Class<T> cl, String paramName) {
        return getEnum(cl, paramName, null);
    }

    /**
     * Gets the constants through the enum's static values() method by reflection and matches
     * name() exactly, case included. An unknown name leaves defaultValue, and the empty catch
     * swallows any reflective failure, so this overload never throws.
     */
    public final <T extends Enum> T getEnum(Class<T> cl, String paramName, T defaultValue) {
        T value = defaultValue;
        try {
            // A set default stands in by its name for a missing parameter, so the loop then finds
            // the default constant itself.
            String str = getString(paramName, defaultValue == null ? null : defaultValue.name());
            if (str != null) {
                Method m = cl.getDeclaredMethod("values");
                @SuppressWarnings("unchecked")
                T[] vals = (T[]) m.invoke(null);
                for (T val : vals) {
                    if (val.name().equals(str)) {
                        value = val;
                        break;
                    }
                }
            }
        } catch (Throwable e) {

        }
        return value;
    }

    public final <T extends Enum> T getEnumOrThrow(Class<T> cl, String paramName, Object er)
            throws ParamResolverException {
        return assertNotNull(getEnum(cl, paramName), er);
    }

    public final Date getDate(String paramName) {
        return getDate(paramName, null);
    }

    /**
     * Tries the patterns in order and keeps the first that parses: a value with a time part
     * matches the first pattern, and a bare date fails it and matches the second. If neither
     * parses, d keeps defaultValue. SimpleDateFormat.parse reads from the start of the text, is
     * lenient by default and uses the default time zone.
     */
    public final Date getDate(String paramName, Date defaultValue) {
        String[] dates = new String[] { "yyyy-MM-dd HH:mm", "yyyy-MM-dd", };
        Date d = defaultValue;
        String str = getString(paramName, null);
        if (str != null) {
            for (String sd : dates) {
                DateFormat df = new SimpleDateFormat(sd);
                try {
                    d = df.parse(str);
                } catch (ParseException e) {
                    continue;
                }
                // Reached only after a successful parse, so later patterns are not tried.
                break;
            }
        }
        return d;
    }

    /**
     * Joins every value of every key as key=value pairs separated by &, e.g. {a=[1, x y]} gives
     * "a=1&a=x+y". Only values are URL-encoded; keys are appended as they are. Pair order follows
     * the map's key order, and each list and value must be non-null.
     */
    public static String buildQuery(Map<String, List<String>> parameters) {
        try {
            StringBuilder query = new StringBuilder();
            for (String key : parameters.keySet()) {
                List<String> values = parameters.get(key);
                for (String value : values) {
                    query.append(query.length() == 0 ? "" : "&");
                    query.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            return query.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch exists only to handle the
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    public abstract Set<String> getParamKeys();

    /**
     * Raw values for a name; the subclasses here return either null or an empty array for an
     * unknown name, and getString treats both alike.
     */
    public abstract String[] getParamValues(String paramName);

    @Override
    public final String getParam(String paramName) {
        return getString(paramName);
    }

    /**
     * True only when the first value is non-empty; a parameter given as "" counts as absent.
     */
    public final boolean hasParam(String paramName) {
        return getString(paramName, null) != null;
    }

    /**
     * Case-sensitive prefix match over getParamKeys, in the key set's iteration order.
     */
    public final List<String> getParamNamesWithPreffix(String preffix) {
        List<String> ret = new ArrayList<String>();
        for (String key : getParamKeys()) {
            if (key.startsWith(preffix)) {
                ret.add(key);
            }
        }
        return ret;
    }

    public final List<String> getParamValuesFromList(String paramName, String separatorRegex,
            boolean trimItems) {
        return getParamValuesFromList(paramName, separatorRegex, trimItems, false);
    }

    /**
     * separatorRegex is a regular expression, so "|" or "." must be escaped. Empty items are
     * dropped, and with trimItems blank ones as well: ",a, ,b," split on "," with trimming gives
     * [a, b]. A missing parameter yields an empty list, or null when nullIfMissing is set.
     */
    public final List<String> getParamValuesFromList(String paramName, String separatorRegex,
            boolean trimItems, boolean nullIfMissing) {
        List<String> ret = null;
        String val = getString(paramName, null);
        if (val == null) {
            if (!nullIfMissing) {
                ret = new ArrayList<String>();
            }
        } else {
            String[] params = val.split(separatorRegex);
            ret = new ArrayList<String>();
            for (String param : params) {
                if (trimItems) {
                    param = param.trim();
                }
                if (param.length() != 0) {
                    ret.add(param);
                }
            }
        }
        return ret;
    }

    /**
     * Reads the file as UTF-8 properties and closes it through try-with-resources. Any failure,
     * including a missing file, is logged with the file name and returns null, so callers must
     * check the result.
     */
    public static ParamsResolver fromProperties(File file) {
        ParamsResolver ret = null;
        try (FileInputStream fis = new FileInputStream(file)) {
            Properties prop = new Properties();
            prop.load(new InputStreamReader(fis, "UTF-8"));
            ret = fromProperties(prop);
        } catch (Throwable e) {
            UtilLogger.log("could not load properties file ", file.getName());
            ret = null;
        }
        return ret;
    }

    /**
     * Each key maps to a one-element list holding its value, so no key in the result has more than
     * one value.
     */
    public static ParamsResolver fromProperties(Properties prop) {
        Map<String, List<String>> props = new HashMap<String, List<String>>();
        Enumeration<Object> keys = prop.keys();
        while (keys.hasMoreElements()) {
            String key = String.valueOf(keys.nextElement());
            List<String> values = Arrays.asList(prop.getProperty(key));
            props.put(key, values);
        }
        return simple(props);
    }

    /**
     * Wraps the given map as it is, so later changes to it show through. getParamValues copies
     * each list into a new array and returns null for an unknown key.
     */
    public static ParamsResolver simple(final Map<String, List<String>> params) {
        return new ParamsResolver() {

            @Override
            public final Set<String> getParamKeys() {
                return params.keySet();
            }

            @Override
            public final String[] getParamValues(String key) {
                List<String> vals = params.get(key);
                return vals == null ? null : vals.toArray(new String[vals.size()]);
            }

        };
    }

    /**
     * Reads the map as it is and returns its stored arrays themselves, so changing a returned
     * array changes the map's contents.
     */
    public static ParamsResolver fromRequest(final Map<String, String[]> params) {
        return new ParamsResolver() {

            @Override
            public final Set<String> getParamKeys() {
                return params.keySet();
            }

            @Override
            public final String[] getParamValues(String key) {
                return params.get(key);
            }

        };
    }

    /**
     * Backed by a new empty map, so every getter returns its default.
     */
    public static ParamsResolver empty() {
        return simple(new HashMap<String, List<String>>());
    }

    public static Editable editable() {
        return new Editable();
    }

    /**
     * Mutable resolver whose add appends to a key's list, keeping repeated values in order; getMap
     * returns the backing map itself, so edits made through it are seen by the getters.
     */
    public static class Editable extends ParamsResolver {

        private Map<String, List<String>> params;

        public Editable() {
            params = new HashMap<String, List<String>>();
        }

        public Map<String, List<String>> getMap() {
            return params;
        }

        public void clear() {
            params.clear();
        }

        /**
         * Every value is stored as its String.valueOf text, so a null value becomes "null" and
         * counts as present. add("k", 1) then add("k", 2) gives [1, 2], and getString("k") returns
         * "1".
         */
        public void add(String key, Object value) {
            List<String> vals = params.get(key);
            if (vals == null) {
                vals = new ArrayList<String>();
            }
            vals.add(String.valueOf(value));
            params.put(key, vals);
        }

        @Override
        public String[] getParamValues(String paramName) {
            // An unknown name gives an empty array rather than null.
            return params.containsKey(paramName) ? params.get(paramName).toArray(
                    new String[params.get(paramName).size()]) : new String[0];
        }

        @Override
        public Set<String> getParamKeys() {
            return params.keySet();
        }

    };

    /**
     * Mutable resolver that rebuilds a key's array on each put; put returns this so calls can be
     * chained.
     */
    public static class SimpleParams extends ParamsResolver {

        private Map<String, String[]> map = new HashMap<String, String[]>();

        /**
         * Copies the old array into a list, appends val and stores a new array one longer, so each
         * put costs time in proportion to the values already held. val is stored as given, and a
         * null value reads as absent in getString.
         */
        public SimpleParams put(String key, String val) {
            String[] vals = map.get(key);
            List<String> list = new ArrayList<String>();
            if (vals != null) {
                list.addAll(Arrays.asList(vals));
            }
            list.add(val);
            map.put(key, list.toArray(new String[list.size()]));
            return this;
        }

        @Override
        public String[] getParamValues(String key) {
            // Returns the stored array itself, or null for an unknown key.
            return map.get(key);
        }

        @Override
        public Set<String> getParamKeys() {
            return map.keySet();
        }
    }
}
