package com.fenlerel.jcifs.smb;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class SmbException extends IOException {

    /**
     * Construct a SmbException with the specified detail message.
     *
     * @param msg the detail message
     */
    public SmbException(String msg) {
        super(msg);
    }

    /**
     * Unwraps an {@link InvocationTargetException} and rethrows exceptions of
     * jcifs.smb classes as an SmbException; any other exception is only printed.
     */
    public static void handleException(Throwable e) throws SmbException {
        if (e instanceof InvocationTargetException) {
            e = ((InvocationTargetException) e).getTargetException();
        }

        String cname = e.getClass().getName();

        if (cname.startsWith("jcifs.smb")) {
            Log.e("SmbException", "re-Throwing " + cname + ": " + e.getMessage());

            throw new SmbException(cname + ": " + e.getMessage());
        } else {
            e.printStackTrace();
        }
    }
}
