/*
 * Enumerates six OAuth error types, from an invalid client to an unsupported grant type.
 */
package com.microsoft.services.msa;

public enum OAuth$ErrorType {
	    INVALID_CLIENT,
	    INVALID_GRANT,
	    INVALID_REQUEST,
	    INVALID_SCOPE,
	    UNAUTHORIZED_CLIENT,
	    UNSUPPORTED_GRANT_TYPE;
	}
