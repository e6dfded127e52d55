package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * This is a button without any shadow below it.
 */
public class ToggleButtonNoElevation extends ToggleButton {


    public ToggleButtonNoElevation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any requested elevation, including one set from XML, becomes 0, so the button casts no
     * shadow.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(0f);
    }
}
