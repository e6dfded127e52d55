/*
 * Shows help pages in the base web view under a toolbar with a load progress bar, a refresh item
 * and a home item. onCreateView wires the views and listeners. onWebPageStarted records the first
 * URL that starts loading. onWebPageFinished hides the progress bar and enables home only when the
 * finished page differs from that first URL. Back, whether from the system through
 * BackPressListener or from the toolbar's navigation icon, steps back through web history and
 * finishes the activity once no history is left.
 */
package com.fenlerel.web;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ui.common.ViewUtils;
import app.logging.Logger;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.MenuIds;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.AppUtils;
import app.web.BackPressListener;

public class HelpWebFragment extends WebViewFragment implements
        BackPressListener
{
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public MenuItem homeItem;
    /**
     * Set by the first onWebPageStarted and never reset here, so home is always compared against
     * the page first loaded.
     */
    public String initialUrl = null;

    @Override
    public int getLayoutResId()
    {
        return LayoutRes.help_web_layout;
    }

    public final void setHomeItemEnabled(MenuItem item, boolean enabled)
    {
        Drawable icon = item.getIcon();
        // Disabling dims the icon to alpha 76 of 255, about 30 percent. mutate() keeps the alpha
        // change on this drawable rather than on state it may share with other uses of the same
        // resource.
        if(!enabled)
        {
            icon.mutate().setAlpha(76);
        }
        else
        {
            icon.mutate().setAlpha(255);
        }
        item.setEnabled(enabled);
        item.setIcon(icon);
    }

    @Override
    public void onWebPageStarted(String uri)
    {
        super.onWebPageStarted(uri);
        if(initialUrl == null)
        {
            initialUrl = uri;
        }
    }


    @Override
    public void onWebPageFinished(String uri)
    {
        progressBar.setVisibility(View.INVISIBLE);

        // A null URI or a return to the first page disables home. For example, a page finished
        // after following a link away from the first page enables it.
        setHomeItemEnabled(homeItem, uri != null && !uri.equals(initialUrl));

        // postInvalidate queues a redraw of the toolbar so the changed icon alpha is drawn, and it
        // may be called from any thread.
        toolbar.postInvalidate();

        super.onWebPageFinished(uri);
    }


    @Override
    public boolean onBackPressed()
    {
        // Always reports the press as handled: with history it goes back one page, and without
        // history the hosting activity finishes.
        if (!webView.canGoBack())
            getActivity().finish();
        else
            webView.goBack();

        return true;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A null view from the base class goes to ViewUtils.handleMissingWebView and nothing below
        // runs, so progressBar, toolbar and homeItem stay null.
        if (view == null)
        {
            ViewUtils.handleMissingWebView(getActivity());
            return null;
        }
        progressBar = (ProgressBar)view.findViewById(ViewIds.toolbar_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        // The bar starts at 10 of 100 so a sliver shows before the web view reports any progress.
        progressBar.setProgress(10);

        webView.setWebChromeClient(
            new WebChromeClient()
            {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage)
                {
                    // Each page console message is logged at INFO with its level, text, source
                    // line and source. Returning true marks it handled, so WebView's default
                    // console handling is skipped.
                    Logger.log(Log.INFO, "HelpWebFragment", new StringBuilder("Log.").append(consoleMessage.messageLevel()).append(" ").append(consoleMessage.message()).append(" -- From line ").append(consoleMessage.lineNumber()).append(" of ").append(consoleMessage.sourceId()).toString());
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    // Progress is shown at no less than 10: for example, 5 shows as 10 and 60
                    // shows as 60, while 100 fills the bar and then hides it.
                    if (newProgress < 10)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(10);
                    }
                    else if (newProgress >= 100)
                    {
                        progressBar.setProgress(100);
                        // The hide is posted to the bar's message queue rather than done at once,
                        // so it runs in a later UI message than the fill.
                        progressBar.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                    else
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        );

        toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResourceIds.help_menu);
        toolbar.inflateMenu(MenuIds.help_menu);

        // The home item gets the tinted icon and starts disabled; onWebPageFinished enables it
        // after navigation away from the first page.
        homeItem = toolbar.getMenu().findItem(ViewIds.home);
        Drawable d = AppUtils.getTintedDrawable(DrawableIds.ic_home, -1);
        homeItem.setIcon(d);
        setHomeItemEnabled(homeItem, false);

        toolbar.setOnMenuItemClickListener(
            new Toolbar.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int id = item.getItemId();
                    if (id == ViewIds.refresh)
                    {
                        reload();
                        return true;
                    }
                    else if (id == ViewIds.home)
                    {
                        // Home loads the content again through reloadFragment and loadContent,
                        // while refresh calls reload.
                        reloadFragment(HelpWebFragment.this);
                        return true;
                    }

                    return false;
                }
            }
        );

        toolbar.setNavigationOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The toolbar's navigation icon behaves like the system back key.
                    onBackPressed();
                }
            }
        );

        return view;
    }

    /**
     * Static entry point that asks the given fragment to load its content again through
     * loadContent.
     */
    public static void reloadFragment(final HelpWebFragment fragment)
    {
        fragment.loadContent();
    }
}
