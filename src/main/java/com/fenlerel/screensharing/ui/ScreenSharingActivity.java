/*
 * Runs the screen-sharing flow. It starts on ScreenSharingFragment, pushes HostFragment when a
 * host intent arrives, and tears down through stopHosting. State shared with the connection layer
 * lives in the HostConnectionHandler singleton, which holds a weak reference back to this
 * activity. PairingServer carries messages to viewers, while ServerService runs the capture
 * session, which starts once screen-capture consent (request code 1234) is granted. A back-stack
 * listener locks portrait except on VideoViewerFragment, where leaving takes two back presses
 * within 2000 ms.
 */
package com.fenlerel.screensharing.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenlerel.LoginUtilsActivity;
import com.fenlerel.StateListener;
import com.fenlerel.android.PermissionResultRegistry;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginUtils;
import app.resources2.ThemeUtils;
import com.fenlerel.office.analytics.AnalyticsEvents;
import app.inapp.googleplay.IntentUtils;
import com.fenlerel.screensharing.impl.ActivityHost;
import com.fenlerel.screensharing.impl.PairingServer;
import com.fenlerel.screensharing.impl.ServerService;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;

@TargetApi(16)
public class ScreenSharingActivity extends LoginUtilsActivity implements
    FragmentManager.OnBackStackChangedListener,
    PermissionResultRegistry,
    LoginService.ProfileCallbacks,
    ActivityHost.SharingStopCallback
{
    /**
     * Set only by showHostScreen. onStop and onDestroy branch on it, and it is copied into
     * sharingState.viewerMode.
     */
    boolean hosting;
    HostConnectionHandler sharingState;
    /**
     * Created lazily. It maps a permission request code to the listener that runs once when that
     * result arrives.
     */
    private HashMap<Integer, StateListener> permissionCallbacks;
    private boolean loginRequired = true;
    /**
     * Set when the back stack could not be popped, and retried in onResume.
     */
    private boolean popPending = false;
    private long lastBackPressTime = 0;
    private boolean exitPending = false;
    private Toast exitToast = null;
    /**
     * Launches the capture consent screen, and its activity also receives onStopRequested when
     * consent is denied.
     */
    private ActivityHost captureLauncher = new ActivityHost(this);

    static Bitmap getAvatarBitmap(Context context)
    {
        Bitmap bitmapMain = null;
        try {
            Drawable icon = LoginServiceLocator.getLoginService(context).getIcon();
            // A BitmapDrawable's own bitmap is used directly. Any other drawable is drawn into a
            // new ARGB_8888 bitmap at its intrinsic size, or 1x1 when it has none.
            if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                bitmapMain = ((BitmapDrawable) icon).getBitmap();
            } else if (icon != null) {
                Bitmap bitmap;
                if (icon.getIntrinsicHeight() > 0 && icon.getIntrinsicWidth() > 0)
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                else
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                bitmapMain = bitmap;
            }
        } catch (Throwable ee) {
        }
        // When no icon was available, or drawing it threw, the theme's default user picture is
        // decoded instead.
        if (bitmapMain == null) {
            Resources.Theme theme = context.getTheme();
            final int themeResId = ThemeUtils.resolveDefaultUserPicResId(theme);
            bitmapMain = BitmapFactory.decodeResource(context.getResources(), themeResId);
        }
        return bitmapMain;
    }

    private void handleIntent(Intent intent)
    {
        // Other intent actions are ignored.
        if ("com.fenlerel.filemao.screensharing.stop".equals(intent.getAction())) {
            stopHosting();
        } else if ("com.fenlerel.filemao.screensharing.host".equals(intent.getAction())) {
            showHostScreen();
        }
    }

    static void notifyDisconnected(final InetAddress host)
    {
        // HostFragment calls this with the viewer's address before dropping that viewer from the
        // shared state.
        PairingServer.getInstance().send(host, 3, null);
    }

    /**
     * True when a requested orientation would not take effect: in multi-window mode the window
     * follows its container, so the orientation is left as it is.
     */
    private boolean keepsOrientation()
    {
        return Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode();
    }

    private void setPortraitLocked(boolean portraitLocked)
    {
        // Skipped in multi-window mode (API 24 and later), where a requested orientation would not
        // take effect.
        if (keepsOrientation())
            return;
        int orientation;
        if (portraitLocked)
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        else
            orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        setRequestedOrientation(orientation);
    }

    static void notifyStopped(final InetAddress host)
    {
        ByteBuffer buffer = ByteBuffer.allocate(0);
        // Unlike notifyDisconnected, this sends an empty buffer rather than null.
        PairingServer.getInstance().send(host, 1, buffer);
    }

    static void stopCapture()
    {
        PairingServer pairingServer = PairingServer.getInstance();
        // A null instance is skipped, so there is nothing to stop.
        if (pairingServer != null)
            pairingServer.stop();
    }

    @Override
    public void addOnRequestPermissionResultRunnable(Integer requestCode, final StateListener callback)
    {
        // Null callbacks are ignored, and a second registration for the same code replaces the
        // first.
        if (callback != null) {
            if (permissionCallbacks == null)
                permissionCallbacks = new HashMap<>();
            permissionCallbacks.put(requestCode, callback);
        }
    }

    public final void finishActivity()
    {
        finish();
    }

    public final void onSessionStart()
    {
    }

    // Login profile callbacks, passed on to the session hooks above.

    @Override
    public void onLoading()
    {
        onSessionStart();
    }

    @Override
    public void onSuccess()
    {
        onMessage(null);
    }

    @Override
    public void onError(String message)
    {
        onMessage(message);
    }

    @Override
    public void onCancel()
    {
        onSessionPause();
    }

    @Override
    public void onFinish()
    {
        onSessionResume();
    }

    final void startHosting(String channel)
    {
        // Paired viewers go to the current content fragment, and are dropped if that fragment is
        // not a NearbyConnectionsFragment. The pairing server is then created on the channel, with
        // the shared state as its handler.
        for (NearbyConnectionsFragment.Endpoint ep : sharingState.pairedEndpoints) {
            addEndpoint(ep);
        }
        PairingServer.create(channel, sharingState);
    }

    public final void onMessage(String msg)
    {
        // The message text is not used; the only effect is recreating the activity if the theme
        // has changed.
        ThemeUtils.recreateIfThemeChanged(this);
    }

    public final void onSessionPause()
    {
    }

    public final void onSessionResume()
    {
    }

    /**
     * A link reported ready or gone: the host's disconnect message (address set) or the video
     * stream losing readiness (address null). Readiness needs no action; a lost link is handled
     * as a disconnect by the host.
     */
    public final void onConnectionStateChanged(final InetAddress address, boolean ready)
    {
        if (!ready)
            onEndpointDisconnected(address, false);
    }

    public final void onEndpointDisconnected(final InetAddress client, boolean force)
    {
        // The viewer leaves the shared state first. If a video view is shown, the whole back stack
        // is popped. If popping throws IllegalStateException, for example after the state has been
        // saved, the pop is deferred to onResume.
        sharingState.removeEndpoint(client);
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        try {
            if (contentFragment instanceof VideoViewerFragment)
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            popPending = true;
        }

        // onConnectionStateChanged always passes false, which gives the "disconnected by host"
        // message.
        if (force) {
            Toast.makeText(this, R.string.screen_sharing_stopped_by_host, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.screen_sharing_disconnected_by_host, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStopRequested()
    {
        stopHosting();
    }

    final void showHostScreen()
    {
        // Hosting is set before the fragment swap, so onStop and onDestroy see host mode from now
        // on.
        hosting = true;
        sharingState.viewerMode = hosting;
        HostFragment fragment = new HostFragment();

        // Added to the back stack so that stopHosting's inclusive pop returns to the base
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .addToBackStack(null)
                .commit();
        // ask for screen capture permission unless the server already runs
        if (!ServerService.isRunning()) {
            // "media_projection" is the system service name for MediaProjectionManager. The result
            // comes back to onActivityResult under code 1234.
            MediaProjectionManager projectionManager = (MediaProjectionManager) TrackingApplication.get()
                    .getSystemService("media_projection");
            captureLauncher.activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1234);
        }
    }

    public final boolean addEndpoint(NearbyConnectionsFragment.Endpoint endpoint)
    {
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Returns false when the content fragment cannot show endpoints.
        if (contentFragment instanceof NearbyConnectionsFragment)
            return ((NearbyConnectionsFragment) contentFragment).addEndpoint(endpoint);
        return false;
    }

    public final void stopHosting()
    {
        // Stats are reported before the service stops, then the back stack is cleared and the
        // pairing server stopped. The hosting flag is left as it is.
        ServerService.reportSessionStats();
        ServerService.stop();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        stopCapture();
    }

    @Deprecated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            // A denial or cancel is routed through onStopRequested into stopHosting. A grant hands
            // the result intent to the server session.
            if (resultCode != RESULT_OK)
                ((ActivityHost.SharingStopCallback) captureLauncher.activity).onStopRequested();
            else
                ServerService.startSession(data);
        }
    }

    @Override
    public void onBackPressed()
    {
        boolean skip = false;
        boolean young = true;
        boolean show = true;

        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (contentFragment instanceof VideoViewerFragment) {
            long now = System.currentTimeMillis();
            // Traced: the first press at time t shows the toast and sets exitPending. A second
            // press before t+2000 ms finds young false, cancels the toast and leaves. A press
            // after 2000 ms counts as a first press again and restarts the timer.
            show = now - lastBackPressTime > 2000;
            if (show) {
                lastBackPressTime = now;
                young = true;
            } else {
                young = false;
            }

            if (exitPending && !young) {
                exitPending = false;
                if (exitToast != null) {
                    exitToast.cancel();
                    exitToast = null;
                }
                skip = true;
            }
        } else {
            // Outside the video viewer, back always does the default action.
            skip = true;
        }

        if (!skip) {
            exitToast = Toast.makeText(this, R.string.press_again_to_exit_screen_sharing, Toast.LENGTH_SHORT);
            exitToast.show();
            exitPending = true;
        }
        if (skip)
            super.onBackPressed();
    }

    @Override
    public void onBackStackChanged()
    {
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Portrait is locked on every screen except the video viewer, which may rotate freely.
        setPortraitLocked(!(contentFragment instanceof VideoViewerFragment));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sharingState = HostConnectionHandler.getInstance();
        // The reference is weak so the shared singleton does not keep this activity reachable.
        sharingState.activityRef = new WeakReference<>(this);
        // hosting is still false at this point, so viewerMode starts false unless handleIntent
        // below moves to host mode.
        sharingState.viewerMode = hosting;

        ThemeUtils.applyTheme(this);
        setContentView(R.layout.screen_sharing_activity);
        Toolbar tb = (Toolbar) findViewById(R.id.inner_action_bar);
        if (tb != null) {
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        LoginService loginService = LoginServiceLocator.getLoginService(this);
        loginService.addProfileCallbacks(this);
        // The login dialog is needed only when login is pending and the user is not signed in.
        // onResume uses this flag once.
        loginRequired = loginService != null && loginService.isPending() && !loginService.isSignedIn();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Only on first creation; after recreation, the fragment manager restores the existing
        // fragments.
        if (savedInstanceState == null) {
            Fragment contentFragment = new ScreenSharingFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_container, contentFragment, null);
            ft.commit();
            setPortraitLocked(true);
        }
        if (getIntent().hasExtra("ExtraAnalyticsOnCreate")) {
            // The extra is removed so the launch event is sent once, even if the activity is
            // recreated with the same intent.
            getIntent().removeExtra("ExtraAnalyticsOnCreate");
            AnalyticsEvents.event("Screen Sharing - Launched").send();
        }
        handleIntent(getIntent());
    }

    @Override
    public boolean showLoginToSavePurchase()
    {
        return false;
    }

    @Override
    public void onDestroy()
    {
        LoginService loginService = LoginServiceLocator.getLoginService(this);
        loginService.removeProfileCallbacks(this);
        // Outside host mode, destroying the activity stops the pairing server. While hosting, the
        // server is left running.
        if (!hosting) {
            PairingServer pairingServer = PairingServer.getInstance();
            if (pairingServer != null)
                pairingServer.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        boolean home = id == android.R.id.home;
        if (home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults)
    {
        if (permissionCallbacks != null) {
            // Removing the listener makes it fire once. It receives true only if the first result
            // is granted, so an empty result counts as denied. Codes with no listener fall through
            // to the superclass.
            final StateListener listener = permissionCallbacks.remove(requestCode);
            if (listener != null) {
                TrackingApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        listener.onChanged(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    }
                }, 1);
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        LoginService loginService = LoginServiceLocator.getLoginService(this);
        if (loginRequired) {
            Dialog dialog = loginService.buildDialog(2, LoginUtils.isMandatory());
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    finish();
                }
            });
            // Cleared so the dialog is built only once. Cancelling it finishes the activity.
            loginRequired = false;
        }
        loginService.onResume();

        if (popPending) {
            popPending = false;
            try {
                Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (contentFragment instanceof VideoViewerFragment)
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                // If the pop fails again, it stays pending for the next onResume.
                popPending = true;
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // In host mode, the number of paired viewers is reported to the server each time the
        // activity stops.
        if (hosting)
            ServerService.setViewerCount(sharingState.pairedEndpoints.size());
    }
}
