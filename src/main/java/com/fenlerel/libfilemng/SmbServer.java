/*
 * Network server entry for SMB shares; it adds a domain to the fields NetworkServer holds and to
 * equality.
 */
package com.fenlerel.libfilemng;

import app.util.DialogUtils;

public class SmbServer extends NetworkServer {
    public static final long serialVersionUID = 6727440646733488895L;
    public final String domain;

    public String getHost() {
        return host;
    }

    /** The address the host name resolved to (kept for the listing). */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * The domain is fixed at construction; everything else goes to NetworkServer with type SMB.
     */
    public SmbServer(String domain, String name, String folder, String username, boolean promptPassword, String password) {
        super(Type.SMB, name, folder, username, promptPassword, password);
        this.domain = domain;
    }

    /**
     * Leaves domain null.
     */
    @Deprecated
    public SmbServer() {
        this.domain = null;
    }

    /**
     * Equal only when the base fields match, obj is an SmbServer, and the domains compare equal
     * through DialogUtils.objectsEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof SmbServer)) {
            return false;
        }
        SmbServer server = (SmbServer) obj;
        if (DialogUtils.objectsEqual(this.domain, server.domain)) {
            return true;
        }
        return false;
    }
}
