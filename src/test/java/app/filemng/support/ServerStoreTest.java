/*
 * Saves two FtpServer values that differ only in display name and connection mode. It checks that
 * ServerStore keeps a single entry for them, stores the password in a form other than the plain
 * text, returns the plain password on reading, and deletes the entry.
 */
package app.filemng.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Saved FTP servers: kept in servers.db with the password encrypted; one entry per host and user.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStoreTest {
    private static FtpServer server(String display, FtpServer.ConnectionMode conn) {
        // Host, port, user and password are the same in every server made here, so any two of them
        // count as the same entry.
        return new FtpServer(NetworkServer.Type.FTP, "ftp.example", 2121, "me", "secret", false, "UTF-8", display,
                conn, FtpServer.EncryptionMode.Explicit);
    }

    @Test
    public void serverIsSavedOnceWithItsPasswordEncryptedAndCanBeDeleted() {
        ServerStore store = new ServerStore();
        // The value put in the pass column differs from the plain password.
        assertNotEquals("secret", store.toContentValues(server("Home", FtpServer.ConnectionMode.Passive)).getAsString("pass"));

        store.saveServer(server("Home", FtpServer.ConnectionMode.Passive));
        // The second save, with the same host and user, replaces the first: one entry remains,
        // carrying the later display name and the Active mode.
        store.saveServer(server("Home NAS", FtpServer.ConnectionMode.Active));
        List<NetworkServer> all = store.getAllServers();
        assertEquals(1, all.size());
        FtpServer back = (FtpServer) all.get(0);
        // The password read back is the plain text again.
        assertEquals("secret", back.pass);
        assertEquals("Home NAS", back.displayName);
        assertEquals(2121, back.port);
        assertEquals(FtpServer.ConnectionMode.Active, back.conn);

        // deleteServer returns true once the row is removed, and the list is then empty.
        assertTrue(store.deleteServer(back));
        assertTrue(store.getAllServers().isEmpty());
    }
}
