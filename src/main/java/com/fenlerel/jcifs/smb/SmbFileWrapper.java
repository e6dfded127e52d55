/*
 * Exposes the jcifs.smb.SmbFile API without a compile-time dependency. Every constructor loads the
 * class through JcifsClassLoader and builds the real instance reflectively, and every method looks
 * up the same-named SmbFile method and invokes it on target. Failures go to
 * SmbException.handleException, except in getName, getPath, getParent and the private constructor,
 * which only print the stack trace. When handleException returns, methods fall back to defaults:
 * false, 0, an empty string, an empty array or null. target and targetClass are public, so
 * SmbFileOutputStreamWrapper can build a stream on the same SmbFile.
 */
package com.fenlerel.jcifs.smb;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Wraps a jcifs.smb.SmbFile, accessed through reflection.
 */
public final class SmbFileWrapper
{
	public SmbFileWrapper(String path) throws SmbException
	{
		try
		{
			targetClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			Constructor<?> c = targetClass.getConstructor(new Class[] { String.class });
			target = c.newInstance(new Object[] { path });
		}
		catch(Exception e)
		{
			SmbException.handleException(e); 
		}
	}

	/**
	 * The constructor signature comes from authentication.authClass, so this relies on the
	 * JcifsNtlmAuth constructor having set both authClass and authObject.
	 */
	public SmbFileWrapper(String smbUrl, JcifsNtlmAuth authentication) throws SmbException
	{
		try
		{
			targetClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			Constructor<?> c = targetClass.getConstructor(new Class[] { String.class, authentication.authClass });
			target = c.newInstance(new Object[] { smbUrl, authentication.authObject });
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	public SmbFileWrapper(String parentDir, String name) throws SmbException
	{ 
		try
		{
			targetClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			Constructor<?> c = targetClass.getConstructor(new Class[] { String.class, String.class });
			target = c.newInstance(new Object[] { parentDir, name });
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	/**
	 * Wraps an SmbFile that already exists, as returned by listFiles. This constructor declares no
	 * SmbException, so a failure here is only printed.
	 */
	private SmbFileWrapper(Object target) {
		try
		{
			targetClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			this.target = target;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to the String constructor, passing the URI's full text.
	 */
	public SmbFileWrapper(Uri uri) throws SmbException {
		this(uri.toString());
	}

	/**
	 * Uses the SmbFile(SmbFile, String) constructor, so name is resolved against the parent's real
	 * SmbFile rather than a path string.
	 */
	public SmbFileWrapper(SmbFileWrapper parent, String name) throws SmbException {

		try
		{
			targetClass = JcifsClassLoader.getClassLoader().loadClass(CLASS_NAME);
			Constructor<?> c = targetClass.getConstructor(new Class[] { targetClass, String.class });
			target = c.newInstance(new Object[] { parent.target, name });

		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}
	
	public final boolean isDirectory() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("isDirectory", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(Boolean)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return false;
	}

	public final long length() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("length", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			// invoke boxes the primitive long result, hence the cast to Long.
			if(result != null)
				return(Long)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return 0;
	}

	public final long lastModified() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("lastModified", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(Long)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return 0;
	}
	
	public final boolean canWrite() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("canWrite", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(Boolean)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return false;
	}

 	public final String getName()
	{
		try
		{
			Method m = targetClass.getMethod("getName", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(String)result;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public final String getPath()
	{
		try
		{
			Method m = targetClass.getMethod("getPath", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(String)result;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Each returned SmbFile is wrapped through the private constructor. A null or empty listing
	 * gives a zero-length array, never null, so callers can loop without a null check.
	 */
	public final SmbFileWrapper[] listSmbFiles() throws SmbException
	{
		SmbFileWrapper[] sfwArray = new SmbFileWrapper[0];
		try
		{
			Method m = targetClass.getMethod("listFiles", new Class[0]);
			Object[] smbFiles = (Object[])m.invoke(target, new Object[0]);
			if(smbFiles != null && smbFiles.length > 0) {
				int ix = 0;
				sfwArray = new SmbFileWrapper[smbFiles.length];
				for(Object smbFile : smbFiles)
					sfwArray[ix++] = new SmbFileWrapper(smbFile);
			}
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return sfwArray;
	}

 	public final void delete() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("delete", new Class[0]);
			m.invoke(target, new Object[0]);
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	public final boolean exists() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("exists", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(Boolean)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return false;
	}

	public final InputStream getInputStream() throws SmbException
	{
		// Stays null and is returned as null if handleException returns instead of throwing.
		InputStream is = null;
		try
		{
			Method m = targetClass.getMethod("getInputStream", new Class[0]);
			is = (InputStream)m.invoke(target, new Object[0]);
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return is;
	}

	public final String getParent()
	{
		try
		{
			Method m = targetClass.getMethod("getParent", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(String)result;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * dest must have been built successfully, because its target is passed as the SmbFile argument
	 * of renameTo.
	 */
	public final void renameTo(SmbFileWrapper dest) throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("renameTo", new Class[] { targetClass });
			m.invoke(target, new Object[] { dest.target });
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}
	
	public final void makeDirectory() throws SmbException
	{
		try
		{
			// Calls mkdir, not mkdirs, so parent directories are not created.
			Method m = targetClass.getMethod("mkdir", new Class[0]);
			m.invoke(target, new Object[0]);
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
	}

	public final boolean canRead() throws SmbException
	{
		try
		{
			Method m = targetClass.getMethod("canRead", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(Boolean)result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return false;
	}

	/**
	 * Returns bare entry names rather than wrappers; a null result or a handled failure gives the
	 * empty array created above.
	 */
	public final String[] listNames() throws SmbException
	{
		String[] names = new String[0];
		try
		{
			Method m = targetClass.getMethod("list", new Class[0]);
			Object result = m.invoke(target, new Object[0]);
			if(result != null)
				return(String[])result;
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return names;
	}

	public final OutputStream getOutputStream() throws SmbException
	{
		// Stays null and is returned as null if handleException returns instead of throwing.
		OutputStream os = null;
		try
		{
			Method m = targetClass.getMethod("getOutputStream", new Class[0]);
			os = (OutputStream)m.invoke(target, new Object[0]);
		}
		catch(Exception e)
		{
			SmbException.handleException(e);
		}
		return os;
	}

	/**
	 * Both fields remain null when a constructor's reflection fails and handleException returns.
	 * Later calls then fail inside their own try blocks and return their defaults.
	 */
	public Object target = null;
	public Class<?> targetClass = null;
	
	private static String CLASS_NAME = "jcifs.smb.SmbFile";
}
