/*
 * Wraps NetBIOS address objects from the jcifs classes that JcifsLoader supplies, reaching them
 * only through reflection. getAllByAddress loads the NbtAddress class once, calls its static
 * lookup and wraps each returned element in a proxy whose target holds the raw object.
 * firstCalledName then calls into that target. Failures go to SmbException.handleException, and
 * the methods fall back to null.
 */
package app.jcifs;

import androidx.annotation.Nullable;

import com.fenlerel.jcifs.smb.SmbException;

import java.lang.reflect.Method;

public class NbtAddressProxy {

    public Object target;

    /**
     * Shared by all calls and kept once loaded; it stays null while JcifsLoader yields no loader,
     * so each later call tries the load again.
     */
    public static Class nbtAddressClass;

    @Nullable
    public static NbtAddressProxy[] getAllByAddress(String name) throws SmbException {
        if (nbtAddressClass == null) {
            try {
                ClassLoader loader = JcifsLoader.getClassLoader(null);
                if (loader == null) {
                    return null;
                }
                nbtAddressClass = loader.loadClass("jcifs.netbios.NbtAddress");
            } catch (ClassNotFoundException exception) {
                SmbException.handleException(exception);
            }
        }
        try {
            Method method = nbtAddressClass.getMethod("getAllByAddress", String.class);
            Object[] result = (Object[])method.invoke(null, name);
            NbtAddressProxy[] addresses = new NbtAddressProxy[result.length];
            for (int i = 0; i < result.length; i++) {
                addresses[i] = new NbtAddressProxy();
                addresses[i].target = result[i];
            }
            return addresses;
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return null;
    }

    /** The NetBIOS name the address is called by; null when the lookup fails. */
    public String firstCalledName() throws SmbException {
        try {
            return (String) target.getClass().getMethod("firstCalledName").invoke(target);
        } catch (Exception exception) {
            SmbException.handleException(exception);
        }
        return null;
    }
}
