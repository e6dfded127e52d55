/*
 * Drives the whole main activity under Robolectric. It fakes a mounted primary storage inside the
 * app cache, grants the storage and account permissions, starts the drawer browser, accepts the
 * EULA and opens the add-cloud uri. It then lays out the window, gathers every visible non-empty
 * TextView, and checks that the four cloud titles appear. Finally it clicks the Box row's list
 * item and follows the started intents through AccountAuthActivity to the next sign-in activity.
 * settle() pumps the main looper between steps so that background loaders can deliver their
 * results.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import app.fileitems.FileEntry;

import com.fenlerel.box.login.CommandeeredOAuthActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.jalbeVex.AccountType;

/** The drawer's "Add cloud" (add_account://) lists the cloud kinds; clicking Box starts the sign-in of a new Box account. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountFragmentTest {

    @Test
    public void addCloudListsKindsAndBoxStartsSignIn() throws Exception {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        com.fenlerel.files.Launch.androidId();
        // The storage folder sits under the app's cache directory, so the shadow environment and
        // the volume registered below both point at a real, writable path.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers one volume that is primary, emulated and mounted, so code that lists storage
        // volumes finds a device root.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                storage, "Internal storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // The permissions are granted before the activity is built, so it starts with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class)).setup().get();
        // Lets the activity's background loaders finish and post to the UI before the EULA step
        // runs.
        settle();
        // a new user first accepts the EULA
        com.fenlerel.files.Launch.acceptEula(main);

        // the drawer's "Add cloud" row opens this uri
        main.openUri(FileEntry.ADD_CLOUD_URI, null, false, null, null, null);
        settle();
        // The fragment's toString is used as the failure message, so a failure shows which screen
        // opened instead.
        assertTrue(String.valueOf(main.getFragment()), main.getFragment() instanceof AddAccountFragment);
        View root = main.getWindow().getDecorView();
        // An exact measure and layout at 480 by 2400 pixels gives the RecyclerView a tall area, so
        // it creates and binds its rows before they are searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        List<TextView> rows = new ArrayList<>();
        // Only views under content_container are collected, in depth-first order. The texts list
        // below is filled in the same order, so rows and texts share indexes.
        collect(main.findViewById(R.id.content_container), rows);
        List<String> texts = new ArrayList<>();
        for (TextView row : rows)
            texts.add(row.getText().toString());
        // Each title is looked up through the activity's own strings, so the check follows the
        // current resources; the full text list is the failure message.
        for (int id : new int[] {R.string.google_drive_title, R.string.dropbox_title, R.string.box_net_title, R.string.onedrive_title})
            assertTrue(texts.toString(), texts.contains(main.getString(id)));

        // Because rows and texts share indexes, the position of the Box title in texts picks its
        // TextView in rows.
        View box = rows.get(texts.indexOf(main.getString(R.string.box_net_title)));
        // Climbs from the label to the view whose parent is the RecyclerView, so the click goes to
        // the list item itself rather than to the inner label.
        while (!(box.getParent() instanceof RecyclerView))
            box = (View) box.getParent();
        box.performClick();
        // getNextStartedActivity returns null if nothing was started, which the next assertion
        // catches.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(AccountAuthActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(AccountType.BoxNet, signIn.getSerializableExtra("account_type_key"));
        assertEquals(AccountAuthActivity.AccAuthMode.NewAccount, signIn.getSerializableExtra("mode_key"));
        // the sign-in screen takes the new account and hands over to Box's own sign-in screen
        Activity auth = Robolectric.buildActivity(AccountAuthActivity.class, signIn).setup().get();
        // Running AccountAuthActivity through setup with the captured intent makes it start its
        // next activity, which must be the OAuth screen.
        assertEquals(CommandeeredOAuthActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper while background loaders finish. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling plus a 100 ms sleep give background threads about two seconds to
        // post to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The final idle runs anything that was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children, and TextViews with empty text are left out, so rows holds only labelled text.
     */
    private static void collect(View view, List<TextView> rows) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            rows.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), rows);
        }
    }
}
