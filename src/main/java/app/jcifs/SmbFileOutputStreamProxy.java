/*
 * Adapts a reflectively loaded jcifs SmbFileOutputStream to java.io.OutputStream, so callers can
 * write to an SMB file with ordinary stream code. The class is resolved once in a static
 * initializer, so the first use of this type triggers JcifsLoader. A missing class makes class
 * initialization fail with a RuntimeException. Each write, flush and close looks up the method by
 * signature, forwards the call to the wrapped target and turns failures into IOException.
 */
package app.jcifs;

import android.util.Log;

import com.fenlerel.jcifs.smb.SmbException;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class SmbFileOutputStreamProxy extends OutputStream {

    public final static Class<?> streamClass;
    public final Object target;
    
    static {
        try {
            streamClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFileOutputStream");
        } catch (ClassNotFoundException exception) {
            Log.e(SmbFileOutputStreamProxy.class.getSimpleName(), "loadClass() failed: ", exception);
            throw new RuntimeException(exception);
        }
    }
    
    /**
     * Selects the constructor that takes the SmbFile class and a boolean, passing the proxy's raw
     * target and the append flag.
     */
    public SmbFileOutputStreamProxy(SmbFileProxy smbFile, boolean append) throws SmbException, MalformedURLException, UnknownHostException {
        try {
            target = streamClass.getConstructor(smbFile.targetClass, boolean.class).newInstance(smbFile.target, append);
        } catch (Exception exception) {
            SmbException.handleException(exception);
            // The final field must be assigned on every normal path, so the constructor ends in a
            // throw after handleException has run.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void write(int data) throws IOException {
        try {
            Method method = streamClass.getMethod("write", int.class);
            method.invoke(target, data);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw toIOException(exception);
        }
    }

    @Override
    public void write(byte[] data, int offset, int size) throws IOException {
        try {
            Method method = streamClass.getMethod("write", byte[].class, int.class, int.class);
            method.invoke(target, data, offset, size);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw toIOException(exception);
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            streamClass.getMethod("flush").invoke(target);
        } catch (Exception exception) {
            throw toIOException(exception);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            streamClass.getMethod("close").invoke(target);
        } catch (Exception exception) {
            throw toIOException(exception);
        }
    }

    /**
     * Unwraps InvocationTargetException so that an IOException thrown inside jcifs reaches the
     * caller unchanged. Anything else, such as a missing method or an unchecked exception, is
     * wrapped in a new IOException.
     */
    private static IOException toIOException(Exception exception) {
        Throwable cause = exception instanceof InvocationTargetException ? exception.getCause() : exception;
        if (cause instanceof IOException) return (IOException) cause;
        return new IOException(cause);
    }

}
