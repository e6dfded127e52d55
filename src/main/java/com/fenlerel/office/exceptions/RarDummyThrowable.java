package com.fenlerel.office.exceptions;

/**
 * The load error of a RAR archive that cannot be listed here; the RAR fragment then offers to
 * convert the archive and open the result.
 */
public class RarDummyThrowable extends Exception {
    public RarDummyThrowable() {
    }

    public RarDummyThrowable(Throwable cause) {
        super(cause);
    }
}
