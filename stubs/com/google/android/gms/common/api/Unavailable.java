// Stand-in for Google Play services: the failed task every call answers with, as there are no
// Play services here.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Unavailable {
    private Unavailable() {
    }

    public static <T> Task<T> task() {
        return Tasks.forException(new ApiException(ConnectionResult.SERVICE_MISSING, "Google Play services are not available"));
    }
}
