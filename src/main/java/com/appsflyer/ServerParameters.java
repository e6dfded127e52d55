/*
 * Shared string constants: a request parameter key and a host domain.
 */
package com.appsflyer;

public final class ServerParameters
{
  public static final String ADVERTISING_ID_PARAM = "advertiserId";
  public static final String DEFAULT_HOST = "appsflyer.com";
}
