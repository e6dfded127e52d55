package com.fenlerel.office.googleAnaliticsTracker;
public class ReferrerReceiver extends android.content.BroadcastReceiver { public void onReceive(android.content.Context c, android.content.Intent i) { throw new UnsupportedOperationException(); } }
