/*
 * Enumerates OAuth token types, of which bearer is the only one.
 */
package com.microsoft.services.msa;

public enum OAuth$TokenType {
	    BEARER;
	}
