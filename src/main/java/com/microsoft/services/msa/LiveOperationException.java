/*
 * Checked exception type that adds nothing beyond a fixed serialization ID.
 */
package com.microsoft.services.msa;

public class LiveOperationException extends Exception {

    public static final long serialVersionUID = 4630383031651156731L;

}
