// Stand-in for the Google Play services SMS retriever client: starting fails with SERVICE_MISSING.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.common.api.Unavailable;
import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Unavailable.task();
    }
}
