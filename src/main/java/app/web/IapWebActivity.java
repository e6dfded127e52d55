/*
 * Subclass of WebViewActivity that adds no members of its own.
 */
package app.web;

import com.fenlerel.web.WebViewActivity;

public class IapWebActivity extends WebViewActivity {
}
