package app.login;

import com.fenlerel.connect.common.io.ApiException;

/**
 * The pending result of an account call: await runs it on the calling thread, addCallback runs it
 * in the background and reports to the callback.
 */
public interface LoginTag<T> {
    T await() throws ApiException;

    void addCallback(LoginCallback2<T> callback);
}
