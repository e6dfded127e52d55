// Stand-in for the OneDrive SDK's executors (the SDK is not served by the registry; the code names
// it under this shrunk name): where the client runs its work.
package b.l.a.b;

public interface f_2 {
}
