/*
 * Empty marker interface for the host that ServerController holds and casts.
 */
package app.server;

public interface ServerHost {}
