package com.fenlerel.office.exceptions;

import java.io.FileNotFoundException;

/**
 * A content request failed because the user canceled the account sign-in; reported as "file not
 * found" to the content resolver, which passes only FileNotFoundException on.
 */
public class AccountAuthCanceledFnfException extends FileNotFoundException {
    public AccountAuthCanceledFnfException() {
    }

    public AccountAuthCanceledFnfException(String message) {
        super(message);
    }
}
