/*
 * Builds a jcifs NtlmPasswordAuthentication through the runtime loader and keeps it, together with
 * its class, in package fields. SmbFileWrapper and SmbSessionHelper pass these fields to JCIFS
 * constructors and methods.
 */
package com.fenlerel.jcifs.smb;

import java.lang.reflect.Constructor;

/**
 * Creates a NT (Windows) style user authentication (user, password and domain).
 */
public final class JcifsNtlmAuth
{
	/**
	 * Any reflection failure goes to handleException; if that returns, authClass and authObject
	 * remain null.
	 */
	public JcifsNtlmAuth(String domain, String user, String password) throws SmbException
	{
		try
		{
			authClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			Constructor<?> c = authClass.getConstructor(new Class[] { String.class, String.class, String.class });
			authObject = c.newInstance(new Object[] { domain, user, password });
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	Object authObject = null;

	Class<?> authClass = null;
	private static String CLASS_NAME = "jcifs.smb.NtlmPasswordAuthentication";
}
