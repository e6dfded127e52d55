/*
 * Runs a web checkout in the base web view and turns pages reported by the checkout server into
 * activity results. onCreateView reads the page address, lays a transparent toolbar over the web
 * view and starts TimerThread, which posts reloads while loading exceeds a remote-configured
 * timeout; onContentLoaded, onReceivedError and onDestroy stop it. onWebPageFinished reads
 * commands from the URL fragment of same-origin pages: colors, dialog, request or result. Results,
 * some load errors and the back key finish the activity with a RESPONSE_CODE extra for
 * launchWebIap's caller.
 */
package com.fenlerel.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import b.a.d0.a.account.ServerUrls;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.logging.Logger;
import app.dorbenix.FullscreenDialog;
import app.resources.strings2.Color2;
import app.resources.strings2.Dimen;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import app.web.BackClickListener;
import app.web.BackPressListener;
import app.web.ReloadRunnable;

import com.fenlerel.awt.Color;
import com.fenlerel.registration2.WebInApp;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebIapFragment extends WebViewFragment implements
        BackPressListener
{
    /**
     * Copied from the uri_to_load argument in onCreateView; reload always returns to this address,
     * not to the failed or current page.
     */
    public String pageUri;
    public TimerThread timerThread;
    /**
     * True while the page reports a CVV dialog. It is reset on each finished same-origin check,
     * and while it is set, back steps through web history instead of finishing.
     */
    public boolean cvvDialogShown;
    /**
     * Set once a colors command arrives. After that, load errors neither show the error text nor
     * end the activity.
     */
    public boolean colorsApplied;
    public Toolbar toolbar;
    /**
     * Parses createTime on result pages using the device's default locale and time zone.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public int getLayoutResId()
    {
        return LayoutRes.go_premium_web_layout;
    }

    public void onShown()
    {
    }

    public final void setStatusBarColor(int color)
    {
        Activity activity = getActivity();
        // Window.setStatusBarColor exists only from API 21, and the call is skipped while the
        // fragment has no activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null)
        {
            Window window = activity.getWindow();
            if (window != null)
                window.setStatusBarColor(color);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String errorDescription, String failingUrl)
    {
        // A failed load stops the timeout reloads first.
        if (timerThread != null)
            timerThread.stopRequested = true;

        // Three cases: with colors applied nothing more happens; online without colors, the
        // activity finishes with RESPONSE_CODE 50; offline without colors, the no-connection text
        // replaces the page.
        if (colorsApplied || DialogUtils.isNetworkAvailable())
        {
            if (!colorsApplied)
            {
                Activity activity = getActivity();
                if (activity != null && ! activity.isFinishing())
                {
                    Intent intent = new Intent();
                    intent.putExtra("RESPONSE_CODE", 50);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
        else
        {
            // Fallback text used when the string resource lookup throws.
            String text = "Internet connection required to complete this task.";
            try
            {
                text = getResources().getString(StringResourceIds.no_internet_connection_msg);
            }
            catch (Throwable t)
            {
            }

            if (errorView != null)
            {
                errorView.setText(text);
                errorView.setVisibility(View.VISIBLE);
            }
            if (progressView != null)
                progressView.setVisibility(View.GONE);

            // The failing address is kept in failedUrl, and about:blank is loaded so the failed
            // page is hidden; onWebPageFinished ignores about:blank.
            failedUrl = failingUrl;

            if (webView != null)
                webView.loadUrl("about:blank");
        }
    }

    @Override
    public void onContentLoading()
    {
    }

    @Override
    public void onContentLoaded()
    {
        // Once content loads, the timer thread ends at its next check, within about 2 seconds.
        if (timerThread != null)
            timerThread.stopRequested = true;
    }

    @Override
    public void reload()
    {
        // Must run after onCreateView, since errorView, progressView, webView and pageUri are used
        // directly.
        errorView.setVisibility(View.GONE);
        if (isProgressBarEnabled())
            progressView.setVisibility(View.VISIBLE);

        webView.loadUrl(pageUri);
    }

    // Periodically checks whether the checkout page has taken too long to load
    public class TimerThread extends Thread
    {
        /** The fragment the reload runs against (read by app.web.ReloadRunnable). */
        public final WebIapFragment fragment = WebIapFragment.this;
        /**
         * Checked before each pass. onDestroy sets it before interrupt because the catch below
         * clears the interrupt flag, so only this flag reliably ends the loop.
         */
        public volatile boolean stopRequested = false;
        /**
         * Read once per thread from the RemoteConfig key WebCheckoutTimeout, defaulting to 5000
         * ms.
         */
        public int timeoutMillis = RemoteConfig.getInt("WebCheckoutTimeout", 5000);
        public volatile long startTime;

        @Override
        public void interrupt()
        {
            // Anything Thread.interrupt throws, such as a SecurityException, is swallowed.
            try
            {
                super.interrupt();
            }
            catch(Throwable t)
            {
            }
        }

        @Override
        public void run()
        {
            // Elapsed time is measured from here. With the 5000 ms default, the checks at about 0,
            // 2 and 4 seconds do nothing, and those at about 6, 8 seconds and on each post a
            // reload until the thread stops.
            startTime = System.currentTimeMillis();
            while (!stopRequested && !isInterrupted())
            {
                try
                {
                    if (startTime != 0 && System.currentTimeMillis() - startTime > timeoutMillis)
                    {
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            // The reload is posted to the UI thread, where web view calls must
                            // run, and it is skipped while the activity is gone or finishing.
                            activity.runOnUiThread(new ReloadRunnable(this));
                        }
                    }

                    // Polls every 2 seconds; the interrupt from onDestroy cuts the sleep short.
                    Thread.sleep(2000L);
                }
                catch (InterruptedException e)
                {
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uriString)
    {
        // Every navigation hides the soft keyboard, and returning false lets the web view load the
        // address itself.
        ViewUtils.hideSoftKeyboard(webView);
        return false;
    }


    @Override
    public void onWebPageFinished(String uri)
    {
        // Both the about:blank placeholder and pages finished while offline are skipped before
        // cvvDialogShown is reset or the address is read.
        if ("about:blank".equals(uri))
            return;

        if (! DialogUtils.isNetworkAvailable())
            return;

        super.onWebPageFinished(uri);
        cvvDialogShown = false;
        Logger.log(Log.DEBUG, "WebIapFragment", "onWebPageFinished url:" + uri);

        Activity activity = getActivity();

        URL u = null;
        try
        {
            u = new URL(uri);
        }
        catch (Throwable t)
        {
        }

        // Commands are read only from addresses with the same protocol, host and port as the
        // server URL; a malformed address also stops here.
        if (u == null || !isServerOrigin(u))
            return;

        // The page reports its state in the URL fragment, which is read as a URI
        String ref = u.getRef();

        Uri data = null;
        try
        {
            // A page without a fragment gives a null ref, and Uri.parse(null) throws, which leaves
            // data null.
            data = Uri.parse(ref);
        }
        catch (Throwable t)
        {
        }

        if (data == null)
            return;

        // The command is the host of the fragment, so it needs an authority form: for example, the
        // fragment //colors?statusBar=1A2B3C gives host colors and parameter statusBar=1A2B3C.
        String segment = data.getHost();
        if ("colors".equals(segment))
        {
            colorsApplied = true;
            String status = data.getQueryParameter("statusBar");
            String text = data.getQueryParameter("toolbarTextColor");

            if (!TextUtils.isEmpty(status))
            {
                int color = -1;
                try
                {
                    // Parsed as hex: 1A2B3C gives 0x1A2B3C, and the masking below keeps the low 24
                    // bits and sets full alpha, giving 0xFF1A2B3C. A parse failure, or the literal
                    // -1, leaves the sentinel, and the color is skipped.
                    color = Integer.valueOf(status, 0x10);
                }
                catch (Exception err)
                {
                }

                if (color != -1)
                {
                    color = color & 0x00FFFFFF;
                    color = color | 0xFF000000;
                    setStatusBarColor(color);
                }
            }

            if (!TextUtils.isEmpty(text))
            {
                int color = -1;
                try
                {
                    // The text color goes through the same hex parsing and masking and also tints
                    // the navigation icon by multiplication.
                    color = Integer.valueOf(text, 0x10);
                }
                catch (Exception err)
                {
                }

                if (color != -1)
                {
                    color = color & 0x00FFFFFF;
                    color = color | 0xFF000000;
                    toolbar.setTitleTextColor(color);

                    Drawable db= toolbar.getNavigationIcon();

                    if (db != null)
                        db.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        else if ("dialog".equals(segment))
        {
            String type = data.getQueryParameter("type");

            if ("cvv".equals(type))
            {
                // A CVV dialog greys the back icon with 0xFF808080 and sets cvvDialogShown, so
                // back goes through web history.
                Drawable db= toolbar.getNavigationIcon();

                if (db != null)
                    db.setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);

                cvvDialogShown = true;
            }
        }
        else if ("request".equals(segment))
        {
            String nonce = data.getQueryParameter("nonce");

            // Stored under webInApp so the next launchWebIap call appends it to the checkout
            // address; an empty value leaves the stored one unchanged.
            if (nonce != null && ! nonce.isEmpty())
                PrefsHelper.putString("webInApp", "nonce", nonce);
        }
        else if ("result".equals(segment))
        {
            boolean paymentError = false;

            String error = data.getQueryParameter("error");

            // Any non-empty error, named or not, leaves the page open without setting a result.
            if ("payment".equals(error) || "client".equals(error) || "timeout".equals(error) || (error != null && ! error.isEmpty()) )
                paymentError = true;

            if (paymentError)
                return;

            WebInApp.WebPaymentInfo info = null;

            String transactionId = data.getQueryParameter("transactionId");
            String createTimeStr = data.getQueryParameter("createTime");

            // Without a transactionId no payment info is built, and the activity finishes with
            // RESPONSE_CODE 6.
            if (transactionId != null)
            {
                info = new WebInApp.WebPaymentInfo();

                Date validFrom = null;

                // A missing createTime leaves validFrom null, while an unparsable one falls back
                // to the current time.
                if (createTimeStr != null)
                {
                    try
                    {
                        validFrom = dateFormat.parse(createTimeStr);
                    }
                    catch (Throwable t)
                    {
                        validFrom = new Date();
                    }
                }

                info.validFrom = validFrom;
                info.transactionId = transactionId;

                // in_app_id comes from the activity's launch intent and is null when launchWebIap
                // had no price ID.
                Bundle bundle = getActivity().getIntent().getExtras();
                String inAppId = bundle.getString("in_app_id");
                info.inAppId = inAppId;
            }

            // With payment info, the activity finishes with RESPONSE_CODE 0 and the info under
            // INAPP_PURCHASE_DATA.
            if (info != null && activity != null && ! activity.isFinishing())
            {
                Intent intent = new Intent();
                intent.putExtra("RESPONSE_CODE", 0);
                intent.putExtra("INAPP_PURCHASE_DATA", info);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            else if (info == null && activity != null && ! activity.isFinishing())
            {
                Intent intent = new Intent();
                intent.putExtra("RESPONSE_CODE", 6);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    private static boolean isServerOrigin(URL u)
    {
        try
        {
            URL server = new URL(ServerUrls.getServerUrl());
            // URL reports -1 for an unset port, so each side falls back to its protocol's default;
            // an https address without a port therefore matches the same address with port 443.
            int serverPort = server.getPort() == -1 ? server.getDefaultPort() : server.getPort();
            int port = u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
            return server.getProtocol().equalsIgnoreCase(u.getProtocol())
                    && server.getHost().equalsIgnoreCase(u.getHost())
                    && serverPort == port;
        }
        catch (Throwable t)
        {
            // A server URL that cannot be parsed counts as a mismatch.
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view == null)
        {
            ViewUtils.handleMissingWebView(getActivity());
            return null;
        }

        Bundle args = getArguments();
        // Filled by WebViewActivity.showContentFragment, which prefers the intent's data string.
        pageUri = args.getString("uri_to_load");

        toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);

        int toolbarHeight = AppContext.get().getResources().getDimensionPixelSize(Dimen.mstrt_tabs_height_portrait);

        toolbar.setMinimumHeight(toolbarHeight);
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        lp.height = toolbarHeight;
        toolbar.requestLayout();

        int backgroundColor = ContextCompat.getColor(AppContext.get(), Color2.go_premium_white);
        int textColor = ContextCompat.getColor(AppContext.get(), Color2.go_premium_grey_toolbar_text_color);

        // The toolbar is transparent and the BELOW rule is removed from the web view, so the page
        // fills the area behind the toolbar.
        toolbar.setBackgroundColor(Color.TRANSPARENT._argb);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);

        toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);

        Drawable db = toolbar.getNavigationIcon();
        // The back arrow is tinted with the grey toolbar text color until a colors command sets
        // another.
        db.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);

        toolbar.setOnClickListener(new BackClickListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                // The status bar is colored only on small-width screens, and any failure there is
                // ignored.
                if (FullscreenDialog.isSmallWidth(getResources().getConfiguration()))
                {
                    int statusBarColor = ContextCompat.getColor(AppContext.get(), Color2.go_premium_status_bar);
                    setStatusBarColor(statusBarColor);
                }
            }
            catch (Exception e)
            {
            }
        }

        // The timer starts with the view, and its start time is taken when the thread begins
        // running.
        timerThread = new TimerThread();
        timerThread.start();

        return view;
    }

    @Override
    public void onDestroy()
    {
        if (timerThread != null)
        {
            // Stopping here means no reload is posted after the fragment is destroyed.
            timerThread.stopRequested = true;
            timerThread.interrupt();
            timerThread = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed()
    {
        // Always handled: during a CVV dialog, back steps through web history and does nothing
        // without history; otherwise the activity finishes with RESPONSE_CODE 1.
        if (cvvDialogShown)
        {
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
            }
        }
        else
        {
            Intent intent = new Intent();
            Activity activity = getActivity();
            intent.putExtra("RESPONSE_CODE", 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        return true;
    }
}
