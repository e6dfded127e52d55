package app.connect.login;

import app.login.LoginTag;
import app.net.rpc.ApiCall;
import app.net.rpc.ConnectApiClient;

import b.a.d0.a.account.ConnectSession;

/**
 * Creates a task wrapper around connect api
 */
public abstract class ApiClientBase {
  public ConnectSession client;

  public ApiClientBase(ConnectSession connectUser) {
    this.client = connectUser;
  }

  // The result argument is not used; the client's pending request is wrapped instead.
  public <T> LoginTag<T> wrapResult(T result) {
    // Java evaluates the argument before this body runs, so the caller's service call has already
    // happened when pendingRequest is read.
    ConnectApiClient api = client.credentials;
    ApiCall call = api.createCall(api.baseUrl, false);
    return new ApiResultTask(this, call);
  }
}
