/*
 * Builds a lookup table once, in the static initializer, giving two EmailsCryptType slots their
 * case labels.
 */
package com.appsflyer;

// Maps EmailsCryptType constants to switch case labels.
public final class AppsFlyerLibCore$8
{
  /**
   * Sized to the constant count; any slot left unassigned stays 0.
   */
  public static final int[] $SwitchMap$com$appsflyer$AppsFlyerProperties$EmailsCryptType = new int[AppsFlyerProperties.EmailsCryptType.values().length];
  
  static
  {
    // If the constant cannot be resolved, NoSuchFieldError is swallowed and the slot keeps 0.
    try
    {
      AppsFlyerProperties.EmailsCryptType type = AppsFlyerProperties.EmailsCryptType.SHA256;
      $SwitchMap$com$appsflyer$AppsFlyerProperties$EmailsCryptType[1] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      AppsFlyerProperties.EmailsCryptType type = AppsFlyerProperties.EmailsCryptType.NONE;
      $SwitchMap$com$appsflyer$AppsFlyerProperties$EmailsCryptType[0] = 2;
    }
    catch (NoSuchFieldError e) {}
  }
}
