/*
 * Checked exception that either carries nothing or wraps a causing throwable.
 */
package com.fenlerel.bind.api;

public class JAXBException extends Exception {

	public JAXBException() {
		super();
	}

	public JAXBException(Throwable exc) {
		super(exc);
	}

}
