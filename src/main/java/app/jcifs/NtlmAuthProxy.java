/*
 * Builds a jcifs NtlmPasswordAuthentication from domain, user and password through reflection. It
 * keeps both the class and the instance so SmbFileProxy can select the constructor that takes this
 * type.
 */
package app.jcifs;

import com.fenlerel.jcifs.smb.SmbException;

public class NtlmAuthProxy {

    public Class<?> targetClass = null;
    public Object target = null;

    public NtlmAuthProxy(String domain, String user, String password) throws SmbException {
        try {
            targetClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.NtlmPasswordAuthentication");
            target = targetClass.getConstructor(String.class,String.class,String.class).newInstance(domain, user, password);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
    }

}
