/*
 * Click handler for the email sub-list: it launches the tapped handler from the email entry's
 * activity, then finishes that activity, closing the share sheet.
 */
package app.dorbenix;

import android.view.View;

public class ChooserClickListener implements ShareSheetActivity.ShareTargetAdapter.OnTargetClickListener {
    public final ShareSheetActivity.EmailChooserTarget target;

    public ChooserClickListener(ShareSheetActivity.EmailChooserTarget target) {
        this.target = target;
    }

    @Override
    public void onTargetClick(View view, ShareSheetActivity.ShareTarget innerTarget) {
        innerTarget.launch(target.activity);
        target.activity.finish();
    }
}
