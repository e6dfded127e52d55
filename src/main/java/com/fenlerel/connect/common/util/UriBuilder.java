/*
 * Builds a URL from a base string and query parameters kept in a mutable map. build adds "?" and
 * the query only when at least one parameter is set. Each value is turned into text with
 * String.valueOf and URL-encoded as UTF-8, while keys are appended as they are, in HashMap order.
 */
package com.fenlerel.connect.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UriBuilder {

    public String base;
    public Map<String, Object> values = new HashMap<>();

    public UriBuilder(String base) {
        this.base = base;
    }

    public String build() {
        try {
            String query = buildQuery();
            // With no parameters the base is returned unchanged, with no trailing "?".
            return query == null ? base : base + "?" + query;
        } catch (UnsupportedEncodingException ex) {
            System.out.println("error building uri");
            ex.printStackTrace();
            return null;
        }
    }

    public String buildQuery() throws UnsupportedEncodingException {
        String query = null;
        if (values != null && !values.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String key : values.keySet()) {
                sb.append(sb.length() == 0 ? "" : "&");
                // String.valueOf turns a null value into the text null. A space is encoded as "+",
                // so a value of "a b" becomes a+b.
                String valueStr = URLEncoder.encode(String.valueOf(values.get(key)), "UTF-8");
                sb.append(key).append("=").append(valueStr);
            }

            query = sb.toString();
        }

        return (query);
    }

    public UriBuilder setParam(String name, Object value) {
        // Setting the same name again replaces the earlier value. The builder is returned so calls
        // can be chained.
        values.put(name, value);
        return this;
    }

}
