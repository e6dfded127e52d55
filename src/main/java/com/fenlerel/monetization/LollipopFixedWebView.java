/*
 * A WebView whose constructors each hand the superclass a context from createFixedContext: on API
 * 21–22 that is a derived context carrying a new default Configuration, otherwise the caller's
 * context unchanged.
 */
package com.fenlerel.monetization;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    // On API 21-22 the WebView gets a context with a fresh default configuration
    public static Context createFixedContext(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // Inclusive range: only API 21 and 22 enter this branch.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Configuration config = new Configuration();
            return context.createConfigurationContext(config);
        } else {
            return context;
        }

    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is swapped inside the super call because Java allows no statement before it.
        super(createFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context) {
        super(createFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createFixedContext(context), attrs);
    }

    /**
     * The four-argument WebView constructor exists only from API 21; the annotation tells lint so.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }
}
