package com.fenlerel.office.exceptions;

/** There is not enough memory to finish the operation. */
public class InsufficientMemoryException extends Exception {
    public InsufficientMemoryException() {
    }
}
