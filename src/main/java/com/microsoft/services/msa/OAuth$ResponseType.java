/*
 * Enumerates two OAuth response types: an authorization code or a token.
 */
package com.microsoft.services.msa;

public enum OAuth$ResponseType {
	    CODE,
		TOKEN,
	}
