/*
 * Unchecked exception that carries either a status, whose only value is ACCOUNT_REFRESHED, or a
 * plain message.
 */
package com.fenlerel.boxnet.exception;

public class BoxNetException extends RuntimeException
{
    public Status _status;

    public BoxNetException(Status status)
    {
        _status = status;
    }

    public BoxNetException(String s)
    {
        super(s);
    }

    public enum Status
    {
        ACCOUNT_REFRESHED
    }

    private static final long serialVersionUID = 1L;

}
