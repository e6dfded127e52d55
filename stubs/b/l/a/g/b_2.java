// Stand-in for the OneDrive SDK's logger type (the SDK is not served by the registry; the code
// names it under this shrunk name).
package b.l.a.g;

public interface b_2 {
}
