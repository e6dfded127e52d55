// Stand-in for the OneDrive SDK's default executors (the SDK is not served by the registry; the
// code names them under this shrunk name): work runs on a background thread pool.
package b.l.a.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 implements f_2 {
    private final ExecutorService background = Executors.newCachedThreadPool();

    /** Runs the work on a background thread. */
    public void a(Runnable work) {
        background.execute(work);
    }
}
