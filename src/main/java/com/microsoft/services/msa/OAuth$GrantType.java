/*
 * Enumerates four OAuth grant types, from authorization code to refresh token.
 */
package com.microsoft.services.msa;

	public enum OAuth$GrantType {
	    AUTHORIZATION_CODE,
		CLIENT_CREDENTIALS,
		PASSWORD,
	    REFRESH_TOKEN;
	}
