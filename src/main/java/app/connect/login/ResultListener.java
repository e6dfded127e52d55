package app.connect.login;

import app.login.LoginCallback2;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

/**
 * Forwards an ApiResponse to a LoginCallback2: success passes result.value to onSuccess, and any
 * other outcome passes result.error to onError.
 */
public class ResultListener implements ApiCallback {

  public final LoginCallback2 listener;

  public ResultListener(ApiResultTask apiResultTask, LoginCallback2 callback) {
    this.listener = callback;
  }

  @Override
  public void onResult(ApiResponse result) {
    // With no listener, the response is dropped.
    if (listener == null) {
      return;
    }

    if (result.isSuccess()) {
      listener.onSuccess(result.value);
    } else {
      listener.onError(result.error);
    }
  }

  @Override
  public boolean isActive() {
    return false;
  }
}
