/*
 * Offers a choice of remote storage locations during onboarding. It ends onboarding with an Intent
 * whose data URI names the chosen location, or with no data for not now. A preference flag,
 * cleared as soon as the view is created, records whether the screen should still be offered.
 * showSubscriptionDialogIfNeeded reads that flag, which defaults to true, and acts only on
 * tablets. After the first layout pass, the two button rows are resized from the shorter side of
 * the root and the title gets the remaining height.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import app.syncprefs.PrefsHelper;
import app.ui.common.DeviceUtils;
import app.fileitems.FileEntry;

import com.fenlerel.filemao.R;
import com.fenlerel.office.ui.SubscriptionKeyDialog;

public class RemoteResourcesFragment extends OnBoardingFragment {

    /**
     * One listener serves all four buttons and branches on the id of the clicked view.
     */
    public View.OnClickListener buttonClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.cloud:
                    intent.setData(FileEntry.remoteFilesUri);
                    break;
                case R.id.ftp:
                    intent.setData(FileEntry.ftpUri);
                    break;
                case R.id.local:
                    intent.setData(FileEntry.smbUri);
                    break;
                // not_now and any unknown id leave the intent without data, yet onboarding still
                // finishes with RESULT_OK.
                case R.id.not_now:
                default:
            }
            finishOnboarding(Activity.RESULT_OK, intent);
        }
    };

    /**
     * Stored in a preference file named after this class, under the key that
     * showSubscriptionDialogIfNeeded reads.
     */
    public static void setShouldShow(boolean show) {
        PrefsHelper.putBoolean("com.fenlerel.files.onboarding.RemoteResourcesFragment",
                "RemoteResourcesShouldShow",
                show);
    }

    /**
     * Returns true, after preparing the subscription key dialog, only on a tablet whose flag is
     * still true. A flag never written counts as true.
     */
    public static boolean showSubscriptionDialogIfNeeded() {
        if (DeviceUtils.isTablet() && PrefsHelper.getPrefs("com.fenlerel.files.onboarding.RemoteResourcesFragment").getBoolean("RemoteResourcesShouldShow", true)) {
            SubscriptionKeyDialog.prepare();
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the flag here means showSubscriptionDialogIfNeeded returns false once this
        // screen has been created.
        setShouldShow(false);
        return inflater.inflate(R.layout.fragment_remote_resources, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        v.findViewById(R.id.cloud).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.ftp).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.local).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.not_now).setOnClickListener(buttonClickListener);

        final View root = v.findViewById(R.id.root);
        // Sizes are applied after the first layout pass, when the root's measured width and height
        // are known.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the resize runs once; the setLayoutParams calls below
                        // start another layout pass that would otherwise call it again.
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = root.getMeasuredWidth();
                        final int height = root.getMeasuredHeight();
                        final ViewGroup.LayoutParams lp0 = root.findViewById(com.fenlerel.filemao.R.id.title).getLayoutParams();
                        final ViewGroup.LayoutParams lp1 = root.findViewById(R.id.row1).getLayoutParams();
                        final ViewGroup.LayoutParams lp2 = root.findViewById(R.id.row2).getLayoutParams();

                        // Each row is half as tall as the shorter side of the screen, so two rows
                        // make a square; for example, a 1200x1900 root gives 600 px per row.
                        final int vertical = Math.min(width, height) / 2;
                        lp1.height = vertical;
                        lp1.width = width;
                        lp2.height = vertical;
                        lp2.width = width;
                        // The title takes the remaining height: 1900 - 600 - 600 = 700 px in that
                        // example. The two rows never exceed the height, so this value is never
                        // negative.
                        lp0.height = height - lp1.height - vertical;

                        root.findViewById(com.fenlerel.filemao.R.id.title).setLayoutParams(lp0);
                        root.findViewById(R.id.row1).setLayoutParams(lp1);
                        root.findViewById(R.id.row2).setLayoutParams(lp2);
                    }
                });
    }
}
