// Stand-in for the Box Android content SDK (not served): an error of a Box call.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxError;

public class BoxException extends Exception {
    public BoxException(String message) {
        super(message);
    }

    public BoxException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The error that Box's server sent back; null, as no call reaches the server. */
    public BoxError getAsBoxError() {
        return null;
    }
}
