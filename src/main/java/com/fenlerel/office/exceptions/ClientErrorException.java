package com.fenlerel.office.exceptions;

/** The server refused the request as the client's fault (a 4xx status). */
public class ClientErrorException extends Exception {
    public ClientErrorException() {
    }

    public ClientErrorException(String message) {
        super(message);
    }
}
