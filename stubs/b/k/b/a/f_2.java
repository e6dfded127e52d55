// Stand-in for the Microsoft account sign-in library's session (the library is not served by the
// registry; the code names it under this shrunk name): the tokens of a signed-in account.
package b.k.b.a;

import java.util.Date;

public class f_2 {
    /** The access token. */
    public String a;
    /** When the access token expires; null when not known. */
    public Date d;
}
