package com.fenlerel.office.exceptions;

/** There is not enough storage space left (on the device or in the account) for the job. */
public class NotEnoughStorageException extends Exception {
    public NotEnoughStorageException(String message) {
        super(message);
    }

    public NotEnoughStorageException(Throwable cause) {
        super(cause);
    }
}
