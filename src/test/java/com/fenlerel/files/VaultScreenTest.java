package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.vault.VaultManager;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The vault as a new user reaches it: a file's "Move to vault", the introduction, a new PIN typed twice on the pad; then its PIN after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the PIN pad below the fields
public class VaultScreenTest {
    @After
    public void release() throws Exception {
        VaultManager.activeVault = null;
        VAsyncKeygen.instance = null;
        delete(VaultManager.defaultVaultDir);
        MainScreen.release();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        f.delete();
    }

    @Test
    public void fileMovesIntoTheVaultBehindANewPin() throws Exception {
        File folder = MainScreen.folder("Demo");
        for (String name : new String[] {"notes.txt", "bank.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write("my PIN is 4321".getBytes());
            }
        }
        MainScreen screen = new MainScreen(folder);
        screen.context("notes.txt", R.id.move_to_vault);
        steps(screen, "vault_onboarding_btn", "vault_key2", "vault_key5", "vault_key8", "vault_key0", "vault_continue_button",
                "vault_key2", "vault_key5", "vault_key8", "vault_key1", "fc_vault_checkbox", "vault_continue_button");
        // the confirmation differs: the pad says so and takes the PIN again
        TextView wrong = Launch.topDialog(screen.activity).findViewById(R.id.vault_wrong_password_hint);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("The PINs do not match.", wrong.getText().toString());
        assertTrue(new File(folder, "notes.txt").exists());

        steps(screen, "vault_key2", "vault_key5", "vault_key8", "vault_key0", "vault_continue_button");
        for (int i = 0; i < 20 && new File(folder, "notes.txt").exists(); i++) {
            MainScreen.settle();
        }
        assertFalse(new File(folder, "notes.txt").exists());
        assertTrue(new File(folder, "bank.txt").exists());
        File[] stored = new File(VaultManager.defaultVaultDir, "0/data").listFiles();
        assertEquals(1, stored.length);
        assertFalse(new String(Files.readAllBytes(stored[0].toPath()), "ISO-8859-1").contains("PIN"));

        // the app starts again with the vault locked: the next move asks for the vault's PIN, not for a new one
        VaultManager.activeVault = null;
        VaultManager.refresh();
        // the introduction's "shown" flag, as the device keeps it (the dialog writes it through a preferences object that it
        // opens once per process, and in this JVM that may be an earlier test's)
        app.syncprefs.PrefsHelper.getPrefs(app.versions.VaultOnboardingDialog.class.getName()).edit()
                .putBoolean("vault_onboarding_dialog_shown_once", true).commit();
        screen.context("bank.txt", R.id.move_to_vault);
        assertEquals("Enter PIN", ((TextView) Launch.topDialog(screen.activity).findViewById(R.id.vault_pin_password_hint)).getText().toString());
        steps(screen, "vault_key2", "vault_key5", "vault_key8", "vault_key0"); // the right PIN opens the vault as it is typed
        for (int i = 0; i < 20 && new File(folder, "bank.txt").exists(); i++) {
            MainScreen.settle();
        }
        assertFalse(new File(folder, "bank.txt").exists());
        assertEquals(2, new File(VaultManager.defaultVaultDir, "0/data").listFiles().length);
    }

    private static void steps(MainScreen screen, String... ids) throws InterruptedException {
        for (String id : ids) {
            assertTrue(id, Launch.step(screen.activity, id));
            MainScreen.settle();
        }
    }
}
