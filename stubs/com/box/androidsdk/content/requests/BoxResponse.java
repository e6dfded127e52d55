// Stand-in for the Box Android content SDK (not served): the outcome of a request run as a task.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxObject;

public class BoxResponse<E extends BoxObject> {
    private final E result;
    private final Exception exception;

    public BoxResponse(E result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public E getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
