/*
 * Holds a user name and password pair; toString joins them as user:password.
 */
package app.smb.network;

public class Credentials {
    public String user;
    public String password;

    public Credentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public String toString() {
        return user + ":" + password;
    }
}
