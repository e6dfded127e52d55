/*
 * A NetworkServer for FTP or FTPS that adds a port, a text encoding, a connection mode and an
 * encryption mode. These extra fields enter both the key and equals.
 */
package com.fenlerel.libfilemng;

import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

public class FtpServer extends NetworkServer {

    @Deprecated
    public FtpServer() {
        // The no-argument constructor fills the final fields with placeholders: port -1 and null
        // for the rest.
        this.port = -1;
        this.encoding = null;
        this.conn = null;
        this.crypt = null;
    }

	public final int port;
    public final String encoding;
    public final ConnectionMode conn;
    public final EncryptionMode crypt;

    public enum ConnectionMode {
        Active,
        Passive;
    }
    public enum EncryptionMode {
        Implicit,
        Explicit;
    }

	public FtpServer(Type type, String host, int port, String user, String pass, boolean guest, String encoding, String displayName, ConnectionMode conn, EncryptionMode crypt) {
        super(type, host, user, pass, guest, displayName);
        // Debug reports, with the type as the message, any type other than FTP or FTPS.
        Debug.checkWithMessage(type == Type.FTP || type == Type.FTPS, type);
		this.port = port;
        this.encoding = encoding;
        this.conn = conn;
        this.crypt = crypt;
	}

    @Override
    public String getKey() {
        // Appends port, conn, crypt and encoding, in that order, to the base fields before
        // hashing.
        return super.computeHash(port, conn, crypt, encoding);
    }

    @Override
    public boolean equals(Object o) {
        // Base equality (type, host, user, pass, guest) comes first. The inherited hashCode uses
        // only those base fields, so equal servers still hash the same.
        if(!super.equals(o))
            return false;

        if (!(o instanceof FtpServer))
            return false;

        FtpServer other = (FtpServer) o;

        return this.port == other.port
                && DialogUtils.isEqual(this.encoding, other.encoding)
                && this.conn == other.conn
                && this.crypt == other.crypt;
    }

    /**
     * Fixed so that stored serialized instances stay readable; changing it makes existing data
     * fail to deserialize.
     */
    public static final long serialVersionUID = 5107537878751594615L;
}
