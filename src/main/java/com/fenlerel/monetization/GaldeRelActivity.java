/*
 * Entry activity for the promo list: it applies the theme, content layout and status bar colour,
 * then shows GaldeRelFragment as a dialog, and that fragment finishes this activity when the
 * dialog is dismissed. The task-removal hooks run first in both onCreate and onDestroy, and each
 * can end its method early.
 */
package com.fenlerel.monetization;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenlerel.android.KitkatTaskRemovalActivity;
import app.resources2.ColorResources;
import app.resources2.LayoutRes;
import app.resources2.ThemeUtils;
import app.util.DialogUtils;

/**
 * Hosts GaldeRelFragment as a full-screen dialog; the activity itself only sets the theme, layout
 * and status bar colour.
 */
public class GaldeRelActivity extends KitkatTaskRemovalActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (kitKatTaskHackOnCreate())
            return;
        super.onCreate(savedInstanceState);

        ThemeUtils.applyTheme(this);
        setContentView(LayoutRes.our_apps_activity);
        // setStatusBarColor exists only from Lollipop on, so older versions keep the status bar
        // their theme gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            boolean translucentStatusBar = DialogUtils.isTransparentStatusBar(this, false);
            if (!translucentStatusBar)
            {
                Window window = getWindow();
                // Without this flag the window does not draw the system bar background, so the
                // colour set next would not appear.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(ColorResources.fc_status_bar_translucent));
            } else
            {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(ColorResources.transparent));
            }
        }

        GaldeRelFragment galdeRel = new GaldeRelFragment();
        galdeRel.show(getSupportFragmentManager(), "Our Apps");
    }

    @Override
    public void onDestroy()
    {
        if (kitKatTaskHackOnDestroy())
            return;
        super.onDestroy();
    }
}
