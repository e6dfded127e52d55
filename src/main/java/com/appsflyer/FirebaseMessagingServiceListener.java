/*
 * On each token refresh it pairs the new token with the current time. It compares that pair
 * against the one parsed from the "afUninstallToken" property, and hands the new token to q_2$4.ǃ
 * only when storedToken.ι(refreshedToken) returns true.
 */
package com.appsflyer;

import com.appsflyer.internal.b;
import com.appsflyer.internal.q_2$4;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseMessagingServiceListener
  extends FirebaseMessagingService
{
  @Override
  public void onNewToken(String token)
  {
    super.onNewToken(token);
    long now = System.currentTimeMillis();
    // A null token gets only the superclass handling.
    if (token != null)
    {
      AFLogger.afInfoLog("Firebase Refreshed Token = ".concat(String.valueOf(token)));
      b.d.e_2 storedToken = b.d.e_2.Ι(AppsFlyerProperties.getInstance().getString("afUninstallToken"));
      b.d.e_2 refreshedToken = new b.d.e_2(now, token);
      if (storedToken.ι(refreshedToken)) {
        q_2$4.ǃ(getApplicationContext(), refreshedToken.Ι);
      }
    }
  }
}
