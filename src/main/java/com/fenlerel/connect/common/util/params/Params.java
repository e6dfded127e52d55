/*
 * Gives typed, defaulting reads over named string parameters that may each hold several values.
 * Subclasses supply only getParamKeys and getParamValues; every typed getter goes through
 * getString, which takes the first value, treats an empty string as absent and then falls back to
 * the default. The static factories wrap a list map, a request-style array map, a Properties
 * source or one key and value, and Editable is the mutable variant. The OrThrow getters read with
 * a null default so that an absent value reaches assertNotNull.
 */
package com.fenlerel.connect.common.util.params;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.util.UtilLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Typed access to named string parameters backed by maps, properties or
 * request parameter maps.
 */
public abstract class Params {
	/**
	 * The second argument picks the failure: null gives a bare IllegalArgumentException, an
	 * ApiErrorCode gives an ApiException, and anything else becomes the IllegalArgumentException
	 * message via String.valueOf.
	 */
	public static <T> T assertNotNull(T object, Object exception) {
		if (object != null) {
			return object;
		} else if (exception == null) {
			throw new IllegalArgumentException();
		} else if (exception instanceof ApiErrorCode) {
			throw new ApiException((ApiErrorCode) exception);
		} else {
			throw new IllegalArgumentException(String.valueOf(exception));
		}
	}

	/**
	 * Keys are appended as they are, while values are URL-encoded as UTF-8 and null values
	 * skipped; each value makes its own pair, so {a: ["x y", "z"]} gives a=x+y&a=z. Pair order
	 * follows the map's key iteration.
	 */
	public static String buildQuery(Map<String, List<String>> map) {
		try {
			StringBuilder buffy = new StringBuilder();
			for (String string : map.keySet()) {
				for (String value : map.get(string)) {
					if (value == null) {
						continue;
					}
					buffy.append(buffy.length() == 0 ? "" : "&");
					buffy.append(string);
					buffy.append("=");
					buffy.append(URLEncoder.encode(value, "UTF-8"));
				}
			}
			return buffy.toString();
		} catch (UnsupportedEncodingException exception) {
			throw new RuntimeException(exception);
		}
	}

	public static Editable editable() {
		return new Editable();
	}

	/**
	 * Copies every value of every key into a new Editable; add drops null entries inside the
	 * arrays.
	 */
	public static Editable editable(Map<String, String[]> map) {
		Editable editable = new Editable();
		for (String key : map.keySet()) {
			String[] value = map.get(key);
			for (String string : value) {
				editable.add(key, string);
			}
		}
		return editable;
	}

	public static Params empty() {
		return simple(new HashMap<>());
	}

	/**
	 * Reads the file as UTF-8. On any failure it logs the file name and returns null instead of
	 * throwing; the stream is always closed.
	 */
	public static Params fromProperties(File file) {
		try (FileInputStream inputStream = new FileInputStream(file);
				InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8")) {
			Properties properties = new Properties();
			properties.load(reader);
			return fromProperties(properties);
		} catch (Throwable exception) {
			UtilLogger.log("could not load properties file ", file.getName());
			return null;
		}

	}

	public static Params fromProperties(Properties properties) {
		Map<String, List<String>> map = new HashMap<>();
		for (Enumeration<Object> enumeration = properties.keys(); enumeration
				.hasMoreElements();) {
			String key = String.valueOf(enumeration.nextElement());
			String value = properties.getProperty(key);
			map.put(key, Arrays.asList(value));
		}
		return simple(map);
	}

	/**
	 * Reads straight through to the given map with no copy, so later changes to it are visible;
	 * this is the only factory that overrides toLoggableString, printing each key with its values
	 * on one line.
	 */
	public static Params fromRequest(Map<String, String[]> map) {
		return new Params() {
			@Override
			public String[] getParamValues(String key) {
				return map.get(key);
			}

			@Override
			public Set<String> getParamKeys() {
				return map.keySet();
			}

			@Override
			public String toLoggableString() {
				StringBuilder buffy = new StringBuilder();
				for (String key : map.keySet()) {
					buffy.append(key).append(" = ");
					buffy.append(Arrays.asList(map.get(key)));
					buffy.append("\n");
				}
				return buffy.toString();
			}
		};
	}

