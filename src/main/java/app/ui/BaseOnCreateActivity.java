package app.ui;

import android.os.Bundle;

/**
 * Lets subclasses run the base onCreate directly.
 */
public class BaseOnCreateActivity extends BaseActivity
{
    /**
     * Runs BaseActivity.onCreate even when a subclass overrides onCreate.
     */
    public final void baseOnCreate(Bundle state)
    {
        super.onCreate(state);
    }
}
