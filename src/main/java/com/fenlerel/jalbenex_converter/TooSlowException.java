package com.fenlerel.jalbenex_converter;

import java.io.IOException;

/**
 * An IOException subtype that only passes its message to IOException.
 */
public class TooSlowException extends IOException {
	
	public TooSlowException(String name) {
		super(name);
	}

}
