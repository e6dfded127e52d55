/*
 * A WebView fragment where the back key steps back through page history and closes the activity
 * once no history is left. Its WebView client watches finished pages, and any URL starting with
 * one of two scheme prefixes is handed to an ACTION_VIEW intent before the activity finishes.
 */
package com.fenlerel.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.ui.common.ViewUtils;
import app.web.BackPressListener;
import app.web.LoggingWebViewClient;

public class CustomBrowserFragment extends WebViewFragment  implements BackPressListener
{
    @Override
    public WebViewClient createWebViewClient()
    {
        return new ExternalLinkClient();
    }

    @Override
    public boolean onBackPressed() {

        // True is returned on both paths, so the host never falls back to its own back handling;
        // the activity is finished only when the WebView has no earlier page.
        if (!webView.canGoBack()) {
            getActivity().finish();
        } else {
            webView.goBack();
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A null view from the base is treated as a failed setup: an error is shown and the
        // activity finished, but null is still returned.
        if(view == null) {
            ViewUtils.showActivationErrorAndFinish(getActivity());
        }

        return view;
    }

    public class ExternalLinkClient extends LoggingWebViewClient
    {
        public ExternalLinkClient()
        {
            super(null);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // This runs in onPageFinished, after the WebView has loaded the URL, not while
            // navigating; a matching URL opens in whatever app handles it and this screen then
            // closes.
            if (url.startsWith("db-") || url.startsWith("amzn://")) {
                Intent launchBrowse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                CustomBrowserFragment.this.getActivity().startActivity(launchBrowse);
                CustomBrowserFragment.this.getActivity().finish();
            }
        }
    }
}
