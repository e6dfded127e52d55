package app.async;

import androidx.annotation.NonNull;

public class RunnableTask extends BackgroundTask2 {
    public RunnableTask(@NonNull Runnable code) {
        runnable = code;
    }

    @Override
    public final void doInBackground() {
        // Overrides the base method, so the inherited target is never consulted.
        runnable.run();
    }

    public final @NonNull Runnable runnable;
}
