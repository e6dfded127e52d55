// Stand-in for the OneDrive SDK's account information (the SDK is not served by the registry; the
// code names it under this shrunk name): a signed-in session's token and service.
package b.l.a.a;

public interface j_2 {
    /** The access token. */
    String a();

    /** Whether the token has expired. */
    boolean b();

    /** The root URL of the service the account uses. */
    String c();

    void refresh();
}
