// Stand-in for the Audience Network SDK activity that shows full-screen ads; nothing starts it.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
