/*
 * The lowest level getInstance can load, from API 3. reset toggles the soft keyboard.
 * isViewVisible hides the keyboard from the given view's window and returns whether it was hidden,
 * or false for a null view. getDisplayMode returns the default display's height in pixels, and
 * sizeDialogWindow takes five sixths of it, e.g. 1920 gives 1600.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.ui.AppContext;

public class VersionCompatibilityUtils3 extends VersionCompatibilityUtils
{
    @Override
    public void reset() {
        InputMethodManager inputMethodManager = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, 0);
    }

    @Override
    public boolean isViewVisible(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getDisplayMode() {
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
