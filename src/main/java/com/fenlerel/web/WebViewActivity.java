/*
 * Hosts one web content fragment in a simple container layout, choosing it by the intent's
 * fragment_key and handing it the intent's extras as arguments. onCreate may first rewrite the
 * intent for an app-specific EULA address, can lock phones to portrait, and builds the fragment
 * only on a fresh start. getCurrentFragment lets subclasses such as WebIapActivity reach the
 * fragment in the container.
 */
package com.fenlerel.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.DownloadProtection;
import app.ui.AppContext;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;

import java.util.Locale;

public class WebViewActivity extends DownloadProtection
{
    public Fragment createFragment()
    {
        // The fragment_key extra, for example web_iap_fragment from launchWebIap, is passed to
        // IntentUtils.createWebFragment.
        return IntentUtils.createWebFragment(this.getIntent().getStringExtra("fragment_key"));
    }

    public void showContentFragment()
    {
        Intent intent = getIntent();
        String uriStr = intent.getStringExtra("uri_to_load");
        String htmlStr = intent.getStringExtra("html_to_load");

        Uri dataUri = intent.getData();
        // The data string wins over the uri_to_load extra when both are set.
        if (dataUri != null)
            uriStr = intent.getDataString();

        Fragment f = createFragment();
        Bundle args = f.getArguments();

        if (args == null)
            args = new Bundle();

        // When the intent has extras, the fragment's own arguments are replaced by a copy of all
        // of them, and uri_to_load and html_to_load are then written over whatever the copy held.
        if (intent.getExtras() != null)
            args = new Bundle(intent.getExtras());

        args.putString("uri_to_load", uriStr);
        args.putString("html_to_load", htmlStr);

        f.setArguments(args);

        // Dialog fragments are shown with tag web_dialog instead of being placed in the container.
        if (f instanceof DialogFragment)
        {
            ((DialogFragment)f).show(getSupportFragmentManager(), "web_dialog");
        }
        else
        {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.simple_layout, f).commit();
        }
    }

    public Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(ViewIds.simple_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.simple_layout);

        final Intent intent = getIntent();

        Uri uri = getIntent().getData();

        // The special EULA scheme is handled only for the Mobiroo build: the intent is
        // rewritten to a fixed EULA page before the fragment is built.
        if (uri != null && ((AppContext.get().getPackageName() + ".eula").equals(uri.getScheme()) && ("terms-of-use").equals(uri.getHost())) && VersionCompatibilityUtils.isFileCommanderMobiroo())
        {
            String lang = null;
            String eulaUrl = null;
            String title = null;

            // The page is chosen by language: Japanese gets the ja page and its own title, and any
            // other language gets the en page.
            lang = DialogUtils.getLocale().getLanguage();

            if (lang != null)
            {
                if (Locale.JAPANESE.getLanguage().equals(lang))
                {
                    eulaUrl = "https://storage.vendor.example/filecommander/android/eula/mobiroo/ja/EULA.html";

                    title = getString(StringResourceIds.mobiroo_eula_title);
                }
                else
                {
                    eulaUrl = "https://storage.vendor.example/filecommander/android/eula/mobiroo/en/EULA.html";

                    title = getString(StringResourceIds.terms_conds_eula);
                }
                // The rewritten intent selects the fullscreen notification fragment with a
                // progress bar and a title, and showContentFragment copies these extras into the
                // fragment's arguments.
                intent.setData(Uri.parse(eulaUrl));
                intent.putExtra("uri_to_load", eulaUrl);
                intent.putExtra("show_progress_bar", true);
                intent.putExtra("fragment_key", "custom_notification_fragment_fullscreen");
                intent.putExtra("show_error_on_warning", false);
                intent.putExtra("title", title);
            }
        }

        boolean usePortrait = getIntent().getBooleanExtra("use_only_portrait_on_phones", false);

        // Portrait is locked only on non-tablets, and only when the intent asks for it.
        if (!DialogUtils.isTablet(this, false) && usePortrait)
            AppUtils.lockOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // On recreation the fragment manager restores the existing fragment, so a new one is built
        // only on first creation.
        if (savedInstanceState == null)
            showContentFragment();
    }
}
