/*
 * A single operation run against a client, returning a result or throwing any Throwable.
 */
package app.cloud.upload;

public interface ClientCallable<RESULT, CLIENT> {
    RESULT call(CLIENT client) throws Throwable;
}
