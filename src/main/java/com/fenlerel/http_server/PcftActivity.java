/*
 * Screen for the PC file transfer server: on a fresh start it shows either a welcome fragment or,
 * once the welcome flag is stored, the server fragment in the same container. It also handles a
 * stop action that stops PcftService and remembers that request in stopRequested until the user
 * leaves by the home button or back, when PinkiePie.DianePieNull is called once. An interstitial
 * ad object is prepared on every resume. Server preferences live in a private SharedPreferences
 * file cached in a static field.
 */
package com.fenlerel.http_server;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.AppContext;
import app.ads.banner.AdListener2;
import app.util.AppUtils;
import app.resources2.ThemeUtils;
import app.core.welcome.WelcomeHelper;
import app.core.welcome.WelcomeHost;

import com.PinkiePie;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.filemao.R;

public class PcftActivity  extends BaseActivity implements WelcomeHost
{
    public static SharedPreferences sharedPrefs;
    public WelcomeHelper welcomeHelper;

    /**
     * Set only by the stop action in handleIntent and reset when the user leaves through home or
     * back.
     */
    public boolean stopRequested = false;

    public Toolbar toolbar;

    public AdLogic interstitialAd = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.INTERSTITIAL);

    /**
     * Lazily opened from the application context so the cached instance is not tied to any one
     * activity.
     */
    public static SharedPreferences getSharedPrefs()
    {
        if (sharedPrefs == null)
            sharedPrefs = AppContext.get().getSharedPreferences("com.fenlerel.server.shared_prefs", Context.MODE_PRIVATE);

        return sharedPrefs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView so inflated views use it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.http_activity_rotation_locked))
            AppUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.http_server_activity);

        toolbar = (Toolbar) findViewById(R.id.inner_action_bar);
        // The layout may lack the toolbar; the up arrow is set only when it exists.
        if (toolbar!=null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.fenlerel.filemao.R.drawable.abc_ic_ab_back_material);
        }

        if (welcomeHelper == null)
            welcomeHelper = new WelcomeHelper(this);

        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null)
        {
            WelcomeHelper helper = welcomeHelper;
            if (getSharedPrefs().getBoolean("http_server_welcome_shown", false))
                ((PcftActivity) helper.activity).showPcftFragment();
            else
            {
                PcftActivity context = (PcftActivity) helper.activity;
                TypedValue value = new TypedValue();
                // Resolves the theme attribute to the drawable resource id the welcome fragment
                // shows; resolveRefs true follows references to the final id.
                context.getTheme().resolveAttribute(R.attr.welcome_fragment_drawable, value, true);
                Fragment welcomeFragment = new PcftWelcomeFragment();
                Bundle args = new Bundle();
                args.putString("title_string", context.getString(R.string.http_server_welcome_fragment_title));
                args.putString("desc_string", context.getString(R.string.http_server_welcome_fragment_desc));
                args.putString("pos_btn_string", context.getString(R.string.http_server_welcome_fragment_ok));
                args.putString("neg_btn_string", context.getString(android.R.string.cancel));
                args.putInt("image_id", value.resourceId);
                welcomeFragment.setArguments(args);
                // The welcome fragment is added under the 'welcome' tag; showPcftFragment later
                // replaces it in the same container.
                context.getSupportFragmentManager().beginTransaction()
                        .add(R.id.http_server_activity_layout, welcomeFragment, "welcome")
                        .commit();
            }
        }

        // Intents are handled here on a fresh start and through onNewIntent later, so a recreated
        // activity does not repeat a stop.
        if (savedInstanceState == null)
            handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent)
    {
        String action = intent.getAction();

        // Any other action is ignored.
        if ("com.fenlerel.server.stop".equals(action)) {
            stopService(new Intent(AppContext.get(), PcftService.class));
            stopRequested = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final AdLogic.AdResult salt = com.fenlerel.android.ads.AdLogicFactory.getInterstitialConfig();
        if (interstitialAd != null) {
            // A new interstitial is requested on each resume with the current config; the listener
            // ignores every ad event.
            interstitialAd.createInterstitialAd(this, salt, new AdListener2() {
                @Override
                public void onAdClosed() {}

                @Override
                public void onAdFailedToLoad(int i) {}

                @Override
                public void onAdLeftApplication() {}

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdLoaded() {}
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            // The flag is reset first so the call below runs at most once per stop request.
            if (stopRequested) {
                stopRequested = false;
                if (interstitialAd != null)
                    PinkiePie.DianePieNull();
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // App-wide back handling runs first, then the same stop-request handling as the home
        // button, then the default back behaviour.
        AppUtils.handleBackPressed(this);
        if (stopRequested) {
            stopRequested = false;
            if (interstitialAd != null)
                PinkiePie.DianePieNull();
        }
        super.onBackPressed();
    }

     @Override
    public void onPause() {
        super.onPause();
    }

    public void showPcftFragment() {
        // The toolbar fades in from transparent over 600 ms as the server fragment comes in.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setAlpha(0);
        toolbar.animate().alpha(1).setDuration(600);

        PcftFragment pcftFragment = new PcftFragment();

        // replace removes whatever fragment is in the container, including the welcome fragment.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out)
                .replace(R.id.http_server_activity_layout, pcftFragment, "server_fragment_tag")
                .commit();
    }

    @Override
    public WelcomeHelper getWelcomeHelper() {
        return welcomeHelper;
    }
}
