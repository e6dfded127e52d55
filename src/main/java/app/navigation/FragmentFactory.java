/*
 * Maps a location URI to the directory fragment that shows it. createFragment first strips the
 * clearBackStack query parameter. For schemes in SUPPORTED_SCHEMES, it then tries archive
 * detection from the scheme, the file on disk, the URI's file name or the caller's extension hint.
 * If that finds nothing, a scheme switch picks a browser fragment, and the stripped URI is stored
 * under "folder_uri" in the fragment's arguments. isRestrictedUri gates schemes behind named
 * restriction switches, and getDisplayName gives a readable name with a fallback.
 */
package app.navigation;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.files2.FileExtUtils;
import app.filemng.ftp.FtpBridge;
import app.inapp.googleplay.IntentUtils;
import app.about.Restrictions;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.smb.network.SmbProvider;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.WebDavProvider;
import com.fenlerel.libfilemng.fragment.applications.ApplicationsFragment;
import com.fenlerel.libfilemng.fragment.archive.rar.RarDirFragment;
import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirFragment;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.bookmarks.BookmarksFragment;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileFragment;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesFragment;
import com.fenlerel.libfilemng.fragment.remoteshares.RemoteSharesFragment;
import com.fenlerel.libfilemng.fragment.root.RootDirFragment;
import com.fenlerel.libfilemng.fragment.trash.TrashFragment;
import com.fenlerel.libfilemng.fragment.versions.VersionsFragment;
import com.fenlerel.libfilemng.library.LibraryFragment;
import com.fenlerel.office.offline.PendingUploadsFragment;

import java.io.File;
import java.util.Set;

public class FragmentFactory {
    /**
     * Schemes on which archive detection is attempted; others such as "webdav", "lib" or
     * "remotefiles" go straight to the scheme switch below.
     */
    public static final Set<String> SUPPORTED_SCHEMES = FileExtFilter.setOf(new String[]{"file", "zip", "rar", "account", "content", "smb", "ftp", "storage"});

    public FragmentFactory() {
    }

