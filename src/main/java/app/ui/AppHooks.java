/*
 * Static helpers shared by the UI layer: matrix and pixel conversions, theme lookups, main-thread
 * checks, and one connectivity query that every network predicate here funnels into.
 * hasMatchingConnection reads the active network's capabilities from Marshmallow on and the legacy
 * NetworkInfo type before that, choosing the branch by API level and connection kind. Two optional
 * components are reached only by reflection, so if they are absent the failure is logged rather
 * than crashing. A static flag limits the tracker setup to a single attempt that gets past the ads
 * check.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.files.info.ActionListener;
import app.logging.Logger;
import app.serial.util.StringUtils;
import app.base.ui.listeners.ActivityCallback;
import app.base.ui.listeners.PermissionsListener;
import app.base.ui.listeners.ShareActionFilter;
import app.base.ui.listeners.ShareListener;
import app.base.ui.listeners.StorageListener;
import app.base.ui.listeners.UriResolver;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.util.net.BaseNetworkUtils;

import java.lang.reflect.Method;

public class AppHooks
{
    public static ShareActionFilter settings;
    public static ShareListener trackerFactory;
    public static ActivityCallback analyticsState;

    @NonNull public static UriResolver dataStore;
    @NonNull public static StorageListener connectionMonitor;
    @NonNull public static ActionListener primaryTracker;
    @NonNull public static ActionListener secondaryTracker;
    @NonNull public static PermissionsListener featureFlags;

    /**
     * Set in the finally block of createKddiTracker, so it turns true even when that attempt
     * fails. It stays false only when the ads check returns early, which lets a later call try
     * again.
     */
    public static boolean trackerInitialized;

    /**
     * postConcat appends each matrix, so a point is mapped by the first non-null matrix first,
     * then by the next. Null entries are skipped, and an empty or all-null list yields the
     * identity matrix.
     */
    public static Matrix concatMatrices(Matrix... list)
    {
        Matrix result = new Matrix();
        for (Matrix what : list) {
            if (what != null)
                result.postConcat(what);
        }
        return result;
    }

    public static int dpToPx(float value)
    {
        // Uses the system display density, not a per-activity one. Adding 0.5 before the cast
        // rounds non-negative values to the nearest pixel, e.g. 10 dp at density 2.625 gives 26.25
        // + 0.5, which truncates to 26.
        return (int)(value * Resources.getSystem().getDisplayMetrics().density + .5f);
    }

    public static int getThemeColor(Context context, int id)
    {
        // If the attribute does not resolve to a resource, resId is 0 and getColor fails with
        // Resources.NotFoundException.
        int resId = AppHooks.resolveThemeResourceId(context.getTheme(), id);
        return context.getResources().getColor(resId);
    }

    public static int resolveThemeResourceId(Resources.Theme theme, int id)
    {
        TypedValue value = new TypedValue();
        // resolveRefs=true follows attribute references down to the final value. resourceId keeps
        // TypedValue's default of 0 when nothing resolves.
        theme.resolveAttribute(id, value, true);
        return value.resourceId;
    }

    public static Matrix createPolyMatrix(float[] src, float[] dst)
    {
        Matrix result = new Matrix();
        // Uses one point per two floats, e.g. the 8 floats from rectToPoints give 4 points and a
        // full perspective mapping. setPolyToPoly accepts at most 4 points, and dst must hold at
        // least as many floats as src.
        result.setPolyToPoly(src, 0, dst,
                0, src.length / 2);
        return result;
    }

    public static float[] rectToPoints(RectF src)
    {
        // Corners run clockwise from top-left: (left,top), (right,top), (right,bottom),
        // (left,bottom), in the layout createPolyMatrix expects.
        return new float[] {
                src.left, src.top, src.right, src.top, src.right,
                src.bottom, src.left, src.bottom };
    }

    public static boolean isNetworkAvailable()
    {
        return isAnyNetworkConnected();
    }

    public static boolean isAnyNetworkConnected()
    {
        // On Marshmallow and later, both flags require the internet capability (dropped on a VPN)
        // and a validated network. On older devices any connected network of a listed legacy type
        // counts.
        return hasMatchingConnection(BaseNetworkUtils.Connection.ANY, true, true);
    }

    /** No network is connected: only cached content can be shown. */
    public static boolean isOfflineMode()
    {
        return !isAnyNetworkConnected();
    }

    public static boolean isCellularConnected()
    {
        return hasMatchingConnection(BaseNetworkUtils.Connection.CELLULAR, true, true);
    }

    public static boolean isWifiConnected()
    {
        return hasMatchingConnection(BaseNetworkUtils.Connection.WIFI, true, true);
    }

    /**
     * requireNotMetered only switches on the NET_CAPABILITY_INTERNET check, and requireNotRoaming
     * the NET_CAPABILITY_VALIDATED check. The older branch ignores both flags.
     */
    public static boolean hasMatchingConnection(
            BaseNetworkUtils.Connection connectionType, boolean requireNotMetered, boolean requireNotRoaming)
    {
        Context context = AppContext.get();
        ConnectivityManager
                connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no connectivity service there is nothing to ask, so the answer is false.
        if (connectivityManager == null)
            return false;

        // The capabilities branch needs getActiveNetwork (Marshmallow). ROAMING also needs
        // NET_CAPABILITY_NOT_ROAMING, which arrived in Pie, so a roaming query before Pie drops to
        // the NetworkInfo branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || connectionType != BaseNetworkUtils.Connection.ROAMING))
        {
            Network network = connectivityManager.getActiveNetwork();

            // No active network means no match for any connection kind, including roaming.
            if (network == null)
                return false;

            NetworkCapabilities
                    capabilities = connectivityManager.getNetworkCapabilities(network);

            if (capabilities == null)
                return false;

            // The internet capability is not required on a VPN
            requireNotMetered = (requireNotMetered && !capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN));

            // Cases follow the declaration order of BaseNetworkUtils.Connection
            switch (connectionType.ordinal())
            {
                // Ordinal 0 accepts Wi-Fi or VPN transport. For example, a Wi-Fi network that has
                // INTERNET but is not VALIDATED fails when requireNotRoaming is true.
                case 0:
                    return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                            && (!requireNotMetered
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            && (!requireNotRoaming
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));

                // Ordinal 1 adds Ethernet to the transports of ordinal 0.
                case 1:
                    return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                            && (!requireNotMetered
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            && (!requireNotRoaming
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));

                case 2:
                    return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                            && (!requireNotMetered
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            && (!requireNotRoaming
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));

                // On a VPN the internet check is already off, so with requireNotRoaming true only
                // VALIDATED decides.
                case 3:
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            && (!requireNotMetered
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            && (!requireNotRoaming
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));

                // Ordinal 4 ignores the transport and both flags: it is true whenever the network
                // lacks the not-roaming capability.
                case 4:
                    return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);

                case 5:
                    return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                            && (!requireNotMetered
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                            && (!requireNotRoaming
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
            }

            // Any ordinal without a case above ends here as no match.
            return false;
        }
        else
        {
            // Legacy path for pre-Marshmallow devices, and for roaming before Pie. A missing or
            // disconnected NetworkInfo fails every kind.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if ((info == null) || !info.isConnected())
                return false;

            // ROAMING is answered by isRoaming before the type switch and never reaches it.
            if (connectionType == BaseNetworkUtils.Connection.ROAMING)
                return info.isRoaming();

            int type = info.getType();

            // Cases follow the declaration order of BaseNetworkUtils.Connection
            switch (connectionType.ordinal())
            {
                // This path counts WiMAX as Wi-Fi-like where the capabilities path counts VPN.
                // Only the ordinal-3 case accepts TYPE_VPN here.
                case 0:
                    return (type == ConnectivityManager.TYPE_WIFI)
                            || (type == ConnectivityManager.TYPE_WIMAX);

                case 1:
                    return (type == ConnectivityManager.TYPE_WIFI)
                            || (type == ConnectivityManager.TYPE_WIMAX)
                            || (type == ConnectivityManager.TYPE_ETHERNET);

                case 2:
                    return (type == ConnectivityManager.TYPE_MOBILE);

                case 3:
                    return (type == ConnectivityManager.TYPE_VPN);

                case 5:
                    return (type == ConnectivityManager.TYPE_WIFI)
                            || (type == ConnectivityManager.TYPE_MOBILE)
                            || (type == ConnectivityManager.TYPE_ETHERNET)
                            || (type == ConnectivityManager.TYPE_WIMAX);
            }

            // Ordinal 4 and any other unmatched ordinal end here as no match.
            return false;
        }
    }

    public static boolean isAndroidPackage(@Nullable String packageName)
    {
        // Null or empty names give false. The prefix keeps its trailing dot, so "com.android"
        // alone and "com.androidx.x" do not match.
        return !TextUtils.isEmpty(packageName) && packageName.startsWith("com.android.");
    }

    public static boolean isMainThread()
    {
        // Compares thread identity with the main looper's thread, so it works on any thread
        // without a Looper of its own.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnUiThread(final Runnable action)
    {
        // On the main thread the action runs synchronously before this returns. From any other
        // thread it is queued and this returns at once, so callers cannot rely on either order.
        if (AppHooks.isMainThread())
            action.run();
        else
            AppContext.mainHandler.post(action);
    }

    public static void createKddiTracker()
    {
        if (trackerInitialized)
            return;

        // The attempt goes ahead only when this call returns true. Otherwise the method leaves
        // before the try, so trackerInitialized stays false.
        if (!AdSettings2.setAdsEnabled(false))
            return;

        try
        {
            Logger.logMessage(Log.DEBUG, "KddiAnalytics", "createKDDIGoogleAnalyticsTracker start");

            if (!VersionCompatibilityUtils.isKddiPro())
            {
                Logger.logMessage(Log.DEBUG, "KddiAnalytics", "createKDDIGoogleAnalyticsTracker FAILED");
                return;
            }

            Class with;

            try
            {
                String className = "com.fenlerel.office.tracking.KDDIGoogleAnalyticsTracker";

                // The class is looked up by name, so a build without it fails here and the failure
                // is logged and then swallowed.
                with = Class.forName(className);
            }
            catch (Throwable t)
            {
                Logger.logMessage(Log.ERROR, "GAnaliticsTracker KDDI", "" + t);
                Debug.logException(t);
                return;
            }

            try
            {
                Logger.logMessage(Log.DEBUG, "KddiAnalytics", "createKDDIGoogleAnalyticsTracker SUCCESS");
                // Needs an accessible no-argument constructor. The new instance is not kept, and
                // any throwable from construction is only logged.
                with.newInstance();
            }
            catch (Throwable t)
            {
                Debug.logException(t);
            }
        }
        finally
        {
            // Runs on every exit once the try is entered, including the non-Pro return and a
            // missing class, so later calls return at the first check.
            trackerInitialized = true;
        }
    }

    public static void validateDrm(Activity activity)
    {
        try
        {
            String methodName = "validateActivity";
            // The DRM class and its static validateActivity(Activity) are found by reflection and
            // invoked with a null receiver. Any failure, including a missing class, is logged and
            // swallowed.
            Class<?> drmClass = Class.forName("com.mobiroo.drm.MobirooDrm");
            Method mRooDrm = drmClass.getMethod(methodName, Activity.class);
            mRooDrm.invoke(null, activity);
        }
        catch (Throwable e)
        {
            Log.e("Mobiroo", StringUtils.newBuilderFrom("").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * False when the user restricted the app's background work (P and later).
     */
    public static boolean isBackgroundAllowed()
    {
        // Background restriction has no API before Pie, so earlier versions always allow it. A
        // missing ActivityManager is also treated as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return true;
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isBackgroundRestricted();
    }
}
