package app.push.dispatch;

import android.content.Context;

/**
 * A handler whose getPayloadClass returns null never receives that message type.
 */
public interface MessageHandler<T> {
    Class<T> getPayloadClass(String type);

    int getPriority();

    /**
     *
     * @return true to stop propagation to other handlers, false otherwise.
     */
    boolean handle(Context context, String type, T payload, DispatchResult result);
}
