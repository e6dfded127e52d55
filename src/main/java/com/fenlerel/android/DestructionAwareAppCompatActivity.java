/*
 * Records in a flag that onDestroy has run and reports it through isDestroyed; assertSubclass
 * throws AssertionError for any activity that is not this type.
 */
package com.fenlerel.android;

import android.app.Activity;

import app.resources2.PendingOpActivity;

public class DestructionAwareAppCompatActivity extends PendingOpActivity {

    private boolean rip;

    @Override
	public void onDestroy() {
		super.onDestroy();
        rip = true;
	}

    @Override
    public boolean isDestroyed() {
        return rip;
    }

    static public void assertSubclass(Activity activity) {
        if (!(activity instanceof DestructionAwareAppCompatActivity))
            throw new AssertionError();
    }
}
