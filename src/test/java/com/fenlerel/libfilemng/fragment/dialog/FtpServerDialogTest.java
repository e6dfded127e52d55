/*
 * Shows FtpServerDialog for a new server in a bare activity and drives its views directly. The
 * port field follows the selected protocol type, the encryption and anonymous rows hide depending
 * on that type, and the positive button saves through the ServerStore singleton. The first test
 * reads the saved server back from the store. The second checks that OK stays disabled once the
 * port is emptied, even after a host is typed.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.filemng.support.ServerStore;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.NetworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Adding an FTP server: the dialog opens on FTP with its port, a type switch writes that type's port, OK saves it. */
@RunWith(RobolectricTestRunner.class)
public class FtpServerDialogTest {
    @Test
    public void newServerKeepsTheShownPortOfItsType() {
        // the store was opened once per process; give it this test's application
        ServerStore.instance.dbHelper = new ServerStore.ServerDbHelper();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null argument opens the dialog for a new server; idling the main looper runs the
        // fragment transaction so the dialog exists.
        FtpServerDialog.newInstance(null).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText port = dialog.findViewById(R.id.serverPort);
        // FTP is selected at first, so the port shows 21 and the encryption row is hidden.
        assertEquals("21", port.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.encryptionModeRow).getVisibility());
        // Switching to FTPS rewrites the port to 990 and hides the anonymous row. Switching back
        // must restore 21, which the saved port confirms.
        dialog.findViewById(R.id.typeFTPS).performClick();
        assertEquals("990", port.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.anonymousRow).getVisibility());
        dialog.findViewById(R.id.typeFTP).performClick();

        ((EditText) dialog.findViewById(R.id.host)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.showas)).setText("Box One");
        ((EditText) dialog.findViewById(R.id.user)).setText("me");
        ((EditText) dialog.findViewById(R.id.pass)).setText("secret");
        // OK saves the server; idling lets any posted save work run before the store is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<NetworkServer> saved = ServerStore.instance.getAllServers();
        // Exactly one server must be stored, which relies on the dbHelper replaced at the start of
        // this test.
        assertEquals(1, saved.size());
        FtpServer server = (FtpServer) saved.get(0);
        assertEquals("Box One", server.displayName);
        assertEquals(21, server.port);
        assertEquals(NetworkServer.Type.FTP, server.type);
    }

    @Test
    public void typingTheHostKeepsOkOffWhileThePortIsBlank() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FtpServerDialog.newInstance(null).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.serverPort)).setText("");
        ((EditText) dialog.findViewById(R.id.host)).setText("127.0.0.1");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
