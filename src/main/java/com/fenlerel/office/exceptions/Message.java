package com.fenlerel.office.exceptions;

/**
 * An error whose text is shown to the user as it is. _sendReport asks for an error report to be
 * sent; _showDetails offers the report action in the error dialog.
 */
public class Message extends Exception {
    public final boolean _sendReport;
    public final boolean _showDetails;

    public Message(String message, boolean showDetails) {
        this(message, false, showDetails);
    }

    public Message(String message, boolean sendReport, boolean showDetails) {
        super(message);
        _sendReport = sendReport;
        _showDetails = showDetails;
    }
}