    /**
     * Returns null for a null URI, a URI without a scheme, or a scheme no branch knows. The
     * extension hint lets a caller force archive handling when the path alone is not recognised.
     */
    @TargetApi(19)
    @Nullable
    public static BasicDirFragment createFragment(@NonNull Uri u, @Nullable String extension) {
        BasicDirFragment fragment = null;
        if (Debug.checkFalse(u == null || u.getScheme() == null)) {
            return null;
        }

        String msg = "Openning: " + u;
        // Everything after this point, including the stored "folder_uri", sees the URI without its
        // clearBackStack parameter.
        u = IntentUtils.removeQueryParams(u, "clearBackStack");
        String scheme = u.getScheme();
        if (SUPPORTED_SCHEMES.contains(scheme)) {
            // Explicit zip: and rar: schemes always open as archives, whatever the path.
            if ("zip".equals(scheme)) {
                fragment = new ZipDirFragment();
            } else if ("rar".equals(scheme)) {
                fragment = new RarDirFragment();
            } else if ("file".equals(scheme)) {
                // A local path counts as an archive when BaseEntry recognises the file itself or
                // the caller's hint; otherwise fragment stays null and the later "file" branch
                // opens a LocalDirFragment.
                if (BaseEntry.isZipFile(new File(u.getPath())) || BaseEntry.isZipExtension(extension)) {
                    fragment = new ZipDirFragment();
                } else if (BaseEntry.isRarFile(new File(u.getPath())) || BaseEntry.isRarExtension(extension)) {
                    fragment = new RarDirFragment();
                }
            } else {
                // The other supported schemes (account, content, smb, ftp, storage) are tested by
                // the extension of their file name together with the hint, e.g. a name like
                // "report.zip". When no file name can be derived, the hint is not consulted and
                // the scheme switch decides.
                String fileName = UriOps.getFileName(u);
                if (fileName != null) {
                    String ext = FileExtUtils.getExtension(fileName);
                    if (BaseEntry.isZipExtension(ext) || BaseEntry.isZipExtension(extension)) {
                        fragment = new ZipDirFragment();
                    } else if (BaseEntry.isRarExtension(ext) || BaseEntry.isRarExtension(extension)) {
                        fragment = new RarDirFragment();
                    }
                }
            }
        }

        if (fragment == null) {
            scheme = u.getScheme();
            if ("account".equals(scheme)) {
                // An account URI without an authority means the list of accounts; with an
                // authority it names one account whose files are shown.
                if (u.getAuthority() == null) {
                    fragment = UriOps.accountMethods.createAccountsListFragment();
                } else {
                    fragment = UriOps.accountMethods.createAccountFilesFragment(u);
                }
            } else if ("remotefiles".equals(scheme)) {
                fragment = UriOps.accountMethods.createAccountsListFragment();
            }  else if ("file".equals(scheme))
            {
                // Remote shares have their own "rshares" scheme (below); file URIs are local folders.
                fragment = new LocalDirFragment();
            }
            else if ("lib".equals(scheme)) {
                fragment = new LibraryFragment();
            } else if ("trash".equals(scheme)) {
                fragment = new TrashFragment();
            } else if ("bookmarks".equals(scheme)) {
                fragment = new BookmarksFragment();
            } else if ("smb".equals(scheme)) {
                // Only the exact root URI FileEntry.smbUri opens the server list, and any deeper
                // smb URI opens a directory; FTP and WebDAV below follow the same rule with their
                // own root URIs.
                fragment = u.equals(FileEntry.smbUri) ? SmbProvider.INST.getServerFragment() : SmbProvider.INST.getDirFragment();
            } else if (scheme.equals("ftp")) {
                fragment = u.equals(FileEntry.ftpUri) ? FtpBridge.INST.getFtpServerFragment() : FtpBridge.INST.getFtpDirFragment();
            } else if ("webdav".equals(scheme)) {
                fragment = u.equals(FileEntry.WEBDAV_URI) ? WebDavProvider.INST.getServerFragment() : WebDavProvider.INST.getFragment();
            } else if ("srf".equals(scheme)) {
                fragment = new SimpleRecentFilesFragment();
            } else if ("rshares".equals(scheme)) {
                fragment = new RemoteSharesFragment();
            } else if ("root".equals(scheme)) {
                fragment = new RootDirFragment();
            } else if ("storage".equals(scheme)) {
                fragment = new DocumentFileFragment();
            } else if ("deepsearch".equals(scheme)) {
                fragment = new DeepSearchFragment();
            } else if ("applications".equals(scheme)) {
                fragment = new ApplicationsFragment();
            } else if (scheme.equals("chats")) {
                fragment = new ChatsFragment();
            } else if (scheme.equals("pending_uploads")) {
                fragment = new PendingUploadsFragment();
            } else if (scheme.equals("versions")) {
                fragment = new VersionsFragment();
            } else if (scheme.equals("add_account")) {
                fragment = new app.accounts.AddAccountFragment();
            }
        }

        // Arguments are attached only when the fragment has none yet, so a fragment that already
        // carries arguments keeps them and never receives "folder_uri"; for a null fragment the
        // bundle is discarded.
        Bundle args = new Bundle();
        args.putParcelable("folder_uri", u);
        if (fragment != null && fragment.getArguments() == null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Returns true when the scheme's feature is switched off: smb by SupportLocalNetwork, ftp by
     * SupportFTP, rshares by SupportRemoteShares. Any other scheme, and any of these three when
     * not restricted, falls to the account check and yields false unless it is an account URI.
     */
    public static boolean isRestrictedUri(@NonNull Uri u) {
        if (Debug.checkFalse(u == null || u.getScheme() == null)) {
            return false;
        }

        String scheme = u.getScheme();
        boolean uriMs = UriOps.isDorleRiaUri(u);
        boolean isMsAccount = "account".equals(scheme) || "remotefiles".equals(scheme);
        if ("smb".equals(scheme) && Restrictions.checkRestricted("SupportLocalNetwork")) {
            return true;
        } else if ("ftp".equals(scheme) && Restrictions.checkRestricted("SupportFTP")) {
            return true;
        } else if ("rshares".equals(scheme) && Restrictions.checkRestricted("SupportRemoteShares")) {
            return true;
        } else {
            // Account and remotefiles URIs split by UriOps.isDorleRiaUri: matching URIs are
            // governed by SupportOfficeSuiteNow, all others by SupportClouds. For example, a
            // matching URI with SupportOfficeSuiteNow not restricted returns false even when
            // SupportClouds is restricted.
            return isMsAccount && uriMs && Restrictions.checkRestricted("SupportOfficeSuiteNow") ? true : isMsAccount && !uriMs && Restrictions.checkRestricted("SupportClouds");
        }
    }

    /**
     * Falls back to the localized attachment string when UriOps yields null or an empty name.
     */
    public static String getDisplayName(@NonNull Uri u) {
        String name = UriOps.getDisplayName(u);
        return TextUtils.isEmpty(name) ? AppContext.get().getString(StringResources.attachment) : name;
    }

    /**
     * Same as createFragment without an extension hint, so archive detection relies on the URI
     * alone.
     */
    public static BasicDirFragment createFragmentForUri(@NonNull Uri u) {
        return createFragment(u, null);
    }
}
