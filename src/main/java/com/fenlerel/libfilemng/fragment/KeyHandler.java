package com.fenlerel.libfilemng.fragment;

import android.view.KeyEvent;

/**
 * A fragment that wants key presses before its activity handles them.
 */
public interface KeyHandler {
    /**
     * @return true if the key was consumed
     */
    boolean handleKey(int keyCode, KeyEvent event);
}
