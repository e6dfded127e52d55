/*
 * Builds the analyzer's list of library shortcuts in a fixed order: one entry per category that
 * has a type, then a vault entry when vaultId is positive and the vault feature is available, then
 * an apk entry always last.
 */
package app.analyzer;

import android.net.Uri;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

import com.fenlerel.analyzer2.AnalyzerCategoryItem;
import com.fenlerel.analyzer2.LibraryShortcutEntry;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;

import java.util.ArrayList;
import java.util.List;

public class LibraryShortcutsLoader extends BaseLibraryLoader
{
    public final List<AnalyzerCategoryItem> categories;
    public final Uri libraryUri;
    public final long vaultId;
    public final long apkId;

    public LibraryShortcutsLoader(Uri libraryUri, List<AnalyzerCategoryItem> categories, long vaultId, long apkId)
    {
        this.categories = categories;
        this.libraryUri = libraryUri;
        this.vaultId = vaultId;
        this.apkId = apkId;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams)
    {
        List<FileEntry> items = new ArrayList<>();
        for (AnalyzerCategoryItem shortcut : categories) {
            // Categories without a type get no shortcut and are skipped silently.
            if (shortcut.type == null)
                continue;

            items.add(new LibraryShortcutEntry(
                    libraryUri,
                    shortcut));
        }

        // Add vault shortcut if exists
        if (vaultId > 0 && Vault.hasVaultFeature()) {
            // The vault entry passes null where the other entries pass libraryUri and points to
            // the shared vault uri.
            items.add(new LibraryShortcutEntry(
                    vaultId,
                    null, FileEntry.vaultUri,
                    R.string.fc_vault_title, R.drawable.ic_vault_colored));
        }

        // Add apk shortcut
        items.add(new LibraryShortcutEntry(
                apkId,
                libraryUri, LibraryType.apk.uri,
                R.string.apk_folder,
                R.drawable.ic_apk_colored));

        // The apk entry is always present, so the result is never empty even with no categories.
        return new DirLoadResult(items);
    }
}
