/*
 * Shows a partner web page inside WebViewActivity with its own layout, title and return button.
 * The static openers build an intent through putWebViewExtras; its fragment_key selects this
 * fragment, and onCreateView reads its kddi_title extra back as the on-screen title. The return
 * button calls reload, which steps back through the page history and closes the activity once none
 * is left.
 */
package com.fenlerel.kddi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;
import com.fenlerel.web.WebViewActivity;
import com.fenlerel.web.WebViewFragment;
import com.fenlerel.web.Reloadable;

public class KddiWebFragment extends WebViewFragment implements Reloadable
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Intent intent = getActivity().getIntent();

        TextView title = (TextView) v.findViewById(R.id.kddi_webview_title);
        // Without this extra, the title text from the layout stays unchanged.
        if (intent.hasExtra("kddi_title"))
            title.setText(intent.getStringExtra("kddi_title"));

        Button tap_to_return = (Button) v.findViewById(R.id.kddi_return);
        // The return button does not reload the page; it goes through reload, which navigates back
        // or closes the screen.
        tap_to_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        return v;
    }

    public static void openTermsAndConditions(Context context)
    {
        String toolbarTitle = TrackingApplication.get().getString(R.string.kddi_webview_toolbar_title_terms_and_cond);
        Intent intent = new Intent(context, WebViewActivity.class);
        putWebViewExtras("http://partner.example/legal/tou.php", intent, toolbarTitle);
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Context context)
    {
        String toolbarTitle = TrackingApplication.get().getString(R.string.kddi_webview_toolbar_title_privacy_policy);
        Intent intent = new Intent(context, WebViewActivity.class);
        putWebViewExtras("http://partner.example/legal/privacypolicy.php", intent, toolbarTitle);
        context.startActivity(intent);
    }

    public static void putWebViewExtras(String site, Intent intent, String toolbarTitle)
    {
        // The URL goes both into the intent data and into the uri_to_load extra, so either one
        // carries the page to load.
        intent.setData(Uri.parse(site));
        intent.putExtra("uri_to_load", site);
        intent.putExtra("show_progress_bar", true);
        // This key, together with the kddi_title extra, ties the intent to this fragment and its
        // title.
        intent.putExtra("fragment_key", "kddi_web_fragment");
        intent.putExtra("show_error_on_warning", false);
        intent.putExtra("kddi_title", toolbarTitle);
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.kddi_web_fragment_layout;
    }

    // Closes the activity when there is no page history left, otherwise navigates back
    @Override
    public final void reload()
    {
        // Finishing happens only while the fragment is attached to an activity that is not already
        // finishing; in every other case, including a detached fragment, goBack is called.
        if (!webView.canGoBack() && (getActivity() != null) && (!getActivity().isFinishing()))
            getActivity().finish();
        else
            webView.goBack();
    }
}
