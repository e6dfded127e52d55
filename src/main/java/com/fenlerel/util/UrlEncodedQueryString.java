/*
 * Collects query parameters as an insertion-ordered map from name to a list of values and renders
 * them as a UTF-8 form-encoded string joined with '&'. Equality and hashing are both computed from
 * that rendered string.
 */
package com.fenlerel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UrlEncodedQueryString {

    /**
     * The insertion order fixes the order of pairs in the output, so two objects with the same
     * pairs added in a different order are not equal.
     */
    public final Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();

    public static final String separators;

    public enum Separator {
        AMPERSAND {
            @Override
            public String toString() {
                return "&";
            }
        }, SEMICOLON {
            @Override
            public String toString() {
                return ";";
            }
        };
    }

    static {
        // Concatenates the two symbols, giving "&;".
        separators = "" + Separator.AMPERSAND + Separator.SEMICOLON;
    }

    /**
     * With stacking on, the value is appended to an existing list, and a missing name gets a new
     * one-element list; a null value is stored and later rendered as a bare name. With stacking
     * off, a null value removes the name and any other value replaces the list. Example:
     * ("a","1",true), then ("a","2",true) renders "a=1&a=2"; a following ("a","3",false) renders
     * "a=3".
     */
    public final void addParameter(String parameterName, String parameterValue, boolean stackParameter) {
        if (parameterName == null)
            throw new NullPointerException("name");

        List<String> parameterValues = null;
        if (stackParameter) {
            parameterValues = this.parameters.get(parameterName);
            if (parameterValues != null)
                parameterValues.add(parameterValue);
        } else if (parameterValue == null) {
            this.parameters.remove(parameterName);
            return;
        }

        if (parameterValues == null) {
            parameterValues = new ArrayList<String>();
            parameterValues.add(parameterValue);
            this.parameters.put(parameterName, parameterValues);
        }
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof UrlEncodedQueryString))
            return false;

        return toString().equals(obj.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        // Output always uses '&'; the SEMICOLON constant is never chosen here.
        Separator separator = Separator.AMPERSAND;
        StringBuilder stringBuilder = new StringBuilder();
        for (String parameterName : this.parameters.keySet()) {
            List<String> parameterValues = this.parameters.get(parameterName);
            for (String parameterValue : parameterValues) {
                // A separator goes before every pair except the first.
                if (!(stringBuilder.length() == 0))
                    stringBuilder.append(separator);
                try {
                    stringBuilder.append(URLEncoder.encode(parameterName, "UTF-8"));
                    if (parameterValue != null) {
                        stringBuilder.append('=');
                        stringBuilder.append(URLEncoder.encode(parameterValue, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset that every Java platform must support, so this wrapper
                    // only turns the checked exception into an unchecked one.
                    throw new RuntimeException(e);
                }
            }
        }
        return stringBuilder.toString();
    }
}
