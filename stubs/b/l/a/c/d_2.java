// Stand-in for the OneDrive SDK's client configuration (the SDK is not served by the registry; the
// code names it under this shrunk name).
package b.l.a.c;

public interface d_2 {
}
