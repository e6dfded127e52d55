/*
 * Builds the main screen over a demo folder and opens the cloud uri for the current login's user
 * id, with no account signed in. It waits until the fragment's error view is shown, then checks
 * that its text is the account-missing string. MainScreen.release() after each test frees the
 * shared screen.
 */
package app.accounts.cache;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppContext;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

/** Signed out, the drawer's "Fenlerel Cloud" says that the account is missing instead of listing an empty folder. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutDriveTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    @Test
    public void signedOutDriveSaysTheAccountIsMissing() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // The device is reported online, so the error shown comes from the missing account and not
        // from a lost connection.
        com.fenlerel.files.Launch.wifi();
        screen.activity.openUri(FileIdUtils.buildCloudUri(AppContext.getLogin().getUserId()), null, false, null, null, null);
        MainScreen.settle();
        TextView error = screen.fragment().getView().findViewById(R.id.error_message);
        // The load finishes asynchronously even after settle, so this polls until the error view
        // is actually visible before its text is read.
        AccountJobsTest.settle(() -> error.isShown());
        assertEquals(screen.activity.getString(R.string.account_missing), error.getText().toString());
    }
}
