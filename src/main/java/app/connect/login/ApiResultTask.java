/*
 * Wraps one ApiCall as a LoginTag that runs in one of two ways: addCallback enqueues the call with
 * a ResultListener that forwards the response, while await executes it on the calling thread and
 * returns the value or throws.
 */
package app.connect.login;

import app.login.LoginCallback2;
import app.login.LoginTag;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiResponse;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;

public class ApiResultTask implements LoginTag {

  public final ApiCall delegate;

  public ApiResultTask(ApiClientBase clientBase, ApiCall delegate) {
    this.delegate = delegate;
  }

  public void addCallback(LoginCallback2 listener) {
    delegate.enqueue(new ResultListener(this, listener));
  }


  /**
   * Executes the call synchronously and returns its value.
   *
   * @throws ApiException if the call did not succeed
   */
  public Object await() throws ApiException {
    long millis = System.currentTimeMillis();
    ApiResponse result = delegate.execute(false);
    if (DebugFlags.DORLERIA_LOGS.on) {
      String message = "Took " + (System.currentTimeMillis() - millis) + " for result: " + result;
    }
    // A failed response throws its own error when it carries one; otherwise an ApiException is
    // built from the response's error code.
    if (result.isSuccess()) {
      return result.value;
    } else if (result.error != null) {
      throw result.error;
    } else {
      throw new ApiException(result.getErrorCode());
    }
  }
}
