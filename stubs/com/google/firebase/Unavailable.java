// Stand-in for Firebase: the failed task push calls answer with, as there is no push service here.
package com.google.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class Unavailable {
    private Unavailable() {
    }

    public static IOException error() {
        return new IOException("SERVICE_NOT_AVAILABLE");
    }

    public static <T> Task<T> task() {
        return Tasks.forException(error());
    }
}