	/**
	 * Answers only for the exact key; any other key gets an empty array, which getString turns
	 * into null.
	 */
	public static Params keyValue(final String key, final String value) {
		return new Params() {

			@Override
			public String[] getParamValues(String requestedKey) {
				if (requestedKey.equals(key)) {
					return new String[] { value };
				} else {
					return new String[0];
				}
			}

			@Override
			public Set<String> getParamKeys() {
				return new HashSet<>(Arrays.asList(key));
			}
		};
	}

	/**
	 * Null input or any text Long.parseLong rejects, including values outside the long range,
	 * returns the default.
	 */
	public static long parseLong(String string, long defaultValue) {
		if (string == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(string);
		} catch (NumberFormatException exception) {
			return defaultValue;
		}
	}

	/**
	 * Looks up the given map live and copies the list into a fresh array on each call; a missing
	 * key yields null.
	 */
	public static Params simple(Map<String, List<String>> map) {
		return new Params() {
			@Override
			public String[] getParamValues(String key) {
				List<String> list = map.get(key);
				return list == null ? null : list.toArray(new String[list.size()]);
			}

			@Override
			public Set<String> getParamKeys() {
				return map.keySet();
			}
		};
	}

	public String buildQuery() {
		Map<String, List<String>> map = new HashMap<>();
		for (String key : getParamKeys()) {
			map.put(key, Arrays.asList(getParamValues(key)));
		}
		return buildQuery(map);
	}

	/**
	 * A missing key gives an empty list; a value that is not a whole number makes Long.valueOf
	 * throw NumberFormatException.
	 */
	public List<Long> getAsLongArray(String key) {
		return Stream.of(Optional.ofNullable(getParamValues(key)).orElse(new String[] {}))
				.map(Long::valueOf).collect(Collectors.toList());
	}

	public final Boolean getBoolean(String key) {
		return getBoolean(key, null);
	}

	/**
	 * The default is fed to getString as text and parsed back, and parseBoolean yields true only
	 * for "true" in any case, so a stored "yes" or "1" reads as false.
	 */
	public final Boolean getBoolean(String key, Boolean _default) {
		String string = getString(key, _default == null ? null : String.valueOf(_default));
		if (string == null) {
			return _default;
		} else {
			return Boolean.parseBoolean(string);
		}
	}

	public final Boolean getBooleanOrThrow(String key, Object exception) {
		return assertNotNull(getBoolean(key, null), exception);
	}

	public final Date getDate(String key) {
		return getDate(key, null);
	}

	/**
	 * Parse failures are swallowed and end in the default; unlike the DateFormat overload this
	 * never throws ParseException.
	 */
	public final Date getDate(String key, Date _default) {
		String[] formats = { "yyyy-MM-dd HH:mm",
				"yyyy-MM-dd" };
		String string = getString(key);
		if (string == null) {
			return _default;
		}
		// DateFormat.parse accepts a match on a leading part of the text, so the longer pattern
		// must come first; tried the other way round, a value with a time would parse as its date
		// alone.
		for (String format : formats) {
			DateFormat df = new SimpleDateFormat(format);
			try {
				return df.parse(string);
			} catch (ParseException e) {
			}
		}
		return _default;
	}

	public Date getDate(DateFormat format, String key) throws ParseException {
		String string = getString(key);
		if (string == null) {
			return null;
		} else {
			return format.parse(string);
		}
	}

	public final Double getDouble(String key) {
		return getDouble(key, null);
	}

	/**
	 * Text that parseDouble rejects throws NumberFormatException rather than falling back to the
	 * default.
	 */
	public final Double getDouble(String key, Double _default) {
		String string = getString(key, _default == null ? null : String.valueOf(_default));
		if (string == null) {
			return _default;
		} else {
			return Double.parseDouble(string);
		}
	}

	public final Double getDoubleOrThrow(String key, Object exception) {
		return assertNotNull(getDouble(key, null), exception);
	}

	@SuppressWarnings("unchecked")
	public final <T extends Enum> T getEnum(Class<T> clazz, String key) {
		return getEnum(clazz, key, null);
	}

