// Stand-in for the OneDrive SDK's HTTP provider (the SDK is not served by the registry; the code
// names it under this shrunk name). No request reaches Microsoft's servers from here.
package b.l.a.f;

public class g_2 {
}
