/*
 * Registers NTLM credentials for a host with JCIFS by reflection. logon resolves the host name to
 * a UniAddress through its static getByName method. It then invokes the static SmbSession.logon
 * with that address and the auth object held by the JcifsNtlmAuth.
 */
package com.fenlerel.jcifs.smb;

/**
 * Allows setting credentials for a server.
 * This allows for NTLM authentication.
 */
public final class SmbSessionHelper
{
	public static void logon(String host, JcifsNtlmAuth auth) throws SmbException
	{
		try
		{
			// sessionClass is loaded again and stored on every call; any failure goes to
			// handleException.
			sessionClass = JcifsClassLoader.getClassLoader().loadClass(SESSION_CLASS_NAME);
			Class<?> addressClass = JcifsClassLoader.getClassLoader().loadClass(ADDRESS_CLASS_NAME);
			Object uniObject = addressClass.getMethod("getByName", String.class).invoke(null, host);
			sessionClass.getMethod("logon", addressClass, auth.authClass).invoke(null, uniObject, auth.authObject);
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	private static Object cachedObject = null;
	private static Class<?> sessionClass = null;
	private static String SESSION_CLASS_NAME = "jcifs.smb.SmbSession";
	private static String ADDRESS_CLASS_NAME = "jcifs.UniAddress"; 
}
