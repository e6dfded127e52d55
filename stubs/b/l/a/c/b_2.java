// Stand-in for the OneDrive SDK's default client configuration (the SDK is not served by the
// registry; the code names it under this shrunk name): default executors, HTTP provider and logger.
package b.l.a.c;

import b.l.a.b.f_2;
import b.l.a.f.g_2;

public class b_2 implements d_2 {
    private final f_2 executors = new b.l.a.b.d_2();
    private final g_2 httpProvider = new g_2();
    private final b.l.a.g.b_2 logger = new b.l.a.g.a();

    public f_2 a() {
        return executors;
    }

    public g_2 b() {
        return httpProvider;
    }

    public b.l.a.g.b_2 c() {
        return logger;
    }
}