	/**
	 * Matching is exact and case-sensitive against each constant's name; a missing value, no
	 * matching constant or any reflection failure returns the default.
	 */
	public final <T extends Enum> T getEnum(Class<T> clazz, String key,
			T _default) {
		try {
			String string = getString(key, _default == null ? null : _default.name());
			if (string == null) {
				return _default;
			}
			final T[] enums = (T[]) clazz.getDeclaredMethod("values").invoke(null);
			for (T t : enums) {
				if (t.name().equals(string)) {
					return t;
				}
			}
		} catch (Throwable exception) {
			// don't care
		}
		return _default;
	}

	public final <T extends Enum> T getEnumOrThrow(Class<T> clazz, String key,
			Object exception) {
		return assertNotNull(getEnum(clazz, key), exception);
	}

	public final File getFile(String key) {
		return getFile(key, null);
	}

	public final File getFile(String key, File _default) {
		String string = getString(key);
		if (string == null) {
			return _default;
		} else {
			return new File(string);
		}
	}

	public final Float getFloat(String key) {
		return getFloat(key, null);
	}

	public final Float getFloat(String key, Float _default) {
		String string = getString(key, _default == null ? null : String.valueOf(_default));
		if (string == null) {
			return _default;
		} else {
			return Float.parseFloat(string);
		}
	}

	public final Float getFloatOrThrow(String key, Object exception) {
		return assertNotNull(getFloat(key, null), exception);
	}

	public final Integer getInt(String key) {
		return getInt(key, null);
	}

	/**
	 * Integer.parseInt accepts no decimal point, so "1.5" throws here though getDouble would read
	 * it.
	 */
	public final Integer getInt(String key, Integer _default) {
		String string = getString(key, _default == null ? null : String.valueOf(_default));
		if (string == null) {
			return _default;
		} else {
			return Integer.parseInt(string);
		}
	}

	public final Integer getIntOrThrow(String key, Object exception) {
		return assertNotNull(getInt(key, null), exception);
	}

	public final Long getLong(String key) {
		return getLong(key, null);
	}

	public final Long getLong(String key, Long _default) {
		String string = getString(key, _default == null ? null : String.valueOf(_default));
		if (string != null) {
			return Long.parseLong(string);
		}
		return _default;
	}

	public final Long getLongOrThrow(String key, Object exception) {
		return assertNotNull(getLong(key, null), exception);
	}

	/**
	 * Reads numbered name/value pairs: for prefix "h" it reads h-0-name and h-0-value, then
	 * h-1-name and so on, until the first name that is missing or blank. Names and values are
	 * trimmed, a missing value becomes an empty string, and a repeated name keeps its last value.
	 */
	public Map<String, String> getMapFromTable(String prefix) {
		Map<String, String> map = new HashMap<>();
		int count = 0;
		while (true) {
			String subString = prefix + "-" + count++;
			String name = getString(subString + "-name", "").trim();
			String value = getString(subString + "-value", "").trim();
			if (name.isEmpty()) {
				break;
			}
			map.put(name, value);
		}
		return map;
	}

	public final String getParam(String key) {
		return getString(key);
	}

