package com.amazon.identity.auth.device.endpoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.utils.DefaultLibraryInfo;
import com.amazon.identity.auth.device.utils.MAPUtils;
import com.amazon.identity.auth.map.device.AccountManagerConstants;
import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.message.BasicNameValuePair;

/**
 * Defines a request to collect the Refresh and Access Tokens For MAP Devices
 */
public abstract class AbstractOauthTokenRequest extends AbstractTokenRequest
{
	/**
	 * Prefix for the endpoint in Production.
	 */
	public static final String API_PREFIX = "api";
	
	/**
	 * Prefix for the endpoint in Development mode.
	 */
	public static final String API_PREFIX_DEVO = "api.integ";
	
	/**
	 * Prefix for the endpoint in Sandbox Development mode.
	 */
	public static final String API_PREFIX_DEVO_SANDBOX = "api-sandbox.integ";
	
	/**
	 * Prefix for the endpoint in Preprod mode.
	 */
	public static final String API_PREFIX_PRE_PROD = "api.pre-prod";
	
	/**
	 * Prefix for the endpoint in Sandbox mode.
	 */
	public static final String API_PREFIX_SANDBOX = "api.sandbox";
	
	/**
	 * The OAuth Token Endpoint.
	 */
	public static final String OAUTH_END_POINT = "/auth/o2/token";
	
	/**
	 * A Parameter key which houses the app id.
	 */
	public static final String APP_APP_ID_PARAM = "app_id";
	
	/**
	 * A Parameter key which houses the client id.
	 */
	public static final String APP_CLIENT_ID_PARAM = "client_id";
	
	/**
	 * All OAuth Token requests are sent with this key-value in the POST body.
	 */
	public static final String GRANT_TYPE_PARAM = "grant_type";
	
	/**
	 * value to send in grant type when refreshing a Refresh or Access Token.
	 * this value is placed in the grant type field.
	 */
	public static final String REFRESH_TOKEN_GRANT = "refresh_token";
	
	/**
	 * The value to send in the grant type field when collecting Refresh and Access Token pairs.
	 */
	public static final String AUTHORIZATION_CODE_GRANT = "authorization_code";
	
	/**
	 * Param Key which holds the value for the authorization code.
	 */
	public static final String AUTHORIZATION_CODE_PARAM = "code";
	
	/**
	 * Param key for the redirect uri that we register an application with.
	 */
	public static final String REDIRECT_URI_PARAM = "redirect_uri";
	
	/**
	 * LOG_TAG for more helpful debugging/etc
	 */
	private static final String LOG_TAG = AbstractTokenRequest.class.getName();
	
	/**
	 * The ClientId of the application.
	 */
	protected final String mClientId;
	
	/**
	 * The type of the host that this device is running out of(Devo, Gamma, Prod. etc).
	 */
	protected final String mHostType;
	
	/**
	 * The URL to use to exchange, instead of calculating one based on the 
	 * application the authorization is request. Normally this should be 
	 * left blank. This can only be used in Prod.
	 */
	protected String mCustomHost;
	
	/**
	 * The app family id which this request is being made under.
	 */
	private final String mAppFamilyId;
	
	/**
	 * Constructs a new AbstractOauthTokenRequest
	 * 
	 * @param appName The Name of the Application
	 * @param appVersion The Version Of the Application
	 * @param libVersion The version of the SDK
	 * @param appContext The application context
	 * @param options The parameters for external configuration.
	 * @param APPINFO The information of the application making the request.
	 */
	public AbstractOauthTokenRequest(final String appName, final String appVersion, final String libVersion,
	                                 final Context appContext, final Bundle options, final AppInfo APPINFO) throws AuthError
	{
		// The superclass reads the sandbox flag from options before anything below runs.
		super(appName, appVersion, libVersion, options);
		
		// This check runs before any field is read, so a null AppInfo fails with ERROR_UNKNOWN
		// instead of a NullPointerException.
		if (APPINFO == null)
		{
			throw new AuthError("Appinfo can not be null to make an OAuthTokenRequest", AuthError.ERROR_TYPE.ERROR_UNKNOWN);
		}
		
		mAppFamilyId = APPINFO.getAppFamilyId();
		// appContext must be non-null, since its package name is read here.
		mHostType = MAPUtils.getHostType(appContext, appContext.getPackageName());
		mClientId = APPINFO.getClientId();
		// May be null or empty. getRequestUrl then falls back to the computed host.
		mCustomHost = APPINFO.getExchangeHost();
		
		// Runs once here and again in getHost, so the override follows mHostType each time a host
		// is built.
		updateAppState();
	}
	
