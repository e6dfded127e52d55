/*
 * Describes a WebDAV server by adding a port to the inherited network-server fields, and uses that
 * port in the address and in equality.
 */
package com.fenlerel.libfilemng;

import com.fenlerel.android.ui.Debug;

public class WebDavServer extends NetworkServer {
    public final int port;

    @Override
    public String getAddress() {
        return super.formatAddress(new Object[]{port});
    }

    @Deprecated
    public WebDavServer() {
        // Without arguments there is no port to store, so it is set to -1.
        this.port = -1;
    }

    public WebDavServer(Type type, String hostName, int port, String ip, String userName, boolean savePwd, String pwd) {
        super(type, hostName, ip, userName, savePwd, pwd);
        // Accepts only the plain and SSL WebDAV types, reporting the rejected type as the message.
        Debug.checkWithMessage(type == Type.WEBDAV_PLAIN || type == Type.WEBDAV_SSL, "" + type);
        this.port = port;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Compared only after the inherited fields have matched.
        return this.port == ((WebDavServer) obj).port;
    }
}
