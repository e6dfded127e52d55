package com.fenlerel.office.chat.pending;
public class PendingEventsIntentService extends android.app.IntentService { public PendingEventsIntentService() { super("PendingEvents"); } protected void onHandleIntent(android.content.Intent i) { throw new UnsupportedOperationException(); } }
