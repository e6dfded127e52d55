/*
 * Activity subclass whose onResume does only what PendingOpActivity.onResume does.
 */
package app.promo;

import app.resources2.PendingOpActivity;

public class ResumableActivity extends PendingOpActivity {
    @Override
    public void onResume() {
        super.onResume();

    }
}
