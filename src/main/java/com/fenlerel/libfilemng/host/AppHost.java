package com.fenlerel.libfilemng.host;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.fenlerel.cache.CacheFactory;
import com.fenlerel.filemao.R;

import app.inapp.googleplay.LicenseManager;
import app.promo.HelpLauncher;
import app.ui.AppContext;

import java.util.concurrent.Executor;

/**
 * The application as the file browser module sees it. MSApp sets it as HostAccess.host.
 */
public class AppHost implements Host {
    @Override
    public boolean isRecentEnabled() {
        return true;
    }

    @Override
    public String getAppName() {
        return AppContext.get().getString(R.string.app_name);
    }

    /** The licence decides: a paid plan is PRO. */
    @Override
    public boolean isPro() {
        LicenseManager lm = LicenseManager.getInstance();
        return lm != null && lm.isPremiumActive();
    }

    @Override
    public String getVersionName() {
        try {
            return AppContext.get().getPackageManager().getPackageInfo(getPackageId(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The module keeps one fragment per location; there is no list to find it in. */
    @Override
    public int findIndex(Object frag) {
        return -1;
    }

    @Override
    public String getPackageId() {
        return AppContext.get().getPackageName();
    }

    @Override
    public Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** Thumbnails are cached by the list code itself; the host offers no cache. */
    @Override
    public <Key> CacheFactory<Key, BitmapDrawable> getThumbnailCache() {
        return null;
    }

    @Override
    public String getCloudAccount() {
        return AppContext.getLogin().getLoginName();
    }

    @Override
    public String getTitle() {
        return getAppName();
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public boolean isTablet() {
        int size = AppContext.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean isRemoteAllowed() {
        return true;
    }

    /** F1 in the browser: its help page. */
    @Override
    public void attachActivity(FragmentActivity activity) {
        HelpLauncher.openHelpPage(activity, null);
    }
}