	/**
	 * "development" forces devo and "gamma" forces pre-prod, ignoring case. Any other value,
	 * including null, leaves the current override as it is. The override is set through a static
	 * call, so it is not scoped to this request.
	 */
	private void updateAppState()
	{
		if("development".equalsIgnoreCase(mHostType))
		{
			DefaultLibraryInfo.setOverrideAppState(AccountManagerConstants.OVERIDE_APP_STATE.FORCE_DEVO);
		}
		else if("gamma".equalsIgnoreCase(mHostType))
		{
			DefaultLibraryInfo.setOverrideAppState(AccountManagerConstants.OVERIDE_APP_STATE.FORCE_PRE_PROD);
		}
	}
	
	/**
	 * A Request which hits OAuth will always have a grant type
	 */
	@Override
	protected void addRequestInfoParameters()
	{
		// initializePostParams calls this first, so grant_type and client_id lead the POST body.
		postParameters.add(new BasicNameValuePair(GRANT_TYPE_PARAM, this.getGrantType()));
		
		postParameters.add(new BasicNameValuePair(APP_CLIENT_ID_PARAM, mClientId));
	}
	
	/**
	 * @return the appFamilyId for the request
	 */
	protected String getAppFamilyId()
	{
		return mAppFamilyId;
	}
	
	/**
	 * For OAuth we use a standard domain.
	 * 
	 * @return The default domain for the OAuth requests in the API.
	 */
	@Override
	public String getDomain()
	{
		return DEFAULT_DOMAIN;
	}
	
	/**
	 * All OAuth requests will be sending to the same endpoint.
	 * 
	 * @return The Endpoint for this particular request.
	 */
	@Override
	public String getEndPoint()
	{
		return OAUTH_END_POINT;
	}

	/**
	 * Returns the Grant Type which will be used in the request.
	 * 
	 * @return Either Refresh Access Grant Type Or Authorization Code Grant Type.
	 */
	public abstract String getGrantType();
	
	/**
	 * The host which will be used to process this request. 
	 * This method will device which host to use based on the global state
	 * of the DefaultLibraryInfo.java class.
	 * 
	 * @param options The settings Bundle.
	 */
	@Override
	public String getHost(Bundle options)
	{
		// Example with DEFAULT_DOMAIN: prod gives "api.amazon.com", prod sandbox
		// "api.sandbox.amazon.com", devo "api.integ.amazon.com", devo sandbox
		// "api-sandbox.integ.amazon.com", and pre-prod "api.pre-prod.amazon.com". The sandbox flag
		// is ignored in pre-prod.
		final String host;
		// Re-applied before reading the override, so the host matches this request's host type.
		updateAppState();
		
		final String prefix;

		switch (DefaultLibraryInfo.getOverrideLibraryState())
		{
			case FORCE_DEVO:
				prefix = this.mSandboxMode.booleanValue() ? API_PREFIX_DEVO_SANDBOX : API_PREFIX_DEVO;
				break;
			case FORCE_PRE_PROD:
				prefix = API_PREFIX_PRE_PROD;
				break;
			default:
				prefix = this.mSandboxMode.booleanValue() ? API_PREFIX_SANDBOX : API_PREFIX;
				break;
		}

		host = prefix + getDomain();
		
		MAPLog.i(LOG_TAG, "host for request: " + host);
		return host;
	}
	
	
	@Override
    public String getRequestUrl() throws AuthError
    {
		// The custom exchange host is used only in prod, outside sandbox mode, and when it is
		// non-empty. It is taken as the whole URL, so it must carry its own scheme and path,
		// because no port or endpoint is appended.
		if(DefaultLibraryInfo.isProd() && !TextUtils.isEmpty(this.mCustomHost) && !this.mSandboxMode)
		{
			final URL exchangeEndpoint;
			try
			{
				exchangeEndpoint = new URL(mCustomHost);
			}
			catch (MalformedURLException e)
			{
				// A malformed custom host is reported as a bad parameter rather than silently
				// replaced by the computed URL.
				throw new AuthError("MalformedURLException", e, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
			}
			return exchangeEndpoint.toString();
		}
		else
		{
			return super.getRequestUrl();
		}
	}
}
