/*
 * Shows a path as a scrollable row of crumbs, one per LocationInfo, each a text or an icon. A
 * separator image follows each crumb except the last. updateBreadcrumbs either restyles the
 * existing views, when the new path is shorter and matches the shown one, or builds all views
 * anew. Either way it marks the last crumb as current and records its child index in currentIndex.
 * Every crumb and separator carries its path index as a tag, and onClick reports that index and
 * its LocationInfo to the listener.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DialogUtils;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.libfilemng.fragment.LocationInfo;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

public class BreadCrumbs extends HorizontalScrollView implements View.OnClickListener
{
    public interface BreadCrumbsListener
    {
        void onCrumbClicked(LocationInfo locationInfo, int position);
    }

    /**
     * The path currently shown. It is null before the first rebuild and after a pending rebuild
     * clears it. onClick indexes into it by view tag.
     */
    public List<LocationInfo> locationInfos;
    public LinearLayout container;
    /**
     * The container child index of the current crumb. Each earlier crumb is followed by a
     * separator, so crumb i sits at child 2*i.
     */
    public int currentIndex;
    /**
     * The highest crumb position that may show an icon instead of text. It defaults to 0, which
     * means only the first crumb.
     */
    public int phoneBreadcrumbLastIcon;
    public boolean viewsFocusable;
    /**
     * When true, the next updateBreadcrumbs first drops the shown views and list, which forces a
     * full rebuild. The flag is reset at the start of that call.
     */
    public boolean rebuildPending;
    public int primaryTextColor;
    public int secondaryTextColor;
    /**
     * When true, every crumb shows text, and a single crumb gets no trailing separator.
     */
    public boolean fcTabletToolbar;
    public BreadCrumbsListener listener;

    public BreadCrumbs(Context context, AttributeSet attr)
    {
        super(context, attr);
        // The container stretches to the scroll view's width even when the crumbs are narrower.
        setFillViewport(true);
        container = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(lp);
        // The container is the scroll view's only child and holds all crumbs and separators.
        addView(container);
        Resources r = getResources();
        primaryTextColor = r.getColor(ColorResources.primary_text_default_material_dark);
        secondaryTextColor = r.getColor(ColorResources.abc_secondary_text_material_dark);
        viewsFocusable = true;
        fcTabletToolbar= DialogUtils.isFcTabletToolbar(getContext(), false);
    }

    /**
     * Styles the current crumb, and the separator after it, as not clickable. Text gets the
     * primary colour and images a white tint.
     */
    private void setUpAsCurrent(View v)
    {
        v.setClickable(false);
        if (v instanceof TextView)
        {
            TextView tv = (TextView) v;
            tv.setTextColor(primaryTextColor);
        }
        else if (v instanceof ImageView)
        {
            ImageView iv = (ImageView) v;
            iv.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Reverses setUpAsCurrent: secondary text colour with any underline removed, the breadcrumb
     * tint for images, and clickable again.
     */
    private void setUpAsOther(View v)
    {
        if (v instanceof TextView)
        {
            TextView tv = (TextView) v;
            tv.setTextColor(secondaryTextColor);
            tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        else if (v instanceof ImageView)
        {
            ImageView iv = (ImageView) v;
            iv.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.fc_breadcrumb_text), PorterDuff.Mode.SRC_IN);
        }
        v.setClickable(true);
    }

    public final void updateBreadcrumbs(List<LocationInfo> newLocationInfos)
    {
        if (rebuildPending)
        {
            locationInfos = null;
            if (container != null)
                container.removeAllViews();
        }
        rebuildPending = false;

        // get common subset and update the style
        if (newLocationInfos == null)
            return;

        boolean lump = false;
        // Restyling in place is only tried when the new path is strictly shorter. Example: old
        // [A,B,C] and new [A,B] match at every index, so the views stay and crumb B becomes
        // current.
        if (locationInfos != null && newLocationInfos.size() < locationInfos.size())
        {
            lump = true;
            // compare from the deepest common level upwards
            for (int i = newLocationInfos.size() - 1; i >= 0; i--)
            {
                LocationInfo locationInfo1 = newLocationInfos.get(i);
                LocationInfo locationInfo2 = locationInfos.get(i);
                if (!locationInfo1.equals(locationInfo2))
                {
                    // A mismatch still counts as a match when either side is a zip URI and both
                    // sides, in zip form, normalize to the same URI. Only the deepest mismatch is
                    // judged, because the loop breaks on it.
                    if ("zip".equals(locationInfo1.uri.getScheme()) ||
                            "zip".equals(locationInfo2.uri.getScheme()))
                    {
                        Uri zipped1 = locationInfo1.uri;
                        if (!"zip".equals(zipped1.getScheme()))
                        {
                            zipped1 = ArchiveUtils.toUri(zipped1.toString(), null);
                        }
                        Uri zipped2 = locationInfo2.uri;
                        if (!"zip".equals(zipped2.getScheme()))
                        {
                            zipped2 = ArchiveUtils.toUri(zipped2.toString(), null);
                        }
                        lump = IntentUtils.normalizeUri(zipped1).equals(IntentUtils.normalizeUri(zipped2));
                    }
                    else
                        lump = false;
                    break;
                }
            }
        }

        if (lump)
        {
            setUpAsOther(container.getChildAt(currentIndex));
            // The separator after the old current crumb is restyled too, if there is one.
            if (currentIndex < container.getChildCount() - 1)
            {
                setUpAsOther(container.getChildAt(currentIndex + 1));
            }
            // Example: a new path of 2 entries puts the current crumb at child 2. The separator
            // after it is also styled as current.
            currentIndex = (newLocationInfos.size() - 1) << 1;
            View current = container.getChildAt(currentIndex);
            setUpAsCurrent(current);
            if (currentIndex < container.getChildCount() - 1)
            {
                setUpAsCurrent(container.getChildAt(currentIndex + 1));
            }
            // Passing false for immediate lets the scroll view animate to the new current crumb.
            requestChildRectangleOnScreen(current, new Rect(0, 0, current.getWidth(), current.getHeight()), false);
        }
        else
        {
            List<View> views = new ArrayList<View>();
            View view;
            LocationInfo locationInfo;

            // Checked once, from the first entry's URI, and applied to every crumb.
            boolean otherDorleRiaUser = UriOps.isOtherDorleRiaUser(newLocationInfos.get(0).uri);
            for (int i = 0; i < newLocationInfos.size(); i++)
            {
                locationInfo = newLocationInfos.get(i);
                int icon;
                Uri uri = locationInfo.uri;

                // An icon is used only for positions up to phoneBreadcrumbLastIcon, when
                // fcTabletToolbar and otherDorleRiaUser are false, and when the URI contains
                // neither .zip nor .rar. A positive flags value is the icon. Otherwise the icon
                // comes from the URI, and if that gives 0 the crumb falls back to text.
                if (i <= phoneBreadcrumbLastIcon && !fcTabletToolbar && !otherDorleRiaUser && !uri.toString().contains
                        (".zip") && !uri.toString().contains(".rar"))
                {
                    icon = locationInfo.flags;
                    if (icon <= 0)
                    {
                        if (UriOps.isDorleRiaUri(uri))
                        {
                            icon = DrawableIds.ic_mobidrive_white;
                        }
                        else
                        {
                            icon = UriOps.getIconRes(uri);
                        }
                    }
                }
                else
                {
                    icon = 0;
                }
                if (icon != 0)
                {
                    ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutRes.breadcrumb_image, container, false);
                    iv.setImageResource(icon);
                    iv.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.fc_breadcrumb_text), PorterDuff.Mode.SRC_IN);
                    view = iv;
                }
                else
                {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(LayoutRes.breadcrumb, container, false);
                    tv.setText(locationInfo.name);
                    view = tv;
                }

                // The tag is the index into newLocationInfos, which becomes locationInfos below,
                // so onClick gets the matching entry.
                view.setTag(i);
                view.setOnClickListener(this);
                view.setFocusable(viewsFocusable);

                if (i == newLocationInfos.size() - 1)
                {
                    setUpAsCurrent(view);
                    // Read before the add, the list size is this crumb's child index, which is
                    // 2*i.
                    currentIndex = views.size();
                }
                views.add(view);

                boolean addSeparator = false;
                if (i < newLocationInfos.size() - 1)
                {
                    addSeparator = true;
                }
                else if (newLocationInfos.size() == 1 && !fcTabletToolbar)
                {
                    addSeparator = true;
                }

                if (addSeparator)
                {
                    ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutRes.breadcrumb_separator, container, false);
                    // A separator has the same tag as the crumb before it, so clicking it reports
                    // that crumb.
                    iv.setTag(i);
                    iv.setOnClickListener(this);
                    iv.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.fc_breadcrumb_text), PorterDuff.Mode.SRC_IN);
                    views.add(iv);
                }
            }
            // The final view gets a fixed id, whether it is the last crumb or a trailing
            // separator.
            views.get(views.size() - 1).setId(ViewIds.last_breadscrums_item);
            container.removeAllViews();
            for (View v : views)
                container.addView(v);
            locationInfos = newLocationInfos;

            // The scroll to the last crumb is posted 200 ms later, so it runs after the new views
            // have been laid out.
            postDelayed(new ScrollToEndRunnable(this), 200);
        }
    }

    public List<LocationInfo> getLocationInfos()
    {
        return locationInfos;
    }

    /**
     * Returning 0 turns off the right fading edge.
     */
    @Override
    public float getRightFadingEdgeStrength()
    {
        return 0;
    }

    @Override
    public void onClick(View v)
    {
        // Returns early when Debug.check yields false or no listener is set.
        if (!Debug.check(v.getTag() instanceof Integer) || listener == null)
            return;
        int index = (Integer) v.getTag();
        // The listener (the file browser) goes back or forward to the clicked location.
        listener.onCrumbClicked(locationInfos.get(index), index);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        int child = container.getChildCount();
    }

    public void setBreadCrumbsListener(BreadCrumbsListener listener)
    {
        this.listener = listener;
    }

    public void setFcTabletToolbar(boolean fcTabletToolbar)
    {
        this.fcTabletToolbar = fcTabletToolbar;
    }

    public void setPhoneBreadcrumbLastIcon(int phoneBreadcrumbLastIcon)
    {
        this.phoneBreadcrumbLastIcon = phoneBreadcrumbLastIcon;
    }

    public void setViewsFocusable(boolean viewsFocusable)
    {
        this.viewsFocusable = viewsFocusable;
    }
}
