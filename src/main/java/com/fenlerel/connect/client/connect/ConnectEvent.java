/*
 * Carries a login-related event kind, such as logged in, logged out or profile changed, together
 * with an untyped payload.
 */
package com.fenlerel.connect.client.connect;

public class ConnectEvent {
    public Object data;
    public com.fenlerel.connect.client.connect.ConnectEvent.Type type;

    public enum Type {
        loggedIn,
        loggedOut,
        profileChanged,
        loginEnabledChanged,
        dataChanged,
        loginSkipped,
        loginSyncComplete
    }

    public ConnectEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }
}
