/*
 * Hosts the HTTP server screen and implements the ServerControls callbacks that the presenter's
 * controller invokes. On a fresh launch, onCreate reads the "http_server_welcome_shown" preference
 * through isActive: if it is unset, pause() adds a welcome fragment; otherwise refresh() shows the
 * server fragment. The stop action, from the launching intent or onNewIntent, stops
 * HttpServerService and sets serverStopped. Whichever of the home button, back press or start()
 * runs next clears that flag and, when an ad object exists, makes the PinkiePie call once. The
 * settings live in one static, lazily loaded preferences file.
 */
package com.fenlerel.http_server;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.PinkiePie;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.filemao.R;

import app.core.PermissionActivity;
import app.ui.AppContext;
import app.core.base.ads.AdListener;
import app.analytics2.AnalyticsHelper;
import app.util.AppUtils;
import h.k.httpserver.ControllerHolder;
import h.k.httpserver.ServerControls;
import app.tagmanager.GtmManager;
import app.resources2.ThemeUtils;

public class HttpServerActivity extends PermissionActivity implements ServerControls
{
    /**
     * Built when the instance is constructed; every later use checks it for null before touching
     * it.
     */
    public AdLogic interstitialAd = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.INTERSTITIAL);

    public Toolbar actionBar;
    /**
     * Static cache filled by getSharedPrefs, so all instances of this activity share one
     * preferences object.
     */
    public static SharedPreferences sharedPrefs;
    /**
     * Set only by stop(); the home, back and start() paths reset it to false, so each stop
     * triggers their ad-related call at most once.
     */
    public boolean serverStopped = false;
    public ControllerHolder presenter;

    /**
     * Loads the private preferences file once through the application context rather than this
     * activity, so the cached object does not hold a destroyed activity.
     */
    public static SharedPreferences getSharedPrefs()
    {
        if (sharedPrefs == null)
            sharedPrefs = AppContext.get().getSharedPreferences("com.fenlerel.server.shared_prefs", Activity.MODE_PRIVATE);

        return sharedPrefs;
    }

    /**
     * Called when an activity is created (first time or on rotation)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, so anything it sets on the activity is in
        // place before the layout below is inflated.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.http_activity_rotation_locked))
            AppUtils.setOrientation(this, 1);

        this.setContentView(R.layout.http_server_activity);

        actionBar = findViewById(R.id.inner_action_bar);
        if (actionBar != null)
        {
            setSupportActionBar(actionBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
        }

        // A new instance starts with presenter null, so each creation, including after rotation,
        // builds a fresh ControllerHolder bound to this activity.
        if (presenter == null)
            presenter = new ControllerHolder(this);

        // Only on a fresh launch: after rotation the fragment manager restores the fragment
        // already in the container, so adding one here would duplicate it.
        if (savedInstanceState == null)
        {
            if (!presenter.controller.isActive())
                presenter.controller.pause();
            else
                presenter.controller.refresh();
        }

        Intent intent = getIntent();
        if (intent.hasExtra("ExtraAnalyticsOnCreate"))
        {
            // The extra is removed from the held intent so the event is sent once, even though
            // getIntent returns the same intent when the activity is recreated.
            intent.removeExtra("ExtraAnalyticsOnCreate");
            if (GtmManager.getBoolean("EnablePCFileTransferTracking", false))
            {
                AnalyticsHelper.sendEvent("Features", "HomeScrCard", "PCFileTransfer-Launched");
            }
        }

        // Skipped on recreation so a stop action is not applied again; later intents arrive
        // through onNewIntent instead.
        if (savedInstanceState == null)
            handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent)
    {
        String action = intent.getAction();
        // Any other action, or none, is ignored.
        if ("com.fenlerel.server.stop".equals(action))
        {
            stop();
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AdLogic.AdConfig adConfig = AdLogicFactory.getAdConfig();
        // A new interstitial is set up on every resume with the current config; all listener
        // callbacks are left empty.
        if (interstitialAd != null)
        {
            interstitialAd.createInterstitialAd(this, adConfig, new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                }

                @Override
                public void onAdOpened()
                {
                }

                @Override
                public void onAdClosed()
                {
                }

                @Override
                public void onAdLeftApplication()
                {
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                }
            });
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            if (serverStopped)
            {
                serverStopped = false;
                if (interstitialAd != null)
                    PinkiePie.DianePieNull();
            }
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        AppUtils.handleBackPressed(this);
        if (serverStopped)
        {
            serverStopped = false;
            if (interstitialAd != null)
                PinkiePie.DianePieNull();
        }
        super.onBackPressed();
    }

    @Override
    public boolean isActive()
    {
        return getSharedPrefs().getBoolean("http_server_welcome_shown", false);
    }

    @Override
    public void start()
    {
        if (serverStopped)
        {
            serverStopped = false;
            if (interstitialAd != null)
                PinkiePie.DianePieNull();
        }
        this.finish();
    }

    @Override
    public void stop()
    {
        // The flag records the stop so the next exit path runs its ad-related call.
        stopService(new Intent(AppContext.get(), HttpServerService.class));
        serverStopped = true;
    }

    @Override
    public void refresh()
    {
        // Fades the toolbar in from fully transparent over 600 ms.
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setAlpha(0f);
        actionBar.animate().alpha(1.0f).setDuration(600);
        Fragment fragment = new HttpServerFragment();
        // Uses replace, so a welcome fragment already in the container is removed; the tag lets
        // the server fragment be looked up later.
        getSupportFragmentManager().
                beginTransaction().
                setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out).
                replace(R.id.http_server_activity_layout, fragment, "server_fragment_tag").
                commit();
    }

    @Override
    public void reset()
    {
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // The argument is stored under "disable_security" as given; a running service also
        // receives the value through the update action.
        getSharedPrefs().edit().putBoolean("disable_security", enabled).apply();
        // When the service is not running, only the preference is written.
        if(HttpServerService.isRunning())
        {
            final Intent intent = new Intent(this, HttpServerService.class);
            intent.setAction("com.fenlerel.update_connection_setting");
            intent.putExtra("connection_setting_extra", enabled);
            startService(intent);
        }
    }

    @Override
    public void resume()
    {
        Intent i = new Intent(AppContext.get(), HttpServerService.class);
        startService(i);
    }

    @Override
    public void pause()
    {
        // Resolves the theme attribute to a drawable resource id for the welcome image; if the
        // theme lacks the attribute, resourceId stays 0.
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.welcome_fragment_drawable, value, true);
        HttpServerWelcomeFragment fragment = new HttpServerWelcomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_string", getString(R.string.http_server_welcome_fragment_title));
        bundle.putString("desc_string", getString(R.string.http_server_welcome_fragment_desc));
        bundle.putString("pos_btn_string", getString(R.string.http_server_welcome_fragment_ok));
        bundle.putString("neg_btn_string", getString(android.R.string.cancel));
        bundle.putInt("image_id", value.resourceId);
        fragment.setArguments(bundle);
        // Uses add rather than replace, placing the welcome fragment on top of whatever the
        // container already holds.
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.http_server_activity_layout, fragment, "welcome").
                commit();
    }

    @Override
    public void onStopped()
    {
        // Once set, isActive returns true, so the next fresh launch takes the refresh path instead
        // of showing the welcome fragment.
        getSharedPrefs().edit().putBoolean("http_server_welcome_shown", true).apply();
    }

}
