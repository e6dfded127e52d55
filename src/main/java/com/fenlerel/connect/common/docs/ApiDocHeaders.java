/*
 * Collects request header names and example values from the static fields of ApiHeaders marked
 * RequestHeader, then answers which headers each authorisation type needs. HeaderItem equality
 * goes by name only, which lets callers merge the headers of several authorisation types without
 * duplicates.
 */
package com.fenlerel.connect.common.docs;

import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.util.ApiHeaders;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiDocHeaders {
	private Map<String, HeaderItem> items = new HashMap<String, HeaderItem>();

	public ApiDocHeaders() throws IllegalAccessException {
		for (Field field : ApiHeaders.class.getDeclaredFields()) {
			if (field.getAnnotation(ApiHeaders.RequestHeader.class) != null) {
				// field.get(null) reads a static field; each such field must also carry Example
				// with at least one value, and only the first value is kept.
				HeaderItem item = new HeaderItem(String.valueOf(field.get(null)), field.getAnnotation(Example.class).value()
						[0]);
				items.put(item.getName(), item);
			}
		}
	}

	public List<HeaderItem> get(Authorisation.Type authType) {
		// For example, user needs lang, app, pushtkn, account and tkn, while partner_sign needs
		// only app, ts and sign; a type not listed here yields null.
		return (authType == null ? get("lang", "app", "pushtkn") :
				authType == Authorisation.Type.user ? get("lang", "app", "pushtkn", "account", "tkn") :
						authType == Authorisation.Type.application ? get("lang", "app", "pushtkn", "ts", "sign") :
								authType == Authorisation.Type.partner_sign ? get("app", "ts", "sign") :
										authType == Authorisation.Type.partner ? get("lang", "app", "tkn") :
												authType == Authorisation.Type.partner_nu ? get("lang", "app") :
														null);
	}

	public List<HeaderItem> get(String... items) {
		List<HeaderItem> result = new ArrayList<HeaderItem>();
		for (String item : items) {
			// A name absent from the table adds null to the list rather than being skipped.
			HeaderItem headerItem = this.items.get(item);
			result.add(headerItem);
		}
		return result;
	}

	public Map<String, HeaderItem> getItems() {
		return items;
	}

	public static class HeaderItem {
		private String name;
		private String example;

		public HeaderItem(String name, String example) {
			this.name = name;
			this.example = example;
		}

		public String getName() {
			return name;
		}

		public String getExample() {
			return example;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof HeaderItem && ((HeaderItem) o).getName().equals(name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}
	}
}
