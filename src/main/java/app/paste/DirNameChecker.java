/*
 * Answers whether a name already exists in a local directory by checking the file system. In a
 * vault directory the name is first converted with Vault.getEncodedName.
 */
package app.paste;

import android.net.Uri;

import app.vault.VaultManager;

import com.fenlerel.libfilemng.vault.Vault;

import java.io.File;

public class DirNameChecker implements NameChecker {

    public final File dir;

    public DirNameChecker(File dir) {
        this.dir = dir;
    }

    public DirNameChecker(String dirPath) {
        this.dir = new File(dirPath);
    }

    @Override
    public boolean isNameTaken(String potentialName) {
        String nameToCheck = potentialName;
        if (VaultManager.isVaultUri(Uri.fromFile(dir))) {
            nameToCheck = Vault.getEncodedName(potentialName);
        }
        File f = new File(dir, nameToCheck);
        return f.exists();
    }

}
