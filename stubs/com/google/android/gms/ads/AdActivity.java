// Stand-in for the Google Mobile Ads SDK activity that shows full-screen ads; nothing starts it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
