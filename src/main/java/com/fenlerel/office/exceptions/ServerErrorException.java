package com.fenlerel.office.exceptions;

/** The server answered with an error of its own (a 5xx status or a refused command). */
public class ServerErrorException extends Exception {
    public ServerErrorException() {
    }

    public ServerErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
