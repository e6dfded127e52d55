// Stand-in for the Box Android content SDK (not served): a request run as a task, its outcome handed to listeners.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.requests.BoxRequest;
import com.box.androidsdk.content.requests.BoxResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

public class BoxFutureTask<E extends BoxObject> extends FutureTask<BoxResponse<E>> {
    public interface OnCompletedListener<E extends BoxObject> {
        void onCompleted(BoxResponse<E> response);
    }

    private final List<OnCompletedListener<E>> listeners = new CopyOnWriteArrayList<>();

    public BoxFutureTask(final BoxRequest<E, ?> request) {
        super(() -> {
            try {
                return new BoxResponse<>(request.send(), null);
            } catch (Exception e) {
                return new BoxResponse<>(null, e);
            }
        });
    }

    public BoxFutureTask<E> addOnCompletedListener(OnCompletedListener<E> listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    protected void done() {
        BoxResponse<E> response;
        try {
            response = get();
        } catch (Exception e) { // cancelled or interrupted
            response = new BoxResponse<>(null, e);
        }
        for (OnCompletedListener<E> listener : listeners)
            listener.onCompleted(response);
    }
}
