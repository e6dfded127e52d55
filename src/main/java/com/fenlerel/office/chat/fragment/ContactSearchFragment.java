package com.fenlerel.office.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.core.share.BaseShareActivity;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.FcBottomDorbeNixActivity;

/**
 * Picks the people a file or its link is shared with; its static helpers open the share sheet.
 */
public class ContactSearchFragment extends Fragment {

    /** Points share at the share sheet, which sends the link of the cloud file at link. */
    @NonNull
    public static Intent prepareShareIntent(@NonNull Intent share, @NonNull Activity activity, @NonNull Uri link) {
        share.setClass(activity, FcBottomDorbeNixActivity.class);
        share.putExtra(BaseShareActivity.SHARE_LINK_URI, link);
        return share;
    }

    /** Opens the share sheet to send a copy of the file at uri, with the extras of data. */
    public static void shareFile(@NonNull Intent data, @NonNull Activity activity, @NonNull Uri uri, String mimeType) {
        data.setClass(activity, FcBottomDorbeNixActivity.class);
        data.setAction(Intent.ACTION_SEND);
        data.setType(mimeType);
        data.putExtra(Intent.EXTRA_STREAM, uri);
        IntentUtils.startActivity(activity, data);
    }
}
