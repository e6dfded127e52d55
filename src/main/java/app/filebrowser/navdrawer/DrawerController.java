/*
 * Keeps the drawer's navigation entries in a SlidingPaneAdapter and highlights the entry that
 * matches the current location. The constructor registers the controller as the activity's
 * drawerHolder and resets the static sLocked. setLocation builds a normalised URI from the
 * location and scans the entries in order: first by special rules, then by URI prefix, then by
 * storage root. On a match, selectItem clears the selection, selects the entry, scrolls the
 * recycler to it and redraws. The two-pane layout and the premium entry are reached through the
 * activity given to the constructor.
 */
package app.filebrowser.navdrawer;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.storage.saf.SafHelper;
import app.vault.VaultManager;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.TwoPaneMaterialLayout;
import com.fenlerel.libfilemng.entry.NoIntentEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.vault.Vault;

public class DrawerController {
    public DrawerLayout drawerLayout = null;
    /**
     * Which edge closeDrawer closes; START unless changed.
     */
    public int drawerGravity = Gravity.START;

    public final SlidingPaneAdapter adapter;
    public int iconTint;
    public Drawable premiumIcon;
    /** Go-premium icon colours for the open and the closed drawer, set on each refresh. */
    public int openDrawerColor;
    public int closeDrawerColor;
    /**
     * Must be set before selectItem runs, directly or from a matching setLocation, because
     * selectItem scrolls it.
     */
    public RecyclerView recycler;
    public final DrawerNavigator activity;
    public int pendingSelection;

    public LocationInfo location;
    /**
     * Static, so every controller shares it, and each new controller resets it to false.
     */
    public static boolean sLocked;

    public DrawerController(DrawerNavigator activity) {
        this.activity = activity;
        DrawerController holder = activity.drawerHolder;
        // If the activity already holds this controller, nothing changes. If it holds a different
        // controller, the check on holder == null fails and that controller stays registered.
        if (holder != this && Debug.check(holder == null)) {
            activity.drawerHolder = this;
        }
        adapter = new SlidingPaneAdapter(activity);
        DrawerController.sLocked = false;
    }

    public void closeDrawer() {
        if (drawerLayout == null)
            return;

        drawerLayout.closeDrawer(drawerGravity);
    }

    /**
     * Tints only while the premium entry and its view exist, and premiumIcon must then be
     * non-null. SRC_ATOP recolours the icon's opaque pixels and keeps its alpha. The icon is then
     * set as the view's left compound drawable.
     */
    public static void tintPremiumIcon(DrawerController thiz, int tint) {
        if(thiz.activity.premiumEntry != null && thiz.activity.premiumEntry.goPremiumView != null) {
            thiz.premiumIcon.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            thiz.activity.premiumEntry.goPremiumView.setCompoundDrawablesWithIntrinsicBounds(thiz.premiumIcon, null, null, null);
        }
    }

    public TwoPaneMaterialLayout getTwoPaneLayout() {
        // The view comes from the activity's current layout, so the cast needs split_view to be a
        // TwoPaneMaterialLayout.
        return (TwoPaneMaterialLayout) activity.activity.findViewById(ViewIds.split_view);
    }

    public final void selectItem(int position) {
        // position must be a valid index into entries; get throws otherwise.
        FileEntry selectedEntry = adapter.entries.get(position);
        // Clearing before selecting keeps exactly one entry selected. notifyDataSetChanged redraws
        // both the old and the new highlight.
        adapter.selection.clearSelection();
        adapter.selection.select(selectedEntry);
        recycler.smoothScrollToPosition(position);
        adapter.notifyDataSetChanged();
    }

    public void setLocation(LocationInfo location) {

        this.location = location;
        // The location is stored even when it is null or has no URI. In that case marks and
        // selection are left as they were.
        if (location == null || location.uri == null)
            return;

        // Unwrapping deep-search URIs and dropping largestFolders lets a search or largest-folders
        // view of a folder match that folder's entry. Entry URIs below also drop clearBackStack.
        String baseUri = IntentUtils.normalizeUri(IntentUtils.removeQueryParams(UriOps.unwrapDeepSearchUri(location.uri), "largestFolders")).toString();
        Uri storageRoot = SafHelper.getStorageRoot(location.uri);
        boolean otherUser = UriOps.isOtherUserCloudUri(location.uri);
        // Marks are cleared so that only the analyzer case below can set one.
        for (FileEntry e : adapter.entries)
            e.setMarked(false);

        int i = 0;
        int previousPath = -1;
        // When the loop ends, i is the index of the entry that broke it, or -1 if every entry was
        // scanned without a break. previousPath keeps a fallback prefix match.
        for (; ; i++) {
            if (i >= adapter.getItemCount()) {
                i = -1;
                break;
            }
            FileEntry entry = adapter.entries.get(i);

            // These entries are never compared or selected.
            if (entry instanceof NoIntentEntry) {
                continue;
            }
            String entryUri = IntentUtils.normalizeUri(IntentUtils.removeQueryParams(entry.getUri(),
                    "clearBackStack", "largestFolders")).toString();
            // For another user's cloud URI only the first entry with scheme "srf" can match; no
            // other rule is tried.
            if (otherUser) {
                if (entry.getUri().getScheme().equals("srf"))
                    break;
            } else if (Vault.isEnabled() && VaultManager.isVaultUri(Uri.parse(baseUri)) && entry.getUri().equals(FileEntry.VAULT_ROOT_URI)
                    || baseUri.contains(IntentUtils.getDownloadsUri().toString()) && entryUri.equals(IntentUtils.getDownloadsUri().toString())
                    || IntentUtils.isScreenshotsUri(Uri.parse(baseUri)) && "screenshots".equals(entry.getUri().getScheme())) {
                // Exact matches: the vault root for an enabled vault location, the downloads entry
                // for a downloads location, and the screenshots entry for a screenshots location.
                break;
            } else if (!TextUtils.isEmpty(entryUri) && baseUri.startsWith(entryUri)) {
                // In the analyzer not-supported case the prefix entry is only marked. The
                // selection is cleared and nothing is selected.
                if (location.name != null && location.name.contains(AppContext.get().getString(StringResources.not_supported_analyzer_title))) {
                    entry.setMarked(true);
                    adapter.selection.clearSelection();
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Prefix matches only count for vault, downloads and screenshots locations
                if (!VaultManager.isVaultUri(location.uri) && !baseUri.contains(IntentUtils.getDownloadsUri().toString()) &&
                        !IntentUtils.isScreenshotsUri(Uri.parse(baseUri))) {
                    // For any other location the first prefix match is selected. Vault, downloads
                    // and screenshots locations keep scanning for a match by the exact rules
                    // above, and fall back to their first prefix match.
                    break;
                }
                // Only the first prefix match is kept as the fallback.
                if (previousPath == -1)
                    previousPath = i;
            }
            else {
                // Used when the entry URI is empty or is not a prefix. Entries match by shared SAF
                // storage root. A null root on the entry never matches.
                Uri path = SafHelper.getStorageRoot(SafRequestOp.convertToSafUri(entry.getUri()));
                if (path != null && path.equals(storageRoot))
                    break;
            }
        }

        // Example: a downloads location whose first prefix match is entry 0 and whose downloads
        // entry is entry 3 breaks at 3 and selects 3. With no downloads entry the scan ends with i
        // = -1, and entry 0 is selected.
        if (i > -1) {
            selectItem(i);
        } else if (previousPath > -1) {
            selectItem(previousPath);
        } else
            return;
    }
}
