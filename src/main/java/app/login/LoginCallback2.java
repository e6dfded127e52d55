/*
 * Result callback: onSuccess receives the value, and onError receives a possibly null
 * ApiException.
 */
package app.login;

import androidx.annotation.Nullable;

import com.fenlerel.connect.common.io.ApiException;

public interface LoginCallback2<T> {
    void onSuccess(T t);
    void onError(@Nullable ApiException exception);
}
