// Stand-in for the Box Android content SDK (not served): a request to Box's server, which this build cannot reach.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxRequest<E extends BoxObject, R extends BoxRequest<E, R>> {
    protected final String path;
    protected final BoxSession session;
    protected final Map<String, String> queryMap = new LinkedHashMap<>();

    protected BoxRequest(String path, BoxSession session) {
        this.path = path;
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    protected R param(String name, Object value) {
        queryMap.put(name, String.valueOf(value));
        return (R) this;
    }

    public R setFields(String... fields) {
        return param("fields", String.join(",", fields));
    }

    /** Box's server is not reachable from this build: the call fails as one without a network. */
    public E send() throws BoxException {
        throw new BoxException("Couldn't connect to the Box API due to a network error.",
                new IOException("Box's server is not reachable: " + path + " " + queryMap));
    }

    public BoxFutureTask<E> toTask() {
        return new BoxFutureTask<>(this);
    }
}
