/*
 * Mirrors a jcifs SmbFile through reflection, keeping the loaded class and the wrapped instance
 * side by side so that each call looks up its method on targetClass and invokes it on target.
 * Constructors build the target from a URL string, a parent proxy plus a name, NTLM credentials, a
 * Uri or a two-string form, or they adopt an existing SmbFile object, as listFiles does. On
 * failure or a null result, the boolean, number, name and listing queries return false, 0, an
 * empty string or an empty array, after the exception is passed to SmbException.handleException or
 * printed.
 */
package app.jcifs;

import android.net.Uri;

import com.fenlerel.jcifs.smb.SmbException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class SmbFileProxy {

    /**
     * Each constructor sets this to jcifs.smb.SmbFile from the JcifsLoader class loader, and every
     * method lookup below depends on it.
     */
    public Class<?> targetClass = null;
    public Object target = null;
    
    /**
     * Uses SmbFile's one-String constructor, with request as the URL.
     */
    public SmbFileProxy(String request) throws MalformedURLException, SmbException {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFile");
            target = targetClass.getConstructor(String.class).newInstance(request);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    /**
     * Resolves request against the parent proxy's wrapped SmbFile, using the constructor whose
     * first parameter is SmbFile itself.
     */
    public SmbFileProxy(SmbFileProxy smbFileProxy, String request) throws MalformedURLException, UnknownHostException, SmbException {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFile");
            target = targetClass.getConstructor(targetClass, String.class)
                    .newInstance(smbFileProxy.target, request);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    /**
     * Adopts an already created SmbFile instance, such as an element of listFiles, without
     * checking its type. Only the class lookup can fail here, and that failure is just printed.
     */
    public SmbFileProxy(Object smbFile) {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFile");
            target = smbFile;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Finds the constructor by the NtlmAuthProxy's loaded class; the match works because both
     * classes come from the JcifsLoader class loader.
     */
    public SmbFileProxy(String domain, NtlmAuthProxy ntlmAuthProxy) throws MalformedURLException, SmbException {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFile");
            target = targetClass.getConstructor(String.class, ntlmAuthProxy.targetClass).newInstance(domain, ntlmAuthProxy.target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    /**
     * Converts the Uri to its string form and delegates to the URL constructor.
     */
    public SmbFileProxy(Uri uri) throws MalformedURLException, SmbException {
        this(uri.toString());
    }

    public SmbFileProxy(String domain, String path) throws SmbException {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbFile");
            target = targetClass.getConstructor(String.class, String.class).newInstance(domain, path);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    public void delete() throws SmbException {
        try {
            Method method = targetClass.getMethod("delete");
            method.invoke(target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    /**
     * A null Boolean from the call, or a failure, leaves the result false.
     */
    public boolean exists() throws SmbException {
        boolean result = false;
        try {
            Method method = targetClass.getMethod("exists");
            Boolean exists = (Boolean)method.invoke(target);
            if (exists != null) result = exists;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return result;
    }

    /**
     * Returns null if the reflective call fails and handleException does not throw.
     */
    public InputStream openInputStream() throws IOException {
        InputStream is = null;
        try {
            Method method = targetClass.getMethod("getInputStream");
            is = (InputStream)method.invoke(target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return is;
    }

    /**
     * Never returns null: an empty string stands for a failed or null result. Errors are only
     * printed, so this method throws nothing checked; getPath below follows the same pattern.
     */
    public String getName() {
        String name = "";
        try {
            Method method = targetClass.getMethod("getName");
            String _name = (String) method.invoke(target);
            if (_name != null) name = _name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getPath() {
        String path = "";
        try {
            Method method = targetClass.getMethod("getPath");
            String _path = (String) method.invoke(target);
            if (_path != null) path = _path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public boolean canRead() throws SmbException {
        boolean result = false;
        try {
            Method method = targetClass.getMethod("canRead");
            Boolean readable = (Boolean)method.invoke(target);
            if (readable != null) result = readable;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return result;
    }

    public boolean isDirectory() throws SmbException {
        boolean result = false;
        try {
            Method method = targetClass.getMethod("isDirectory");
            Boolean directory = (Boolean)method.invoke(target);
            if (directory != null) result = directory;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return result;
    }

    /**
     * Calls jcifs lastModified and unboxes the Long, giving 0 on null or failure.
     */
    public long getLastModified() throws SmbException {
        long time = 0;
        try {
            Method method = targetClass.getMethod("lastModified");
            Long _time = (Long) method.invoke(target);
            if (_time != null) time = _time;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return time;
    }

    public long getLength() throws SmbException {
        long length = 0;
        try {
            Method method = targetClass.getMethod("length");
            Long _length = (Long) method.invoke(target);
            if (_length != null) length = _length;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return length;
    }

    /**
     * Returns entry names only; an empty array covers both an empty directory and a failure.
     */
    public String[] list() throws SmbException {
        String[] files = new String[0];
        try {
            Method method = targetClass.getMethod("list");
            String[] _files = (String[])method.invoke(target);
            if (_files != null) files = _files;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return files;
    }

    /**
     * Wraps each returned SmbFile in a proxy through the Object constructor, keeping the order; a
     * null or empty result gives a zero-length array. For example, three entries yield proxies at
     * indexes 0 to 2.
     */
    public SmbFileProxy[] listFiles() throws SmbException {
        SmbFileProxy[] files = new SmbFileProxy[0];
        try {
            Method method = targetClass.getMethod("listFiles");
            Object[] _files = (Object[])method.invoke(target);
            if (_files != null && _files.length > 0) {
                files = new SmbFileProxy[_files.length];
                int counter = 0;
                for (Object file : _files) {
                    SmbFileProxy proxy = new SmbFileProxy(file);
                    files[counter++] = proxy;
                }
            }
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return files;
    }

    public void mkdir() throws SmbException {
        try {
            Method method = targetClass.getMethod("mkdir");
            method.invoke(target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

    /**
     * Looks up renameTo with targetClass as the parameter type, so the destination must wrap an
     * SmbFile from the same loader.
     */
    public void renameTo(SmbFileProxy to) throws SmbException{
        try {
            Method method = targetClass.getMethod("renameTo", targetClass);
            method.invoke(target, to.target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }
}
