/*
 * Declares two commands under the client path, one taking an ApiToken with profile for a validated
 * user, one a bare token string.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

@Path("client")
public interface Device
{
	@Command("user-is-ok")
	public Void identityValidated(@Param("token-and-profile") ApiToken tokenAndProfile);

	@Command ("token-invalidated")
	public Void tokenInvalidated(@Param("token") String token);
}
