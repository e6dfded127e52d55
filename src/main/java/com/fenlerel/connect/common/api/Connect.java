/*
 * Declares the commands under the connect path that swap a third-party credential (an access
 * token, an ID token or an exchange code) for an ApiToken. The long type parameter picks the
 * provider: the examples use 2 with a Facebook token and 3 with Google credentials. The constants
 * supply the wire parameter names and shared annotation text. The two connectByXchangeCode
 * overloads map to different command names, the second one adding an attrs map.
 */
package com.fenlerel.connect.common.api;

import java.util.Map;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.io.Blockable;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.ResultBuilder;

@Path("connect")
public interface Connect
{
	/**
	 * Holds description text for the type parameter; the actual value, 3, is in
	 * EX_CONNECT_TYPE_GOOGLE.
	 */
	public static final String CONNECT_TYPE_GOOGLE = "Always pass 3";
	public static final String EX_CONNECT_TYPE_GOOGLE = "3";

	public static final String PARAM_TYPE = "type";
	public static final String PARAM_IDTOKEN = "id-token";
	/**
	 * The wire name is code here, unlike Auth's xchangeCode.
	 */
	public static final String PARAM_XCHANGE_CODE = "code";
	public static final String PARAM_DATA = "data";
	public static final String PARAM_TOKEN = "token";

	@Command("connect-by-token")
	@Description("Obtain facebook access token and exchange it for ApiToken; " +
			"for web: https://developers.facebook.com/docs/facebook-login/web#token;")
	@Example("user@test.com")
	ApiToken connectByToken(@Param(PARAM_TYPE) @Example("2") @Description("Always pass 2") long type,
							@Param(PARAM_TOKEN) @Example("facebook_access_token") @Description("Facebook access token") String token);

	@Command("connect-by-id")
	@Description("Obtain google ID TOKEN and exchange it for ApiToken; not used for ios and web")
	@Example("user@test.com")
	ApiToken connectById(@Param(PARAM_TYPE) @Example(EX_CONNECT_TYPE_GOOGLE) @Description(CONNECT_TYPE_GOOGLE) long type,
						 @Param(PARAM_IDTOKEN) @Example("google_id_token") @Description("Google ID TOKEN") String idToken);

	@Command("connect-by-code")
	@Description("Obtain google Xchange Code and exchange it for ApiToken; for web : https://developers.google.com/identity/sign-in/web/server-side-flow; for ios : https://developers.google.com/identity/sign-in/ios/offline-access")
	@Example("user@test.com")
	ApiToken connectByXchangeCode(@Param(PARAM_TYPE) @Example(EX_CONNECT_TYPE_GOOGLE) @Description(CONNECT_TYPE_GOOGLE) long type,
								  @Param(PARAM_XCHANGE_CODE) @Example("abcdefg") @Description("Google xchange code") String xchangeCode);

	/**
	 * The Blockable annotation names BooleanTrue as its ResultBuilder.
	 */
	@Blockable(ResultBuilder.BooleanTrue.class)
	@Command("check-connect-enabled")
	@Description("Not used anymore")
	@Example("true")
	Boolean checkConnectEnabled(@Param(PARAM_DATA) @Example("Unused") @Description("Unused") String data);

	/**
	 * Overloads the method above; the command name and the attrs map set it apart.
	 */
	@Command("connect-by-code-with-attrs")
	@Description("Exchange a provider's xchange code for ApiToken, with extra attributes (redirect uri, name, email)")
	@Example("user@test.com")
	ApiToken connectByXchangeCode(@Param(PARAM_TYPE) @Example("5") long type,
								  @Param(PARAM_XCHANGE_CODE) @Example("abcdefg") String xchangeCode,
								  @Param("attrs") @Example("") Map<String, String> attrs);

	@Command("connect-by-web-code")
	@Description("Exchange an xchange code issued by the web sign-in for ApiToken")
	@Example("user@test.com")
	ApiToken connectByWebXchangeCode(@Param(PARAM_TYPE) @Example(EX_CONNECT_TYPE_GOOGLE) long type,
									 @Param(PARAM_XCHANGE_CODE) @Example("abcdefg") String xchangeCode);
}
