// Stand-in for the Box Android content SDK (not served): an error of a Box call.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxError;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxException extends Exception {
    private final String response;

    public BoxException(String message) {
        this(message, (String) null);
    }

    public BoxException(String message, Throwable cause) {
        super(message, cause);
        response = null;
    }

    /** Box's server answered other than 2xx (the message names the status) with the body. */
    public BoxException(String message, String response) {
        super(message);
        this.response = response;
    }

    /** The error that Box's server sent back, or null when it sent none. */
    public BoxError getAsBoxError() {
        try {
            return response == null || response.isEmpty() ? null : new BoxError(new JSONObject(response));
        } catch (JSONException e) {
            return null;
        }
    }
}
