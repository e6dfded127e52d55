package com.fenlerel.office.exceptions;

import java.io.IOException;

/** The user canceled the sign-in an account operation needed. */
public class AccountAuthCanceledException extends IOException {
    public AccountAuthCanceledException() {
    }

    public AccountAuthCanceledException(String message) {
        super(message);
    }
}
