package com.fenlerel.office.exceptions;

import java.io.IOException;

/** The password given for encrypted content is empty or wrong. */
public class PasswordInvalidException extends IOException {
    public PasswordInvalidException() {
    }
}
