// Stand-in for the OneDrive SDK's callback (the SDK is not served by the registry; the code names
// it under this shrunk name): gets the result of a call or its error, on the main thread.
package b.l.a.b;

import com.onedrive.sdk.core.ClientException;

public interface e_2<T> {
    void b(T result);

    void a(ClientException error);
}
