/*
 * Re-indents JSON text with four spaces per level, decided only by the first and last characters.
 */
package com.fenlerel.connect.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectsUtil {

    public static String prettify(String string) throws JSONException {
        // Text that is braced or bracketed must parse as JSON, or JSONException is thrown.
        // Anything else, such as plain text, is returned unchanged.
        if (string.startsWith("{") && string.endsWith("}")) {
            JSONObject object = new JSONObject(string);
            return object.toString(4);

        } else if (string.startsWith("[") && string.endsWith("]")) {
            JSONArray object = new JSONArray(string);
            return object.toString(4);

        } else {
            return string;
        }
    }

}
