/*
 * Serializable base for a saved network server, mapped by Jackson through its fields. It holds the
 * type, host, credentials, guest flag and display name, plus a mutable id and ip. getKey hashes a
 * concatenation of fields, while equals and hashCode compare only type, host, user, pass and
 * guest, ignoring the display name, id and ip.
 */
package com.fenlerel.libfilemng;

import app.util.DialogUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

/**
 * Jackson reads and writes fields of any visibility and ignores getters, so getAddress and getKey
 * are not treated as properties.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class NetworkServer implements Serializable {
    @Deprecated
    public NetworkServer() {
        // The no-argument constructor leaves every final field null or false.
        this.type = null;
        this.displayName = null;
        this.pass = null;
        this.user = null;
        this.host = null;
        this.guest = false;
    }

    public enum Type {
        SMB,
        FTP,
        FTPS,
        WEBDAV_PLAIN,
        WEBDAV_SSL
    }

	public final Type type;
	public final String host;
	public final String user;
	public final String pass;
	public final boolean guest;
	public final String displayName;
    /**
     * Set to -1 by the main constructor.
     */
    public int id;

    /**
     * Part of the key from computeHash but not of equals or hashCode.
     */
    public String ip;


    public NetworkServer(Type type, String host, String user, String pass, boolean guest, String displayName) {
        this.id = -1;
        this.type = type;
        this.host = host;
        this.user = user;
        this.pass = pass;
        this.guest = guest;
        // The display name is trimmed and a blank one becomes null; for example, " NAS " becomes
        // "NAS" and "  " becomes null.
        if (displayName != null)
        {
            displayName = displayName.trim();
            if (displayName.isEmpty())
                displayName = null;
        }

        this.displayName = displayName;
	}

	/** The address shown for the server: the host, then each extra part (a port, ...) after a colon. */
	public String getAddress() {
		return formatAddress(new Object[0]);
	}

	/**
	 * For example, host "h" with parts {21} gives "h:21", and no parts gives just "h".
	 */
	public String formatAddress(Object[] parts) {
		StringBuilder sb = new StringBuilder(host);
		for (Object part : parts)
			sb.append(':').append(part);
		return sb.toString();
	}

	public String getKey() {
		return computeHash();
	}

	public String computeHash(Object... additionalParams) {
		// Fields are joined with no separator, and nulls appear as "null". For example, guest
		// false, user "u", host "h", type FTP and ip null give "falseuhFTPnull", and the decimal
		// hashCode of that string is returned.
		String ret = guest + user + host + type + ip;
		for(Object o : additionalParams) {
			ret += o;
		}
		return "" + ret.hashCode();
	}

	@Override
	public boolean equals(Object o) {
	    if (!(o instanceof NetworkServer))
	        return false;

		NetworkServer other = (NetworkServer) o;

        return this.type == other.type
                && DialogUtils.isEqual(this.host, other.host)
                && DialogUtils.isEqual(this.user, other.user)
                && DialogUtils.isEqual(this.pass, other.pass)
                && this.guest == other.guest;
	}

	@Override
	public int hashCode() {
		// Covers the same five fields as equals, so equal servers get equal hashes.
		return java.util.Arrays.hashCode(new Object[] { type, host, user, pass, guest });
	}
}
