/*
 * Shows the secure-mode information layout inside the base class's themed fullscreen dialog. It
 * never sets result, so dismissing it notifies no listener.
 */
package com.fenlerel.libfilemng.fragment.secure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.browser.LayoutRes2;

public class SecureModeInfoDialog extends SecureModeBaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes2.secure_mode_info_layout, container, false);
    }
}
