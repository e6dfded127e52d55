package app.browser;

import app.fileitems.FileEntry;

import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.MelveTorFragment;

public class HomeFragmentCheck implements Runnable {
    public HomeFragmentCheck(FcFileBrowserWithDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        // Opens the root only when the home fragment is not already current, so an open home view
        // is left as it is.
        if (!(drawer.getCurrentFragment() instanceof MelveTorFragment)) {
            drawer.openLocation(FileEntry.rootUri, null, null);
        }
    }

   public final FcFileBrowserWithDrawer drawer;
}
