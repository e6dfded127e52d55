/*
 * Drawer header that shows the signed-in user's name, email alias, photo and cover, or a sign-in
 * prompt when nobody is signed in. Each invalidate call re-reads the current user from
 * ConnectLogin and rebinds the child views, so a redraw request doubles as a refresh.
 * onFinishInflate triggers the first bind once the children exist. Focus changes darken the
 * background with a themed color.
 */
package com.fenlerel.connect.client.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.AttrIds;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import app.ui.common.ViewUtils;

import com.fenlerel.connect.common.beans.Alias;

import java.util.List;

public class ConnectDrawerTopHeaderView extends LinearLayout {
    @NonNull
    public final View.OnClickListener clickListener = view -> performClick();

    public ConnectDrawerTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void invalidate() {
        // Id of the text shown in the current state, used as the share button's next forward focus
        // target.
        int signinId;
        super.invalidate();
        ConnectLogin connect = ConnectLogin.getInstance();
        ConnectAccount account = connect.getCurrentUser();
        TextView signin = (TextView) findViewById(ViewIds.drawer_header_sign_in);
        TextView name = (TextView) findViewById(ViewIds.drawer_header_text);
        TextView email = (TextView) findViewById(ViewIds.drawer_sub_header_text);
        ImageView photo = (ImageView) findViewById(ViewIds.drawer_header_photo);
        if (account == null) {
            signin.setText(getContext().getString(StringRes.signin_title));
            signin.setOnClickListener(this.clickListener);
            signin.setVisibility(View.VISIBLE);
            email.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            signinId = ViewIds.drawer_header_sign_in;
        } else {
            signin.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            name.setText(ViewUtils.prependRtlMark(name, account.getProfile().getName(), true));
            name.setOnClickListener(this.clickListener);
            signinId = ViewIds.drawer_header_text;
            // Email falls back from the current alias to the first listed alias. If the current
            // alias is empty and the list is null or empty, emailStr keeps its original value, so
            // an empty string still shows the row while null hides it.
            String emailStr = account.getProfile().getCurrentAlias();
            if (TextUtils.isEmpty(emailStr)) {
                List<Alias> aliases = account.getProfile().getAliases();
                if (!(aliases == null || aliases.isEmpty())) {
                    emailStr = aliases.get(0).getAlias();
                }
            }
            if (emailStr != null) {
                email.setText(ViewUtils.prependRtlMark(email, emailStr, true));
                email.setVisibility(View.VISIBLE);
            } else {
                email.setVisibility(View.GONE);
            }
        }
        // The share icon may be absent or hidden; only a visible one gets its forward focus
        // pointed at the shown text.
        View shareBtn = findViewById(ViewIds.navigation_drawer_share_icon);
        if (shareBtn != null && shareBtn.getVisibility() == View.VISIBLE) {
            shareBtn.setNextFocusForwardId(signinId);
        }
        photo.setImageDrawable(connect.userPhotos.getPictureDrawable(AttrIds.mscDefaultUserPicNavDrawer));
        setBackgroundDrawable(connect.userPhotos.getCoverDrawable(false));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor because findViewById only finds the
        // children after inflation finishes.
        invalidate();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The color is read from the theme on every focus change, with 0 as the fallback when the
        // attribute is unset. The array is recycled right after reading.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{AttrIds.color_filter_logo});
        int filterColor = a.getColor(0, 0);
        a.recycle();
        if (gainFocus) {
            getBackground().setColorFilter(filterColor, PorterDuff.Mode.DARKEN);
        } else {
            getBackground().setColorFilter(null);
        }
    }
}
