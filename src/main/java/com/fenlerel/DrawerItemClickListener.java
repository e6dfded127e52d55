/*
 * Handles taps on navigation drawer rows of the file browser, using the tapped row's entry to
 * decide what to do. Trash bin and bookmarks taps are logged as premium-feature events and pass
 * through a premium check. Offer entries open an in-app offer, and the VCast entry launches its
 * own screen. The method returns true for the taps it finished itself and false for all others.
 */
package com.fenlerel;

import android.view.View;
import android.widget.ListView;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.VCastEntry;
import com.fenlerel.libfilemng.NavigationDrawer;
import com.fenlerel.libfilemng.entry.BookmarksEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.entry.TrashBinEntry;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import app.fileitems.FileEntry;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.office.ui.BottomOfferOtherActivity;

public final class DrawerItemClickListener implements NavigationDrawer.ItemActionListener
{

    @Override
    public final boolean onItemAction(final NavigationDrawer.DrawerHost drawerHost,
            final boolean fromContextMenu,
            final View view,
            final int position)
    {
        // The cast assumes the drawer's host activity is the drawer-enabled file browser. The
        // position indexes the adapter of its navigation list, whose items are DirItem rows.
        final FcFileBrowserWithDrawer fcmain = (FcFileBrowserWithDrawer) drawerHost.activity;
        final ListView drawerList = (ListView) fcmain.findViewById(R.id.navigation_list);

        DirItem drawerItem = (DirItem) drawerList.getAdapter().getItem(position);

        FileEntry lEntry = drawerItem.entry;

        if (lEntry instanceof TrashBinEntry)
        {
            StatManager.trackEvent(StatArg.Category.ModuleType.PREM_FEATURE,
                    "menu", "TRASH_BIN");
            // A failed premium check consumes the tap. A passed check falls through to the final
            // return false.
            if (!FeaturesCheck.checkAndShowPremium(fcmain, FeaturesCheck.TRASH_BIN))
                return true;
        }
        else if (lEntry instanceof BookmarksEntry)
        {
            StatManager.trackEvent(StatArg.Category.ModuleType.PREM_FEATURE,
                    "menu", "BOOKMARKS");
            if (!FeaturesCheck.checkAndShowPremium(fcmain, FeaturesCheck.BOOKMARKS))
                return true;
        }
        else if (lEntry instanceof SpecialEntry)
        {
            String fullName = lEntry.getFullName();
            if (fullName.startsWith("offer_app://"))
            {
                // the offer id follows the "offer_app://" prefix
                String offerId = fullName.substring(12);

                try
                {
                    BottomOfferOtherActivity.showOffer(Integer.valueOf(offerId), fcmain);
                }
                catch (Throwable e)
                {
                }
                finally
                {
                    return true;
                }
            }
        }
        else if (lEntry instanceof VCastEntry)
        {
            VCastEntry.launch(fcmain);
            return true;
        }
        return false;
    }
}