	/**
	 * Parses the first value as properties text, so a value of a=1 and b=2 on separate lines gives
	 * {a=1, b=2}; a missing value or a load failure gives an empty map.
	 */
	public final Map<String, String> getParamAsPropertiesMap(String key) {
		String paramString = getString(key, null);
		Map<String, String> map = new HashMap<>();
		if (paramString == null) {
			return map;
		}
		paramString = paramString.trim();
		Properties properties = new Properties();
		try {
			InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(paramString.getBytes("UTF-8")),
					"UTF-8");
			properties.load(reader);
		} catch (Throwable exception) {
			return map;
		}
		for (Object _key : properties.keySet()) {
			_key = String.valueOf(_key);
			map.put((String) _key, properties.getProperty((String) _key));
		}
		return map;
	}

	public abstract Set<String> getParamKeys();

	public final List<String> getParamNamesWithPreffix(String preffix) {
		List<String> paramNames = new ArrayList<>();
		for (String paramName : getParamKeys()) {
			if (paramName.startsWith(preffix)) {
				paramNames.add(paramName);
			}
		}
		return paramNames;
	}

	public abstract String[] getParamValues(String name);

	/**
	 * The first value must be JSON array text; each element is turned to text with String.valueOf,
	 * and malformed input throws JSONException. A missing key gives an empty list.
	 */
	public List<String> getParamValuesFromJsonArray(String key) throws JSONException {
		String value = getString(key);
		if (value == null) {
			return new ArrayList<>();
		}
		JSONArray jsonArray = new JSONArray(value);
		List<String> list = new ArrayList<>(jsonArray.length());
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(String.valueOf(jsonArray.get(i)));
		}
		return list;
	}

	public final List<String> getParamValuesFromList(String preffix, String separator, boolean trim) {
		return getParamValuesFromList(preffix, separator, trim, false);
	}

	/**
	 * nullIfEmpty only decides the result for a missing or empty parameter; a present value whose
	 * parts are all blank still gives an empty list.
	 */
	public final List<String> getParamValuesFromList(String preffix, String separator, boolean trim,
			boolean nullIfEmpty) {
		String paramString = getString(preffix, null);
		if (paramString == null) {
			if (nullIfEmpty) {
				return null;
			} else {
				return new ArrayList<>();
			}
		}
		// The separator is a regular expression, so characters such as "." or "|" need escaping.
		// With "," and trim on, "a, ,b" yields [a, b]; without trim the middle " " part survives.
		String[] parts = paramString.split(separator);
		List<String> list = new ArrayList<>();
		for (String part : parts) {
			if (trim) {
				part = part.trim();
			}
			if (part.length() == 0) {
				continue;
			}
			list.add(part);
		}
		return list;
	}

	/**
	 * Whitespace-only counts as missing, and the value returned is trimmed.
	 */
	public String getRequiredString(String paramName) {
		String value = getParam(paramName);
		if (value == null || value.trim().isEmpty()) {
			throw new IllegalArgumentException("Required field '" + paramName + "' is missing");
		}
		return value.trim();
	}

	public final String getString(String key) {
		return getString(key, (String) null);
	}

	/**
	 * Only the first value is looked at: for values ["", "x"] the empty first value becomes null
	 * and the default is returned, never "x". A null or empty array also yields the default.
	 */
	public final String getString(String key, String _default) {
		String[] values = getParamValues(key);
		String value = values == null || values.length == 0 ? null : values[0];
		if (value != null && value.isEmpty()) {
			value = null;
		}
		if (value == null) {
			value = _default;
		}
		return value;
	}

	public final String getStringOrThrow(String key, Object exception) {
		return assertNotNull(getString(key, (String) null), exception);
	}

	public Map<String, String> getStringValues() {
		Map<String, String> result = new HashMap<>();
		for (String key : getParamKeys()) {
			String value = getParam(key);
			result.put(key, value);
		}
		return result;
	}

	/**
	 * Returns every value, not just the first; a null array becomes an empty list.
	 */
	public List<String> getStrings(String name) {
		String[] value = getParamValues(name);
		return value == null ? new ArrayList<>() : Arrays.asList(value);
	}

	public final boolean hasParam(String name) {
		return getString(name, (String) null) != null;
	}

	public String toLoggableString() {
		return getClass().getSimpleName();
	}

	/**
	 * Mutable Params backed by a public map of value lists; getMap hands out that same map, so
	 * edits through it change this object.
	 */
	public static class Editable extends Params {
		public Map<String, List<String>> params = new HashMap<String, List<String>>();

		/**
		 * Null values are ignored; others are stored as String.valueOf text and appended after the
		 * key's existing values.
		 */
		public Editable add(String key, Object value) {
			if (value == null) {
				return this;
			}
			List<String> list = params.get(key);
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.add(String.valueOf(value));
			params.put(key, list);
			return this;
		}

		public void clear() {
			params.clear();
		}

		public Map<String, List<String>> getMap() {
			return params;
		}

		@Override
		public Set<String> getParamKeys() {
			return params.keySet();
		}

		/**
		 * A missing key gives an empty array rather than null.
		 */
		@Override
		public String[] getParamValues(String key) {
			return params.containsKey(key) ? params.get(key).toArray(new String[params.get(key).size()])
					: new String[] {};
		}

		/**
		 * Drops all existing values for the key before adding; a null value therefore just removes
		 * the key.
		 */
		public Editable replaceValue(String key, String value) {
			params.remove(key);
			add(key, value);
			return this;
		}
	}
}
