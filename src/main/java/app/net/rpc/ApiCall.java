/*
 * A remote call that runs blocking through execute or asynchronously through enqueue.
 */
package app.net.rpc;

public abstract class ApiCall<T> {
    public Runnable cancelAction;

    public abstract ApiResponse<T> execute(boolean retry);
    public abstract void enqueue(ApiCallback<T> callback);
}
