/*
 * Adapts a reflectively created jcifs.smb.SmbFileOutputStream to java.io.OutputStream, so callers
 * can write to an SMB file without compile-time JCIFS types. The class is resolved once in a
 * static initializer through JcifsClassLoader. Each write, flush and close then looks up the
 * matching method by name and invokes it on target. An IOException thrown inside JCIFS reaches the
 * caller unwrapped, while other reflection failures are only printed.
 */
package com.fenlerel.jcifs.smb;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SmbFileOutputStreamWrapper extends OutputStream
{
    /**
     * Loaded at runtime through JcifsClassLoader, so it is accessed
     * via reflection.
     */
    private static final Class<?> STREAM_CLASS;

    /**
     * Throwing here makes class initialization fail, so the first use raises
     * ExceptionInInitializerError and any later use raises NoClassDefFoundError.
     */
    static
    {
        try
        {
            STREAM_CLASS = JcifsClassLoader.getClassLoader()
                    .loadClass("jcifs.smb.SmbFileOutputStream");
        }
        catch (ClassNotFoundException e)
        {
            Log.e(SmbFileOutputStreamWrapper.class.getSimpleName(),
                    "loadClass() failed: ", e);
            throw new RuntimeException(e);
        }

    }

    public SmbFileOutputStreamWrapper(SmbFileWrapper smbFileWrapper) throws SmbException
    {
        Object res;
        try
        {
            // The constructor is found from the SmbFile class held by the wrapper plus a boolean,
            // and false is passed for that boolean.
            Constructor<?> c = STREAM_CLASS.getConstructor(new Class[] {
                    smbFileWrapper.targetClass, boolean.class });
            res = c.newInstance(new Object[] { smbFileWrapper.target, false });
        }
        catch (Exception e)
        {
            SmbException.handleException(e);
            // This throw lets the compiler treat res as definitely assigned at the final-field
            // store below; if handleException returns, the cause is rethrown unchecked.
            throw new RuntimeException(e);
        }
        target = res;
    }

    @Override
    public void write(int oneByte) throws IOException
    {
        try
        {
            Method m = STREAM_CLASS.getMethod("write",
                    new Class[] { int.class });
            m.invoke(target, new Object[] { oneByte });
        }
        catch (Exception e)
        {
            // Only IOExceptions escape here; any other failure is printed below and the call
            // returns as if it had succeeded.
            rethrowIOException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        try
        {
            Method m = STREAM_CLASS.getMethod("write", new Class[] { byte[].class, int.class, int.class });
            m.invoke(target, new Object[] { buffer, offset, count });
        }
        catch (Exception e)
        {
            rethrowIOException(e);
            e.printStackTrace();
        }
    }
    
    @Override
    public void flush() throws IOException
    {
        try
        {
            STREAM_CLASS.getMethod("flush").invoke(target);
        }
        catch (Exception e)
        {
            rethrowIOException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws IOException
    {
        try
        {
            STREAM_CLASS.getMethod("close").invoke(target);
        }
        catch (Exception e)
        {
            rethrowIOException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unwraps InvocationTargetException so the IOException raised inside JCIFS is rethrown rather
     * than the reflection wrapper. For example, an IOException from the remote write reaches the
     * caller as that same IOException. Causes that are not IOException are left to the caller's
     * catch block.
     */
    private static void rethrowIOException(Exception e) throws IOException
    {
        Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
        if (t instanceof IOException)
            throw (IOException) t;
    }

    /**
     * The JCIFS stream instance on which every overridden method invokes.
     */
    final Object target;
}
