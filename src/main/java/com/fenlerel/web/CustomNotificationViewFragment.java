/*
 * A web view fragment that lets the loaded page drive the app through special URIs, taken from a
 * clicked link starting with "intent" or from the part after '#' in a loaded page's URL. When the
 * URI's host is "intent", its query parameters become an Intent built by PackageUtils, which is
 * started directly or for a result. A host of "colors" sets the toolbar and status bar colors from
 * hex values. Intents start only while the fragment is resumed, and clicked links also need the
 * current page to share host and scheme with the opened page. A result for request code 1 triggers
 * a token request for the returned email, and snackbars report the outcome.
 */
package com.fenlerel.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.text.LineBreaker;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.ui.dialog2.MaterialProgressDialog;
import app.about.PackageUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.resources.strings2.Dimen;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.DialogUtils;

import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class CustomNotificationViewFragment extends WebViewFragment {
    /**
     * Created when a token request starts; showSnackbar dismisses it when the request succeeds or
     * fails.
     */
    public MaterialProgressDialog progressDialog;
    public String trackingId = null;
    /**
     * Starts as the address from the arguments, then handleUri overwrites it with every URI it
     * gets, so onResume replays the latest one.
     */
    public String uriToLoad = null;
    /**
     * True until the first onResume and again after each onPause; intent URIs are dropped while it
     * is set.
     */
    public boolean paused = true;
    /**
     * Last URL given to onUrlLoaded; isFromLoadedOrigin prefers it over the address in the
     * arguments.
     */
    private String loadedUrl = null;

    @Nullable
    public ParentListener listener;

    /**
     * Opaque color from the last colors URI that had a valid statusBar value; null until then. The
     * parent reads it when it updates the status bar.
     */
    @Nullable
    public Integer statusBarColor;

    /**
     * This constructor leaves listener null, so status bar colors are stored but never applied to
     * the window.
     */
    public CustomNotificationViewFragment() {
        super();
    }

    public CustomNotificationViewFragment(ParentListener pl) {
        this.listener = pl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Only URLs starting with "intent" are taken over, and the whole URL is parsed rather than
        // its '#' part; returning true stops the WebView from navigating to it.
        if (url.startsWith("intent")) {
            handleUri(url, false);

            return true;
        }

        return false;
    }

    @Override
    public void onUrlLoaded(String url) {
        // Saved before handling so later origin checks on clicked links compare against the newest
        // loaded page.
        loadedUrl = url;
        handleUri(url, true);
        super.onUrlLoaded(url);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1 with RESULT_OK is handled; 1 is also the code handleUri falls back
        // to when intentRequestCode is missing or not a number.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        try {
            progressDialog = new MaterialProgressDialog(getContext(), true);
            DialogUtils.showDialog(progressDialog);
            String email = data.getStringExtra("email_extra");
            // Both callbacks end in showSnackbar, which also dismisses the progress dialog shown
            // above.
            AppContext.getLogin().requestToken(email, new TokenCallback() {
                @Override
                public void onSuccess2() {
                    AnalyticsEvent event = AnalyticsFactory.newEvent("os_for_win_send_to_self_sent");
                    String trackingId = data.getStringExtra("TrackingID");
                    if (!TextUtils.isEmpty(trackingId)) {
                        event.putParam("trackingID", trackingId);
                    }

                    event.logAsEvent();

                    // The email is wrapped in bold tags, and showSnackbar passes the message
                    // through Html.fromHtml, so the address appears in bold.
                    String msg = AppContext.get().getString(
                            StringResourceIds.snackbar_text_short, boldHtml(CustomNotificationViewFragment.this, email));

                    showSnackbar(CustomNotificationViewFragment.this, msg);
                }

                @Override
                public void onError(ApiException e) {
                    String msg = AppContext.get().getString(StringResourceIds.server_error_msg);
                    showSnackbar(CustomNotificationViewFragment.this, msg);
                }
            });
        } catch(Throwable e) {
            // Any exception while starting the request is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * The callback of a token request: a failure is reported through onError.
     */
    public abstract static class TokenCallback implements ILogin.Callbacks.VoidCallback {
        public abstract void onError(ApiException e);

        @Override
        public void onFailure(ApiException e) {
            onError(e);
        }
    }

    /**
     * The fragment argument has no part in the result; for example "x" becomes "<b>x</b>".
     */
    public static String boldHtml(CustomNotificationViewFragment fragment, String val) {
        return "<b>" + val + "</b>";
    }

    /**
     * Shows a long white snackbar with black, single-line text in the coordinator layout. Nothing
     * is shown if that layout or the snackbar's text view is missing, but any progress dialog is
     * dismissed first in every case.
     */
    public static void showSnackbar(CustomNotificationViewFragment fragment, String msg) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        View view = fragment.rootView.findViewById(ViewIds.coordinatorLayout);
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, Html.fromHtml(msg),
                    Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();


            // The container's padding is cleared, and the text view gets the dimension-based
            // padding on all four sides instead.
            snackbarView.setPadding(0, 0, 0, 0);
            snackbarView.setBackgroundColor(0xffffffff);

            TextView tv = (TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            if (tv != null) {
                tv.setTextColor(0xff000000);
                tv.setSingleLine();
                int pad = (int) fragment.getResources().getDimension(Dimen.send_self_mail_sent_padding);
                tv.setPadding(pad, pad, pad, pad);
                tv.setIncludeFontPadding(false);
                tv.setLineSpacing(0, 1.0f);
                // setBreakStrategy exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    tv.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
                snackbar.show();
            }
        }
    }


    /**
     * Receives an opaque toolbar color from a colors URI; it does nothing here, and subclasses may
     * override it.
     */
    public void onStatusBarColorChanged(int statusBarColor) {
        //implementation in subclasses
    }


    public void handleUri(String uri, boolean urlLoaded) {
        // Stored before parsing, so even a URI that fails below is the one onResume replays.
        uriToLoad = uri;

        try {
            boolean intentRan = false;
            if (urlLoaded) {
                //goto: page#data
                URL url = new URL(uri);
                uri = url.getRef();
            }

                if (uri == null)
                    return;

                Uri parsedUri = Uri.parse(uri);

                if ("intent".equals(parsedUri.getHost())) {
                    // Each parameter name maps to one value; when a name repeats,
                    // getQueryParameter returns its first value.
                    Set<String> names = parsedUri.getQueryParameterNames();
                    HashMap<String, String> params = new HashMap<>();
                    for (String key : names) {
                        String value = parsedUri.getQueryParameter(key);
                        params.put(key, value);
                    }

                    // This pushes a history entry whose address ends in a bare '#'. It runs before
                    // the paused and origin checks, so the page's address changes even when no
                    // intent is started.
                    webView.loadUrl("javascript:history.pushState( { data: 'changeHref' }, 'changeHref', \"#\")");
                    // While paused the intent is skipped; uriToLoad still holds the URI for the
                    // replay in onResume.
                    if (paused)
                        return;

                    // Clicked links (urlLoaded false) need the current page to match the opened
                    // page's host and scheme; commands taken from a loaded page's '#' part skip
                    // this check.
                    if (!urlLoaded && !isFromLoadedOrigin())
                        return;

                    // Boolean.valueOf gives true only for "true" in any letter case; a missing
                    // parameter gives false.
                    boolean useActivityForResult = Boolean.valueOf(params.get("intentUseActivityForResult"));//default false

                    if (useActivityForResult) {
                        // 1 is kept when intentRequestCode is missing or not a number, since
                        // Integer.parseInt throws NumberFormatException for null as well.
                        int requestCode = 1;
                        try {
                            String sRequestCode = params.get("intentRequestCode");
                            requestCode = Integer.parseInt(sRequestCode);
                        } catch (NumberFormatException _e) {
                            Debug.assrt(false);
                        }
                        startActivityForResult(PackageUtils.createIntent(params), requestCode);
                    } else {
                        getContext().startActivity(PackageUtils.createIntent(params));
                    }

                    intentRan = true;
                } else if ("colors".equals(parsedUri.getHost())) {
                    String statusBar = parsedUri.getQueryParameter("statusBar");
                    String toolbar = parsedUri.getQueryParameter("toolbar");

                    // -1 means no usable value; an empty, missing or non-hex toolbar parameter
                    // leaves it unchanged.
                    int toolbarColor = -1;

                    if (!TextUtils.isEmpty(toolbar))
                        try {
                            toolbarColor = Integer.valueOf(toolbar, 16);
                        } catch (Exception _e) {}

                    if (toolbarColor != -1) {
                        // The low 24 bits are kept and full alpha is forced; for example
                        // "7f336699" parses to 0x7f336699, masks to 0x336699 and becomes
                        // 0xff336699.
                        toolbarColor = 0xff000000 | (toolbarColor & 0x00ffffff);
                        onStatusBarColorChanged(toolbarColor);
                    }

                    // The statusBar value is used only from API 21; it is stored in the field even
                    // when the window is not tinted.
                    if (!TextUtils.isEmpty(statusBar) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int statusBarColor = -1;

                        try {
                            statusBarColor = Integer.valueOf(statusBar, 16);
                        } catch (Exception _e) {
                        }

                        if (statusBarColor != -1) {
                            this.statusBarColor = 0xff000000 | (statusBarColor & 0x00ffffff);
                            if (listener != null) {
                                CustomNotificationFragment parent = (CustomNotificationFragment) listener;
                                // The window is tinted here only when a parent exists and reports
                                // a large screen; otherwise only the stored field changes.
                                if (parent.shouldTintStatusBar()) {
                                    Activity a = getActivity();
                                    Window w = a.getWindow();
                                    w.setStatusBarColor(this.statusBarColor);
                                }
                            }
                        }
                    }
                }

                // The action event is logged only when an intent started and a tracking id is
                // known.
                if (intentRan && !TextUtils.isEmpty(trackingId) && !TextUtils.isEmpty(uriToLoad)) {
                    AnalyticsEvent event = AnalyticsFactory.newEvent("generic_web_screen_action");
                    event.putParam("trackingID", trackingId);
                    event.logAsEvent();
                }
            } catch (MalformedURLException e) {
                // Bad URLs, intents no app can handle and any other failure are printed, and the
                // method ends with no further effect.
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
    }

    /**
     * Compares the WebView's current page with the opened page: hosts must match ignoring case,
     * and schemes must match exactly. The result is false when the arguments, WebView or current
     * URL is missing, or when the start address has no host. For example, hosts a.example and
     * A.EXAMPLE match under the same scheme, but the same host over http and https does not.
     */
    private boolean isFromLoadedOrigin() {
        Bundle args = getArguments();
        String page = webView != null ? webView.getUrl() : null;
        if (args == null || page == null)
            return false;
        // The page the app opened, after its redirects; before the first load, the given address.
        Uri start = Uri.parse(loadedUrl != null ? loadedUrl : args.getString("uri_to_load", ""));
        Uri current = Uri.parse(page);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(current.getHost())
                && TextUtils.equals(start.getScheme(), current.getScheme());
    }

    /**
     * A marker type with no methods; handleUri casts the listener to CustomNotificationFragment to
     * reach its status bar check.
     */
    public interface ParentListener
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getArguments is used without a null check, so this fragment must be created with
        // arguments.
        this.trackingId = args.getString("trackingID");
        this.uriToLoad = args.getString("uri_to_load");

        // The open event is logged only when both a tracking id and a start address are given.
        if (!TextUtils.isEmpty(this.trackingId) && !TextUtils.isEmpty(this.uriToLoad)) {
            AnalyticsEvent evt = AnalyticsFactory.newEvent("generic_web_screen_opened");
            evt.putParam("trackingID", this.trackingId);
            evt.logAsEvent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // A null view shows an activation error and finishes the activity, but null is still
        // returned.
        if(v == null) {
            ViewUtils.showActivationErrorAndFinish(getActivity());
        }

        return v;
    }

    @Override
    public void onPause() {
        // Set here before the base pauses, and cleared in onResume after the base resumes, so
        // intent URIs run only between the two.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;
        // The stored URI is replayed as if it came from a loaded page, so an intent dropped while
        // paused, or a command in the start address's '#' part, is acted on now.
        handleUri(uriToLoad, true);
    }
}
