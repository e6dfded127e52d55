/*
 * A non-file row for the file browser, such as a navigation item, holding a name, icon, uri and
 * description. It always reports a directory that cannot be selected or searched, has no timestamp
 * and no content stream. The icon comes either as a resource id kept in the inherited icon field
 * or as a Drawable kept in this class's own _icon. bindViewHolder runs the base binding, then
 * adjusts the row when the bound entry's location is the go-premium location or the account uri.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.resources2.AttrResources;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.browser.grid.EntryViewHolder;
import app.dorbenix.FullscreenDialog;
import app.ui.AppContext;
import app.ui.AppHooks;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class SpecialEntry extends BaseEntry
{
    public String name;
    /**
     * Shadows the inherited icon field, which holds the resource id. It is null when built from a
     * resource id, and getIconDrawable returns it unchanged.
     */
    public Drawable _icon;
    /**
     * Each constructor replaces a null uri with Uri.EMPTY, and the Drawable-only constructor
     * always uses Uri.EMPTY.
     */
    public Uri uri;

    public CharSequence _description;
    public boolean makeIconWhite = true;
    /**
     * Both views are assigned only when bindViewHolder meets the go-premium location, and are
     * reassigned on each such bind.
     */
    public Button goPremiumView;
    public View goPremiumViewWrapper;

    /**
     * Left unset by every constructor; callers assign it and getAnalyticsAction returns it
     * unchanged.
     */
    public String analyticsAction;

    /**
     * Resolves the name through the application context, then chains to the layout constructor,
     * which passes isPremium false.
     */
    public SpecialEntry(int nameResId, int iconResId, Uri uri, CharSequence description, int layout)
    {
        this(AppContext.get().getString(nameResId), iconResId, uri, null, layout);
    }

    /**
     * Calls no layout constructor of the base, so the base's no-argument constructor runs.
     */
    public SpecialEntry(String name, int iconResId, Uri uri, CharSequence description)
    {
        this.name = name;
        super._icon = iconResId;
        _icon = null;
        this.uri = (uri != null) ? uri : Uri.EMPTY;
        this._description = description;
    }

    public SpecialEntry(String name, int iconResId, Uri uri, CharSequence description, int layout)
    {
        this(name, iconResId, uri, description, layout, false);
    }

    /**
     * The other layout constructors that take a resource id end here; _isPremium is inherited.
     */
    public SpecialEntry(String name, int iconResId, Uri uri, CharSequence description, int layout, boolean isPremium)
    {
        super(layout);
        this.name = name;
        super._icon = iconResId;
        _icon = null;
        this.uri = (uri != null) ? uri : Uri.EMPTY;
        this._description = description;
        this._isPremium = isPremium;
    }

    // The uri and description arguments are not used by this constructor
    public SpecialEntry(String name, Drawable icon, Uri uri, CharSequence description)
    {
        this.name = name;
        _icon = icon;
        this.uri = Uri.EMPTY;
        this._description = null;
    }

    public SpecialEntry(String name, Drawable icon, Uri uri, CharSequence description, int layout)
    {
        super(layout);
        this.name = name;
        _icon = icon;
        this.uri = (uri != null) ? uri : Uri.EMPTY;
        this._description = null;
    }

    @Override
    public Drawable getIconDrawable()
    {
        return _icon;
    }

    /**
     * There is no content to read, so it returns null instead of throwing.
     */
    @Override
    public InputStream openInputStream()
        throws FileNotFoundException
    {
        return null;
    }

    @Override
    public void loadContent()
    {
        ;
    }

    @Override
    public boolean isDirectory()
    {
        return true;
    }

    @Override
    public boolean isArchiveEntry()
    {
        return false;
    }

    @Override
    public CharSequence getDescription()
    {
        return _description;
    }

    @Override
    public String getFileName()
    {
        return name;
    }

    @Override
    public long getTimestamp()
    {
        return 0;
    }

    @Override
    public boolean isSecure()
    {
        return false;
    }

    @NonNull
    @Override
    public String getAnalyticsAction()
    {
        return analyticsAction;
    }

    @Override
    public boolean isSearchable()
    {
        return false;
    }

    @Override
    public Uri getUri()
    {
        return uri;
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }

    @Override
    public boolean isMakeWhiteIcon()
    {
        return makeIconWhite;
    }

    /**
     * Branches on the location of vh.entry, so the checks use the entry actually held by the
     * holder.
     */
    @Override
    public void bindViewHolder(EntryViewHolder vh)
    {
        super.bindViewHolder(vh);
        if ("go_premium://".equals(vh.entry.getLocation()))
        {
            // The row is made unfocusable and loses its own click listener, so only the inner
            // button reports clicks, through the view holder as listener.
            vh.itemView.setFocusable(false);
            goPremiumView = (Button) vh.itemView.findViewById(ViewIds.go_premium);
            goPremiumViewWrapper = vh.itemView.findViewById(ViewIds.go_premium_wrapper);
            if (goPremiumView != null)
            {
                goPremiumView.setText(name);
                goPremiumView.setOnClickListener(vh);
                vh.itemView.setOnClickListener(null);
                // The resource id becomes a Drawable once; later binds reuse the stored one.
                if (_icon == null)
                    _icon = DialogUtils.getDrawable(getIcon());
            }

            // On a wide tablet the wrapper background gets alpha 0 and the icon takes the
            // close-drawer tint. On a wide screen that is not a tablet it gets alpha 255 and the
            // open-drawer tint. Otherwise both are left as an earlier bind set them.
            if (DialogUtils.isTablet(vh.itemView.getContext(), false) && DialogUtils.isWideScreen(vh.itemView.getContext(), false)) {
                Drawable background = goPremiumViewWrapper.getBackground();
                background.setAlpha(0);
                goPremiumViewWrapper.setBackground(background);
                @ColorInt final int iconColor = AppHooks.getThemeColor(
                        goPremiumView.getContext(),
                        AttrResources.navigation_drawer_go_premium_icon_tablet_close_drawer_color);
                // mutate gives this copy its own state, so the color filter does not tint other
                // uses of the same drawable resource.
                final Drawable mutate = AppCompatResources.getDrawable(AppContext.get(), DrawableIds.ic_go_premium).mutate();
                mutate.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                goPremiumView.setCompoundDrawablesWithIntrinsicBounds(mutate, null, null, null);
            } else if (DialogUtils.isWideScreen(vh.itemView.getContext(), false)) {
                Drawable background = goPremiumViewWrapper.getBackground();
                background.setAlpha(255);
                goPremiumViewWrapper.setBackground(background);
                @ColorInt final int iconColor = AppHooks.getThemeColor(
                        goPremiumView.getContext(),
                        AttrResources.navigation_drawer_go_premium_icon_tablet_open_drawer_color);
                final Drawable mutate = AppCompatResources.getDrawable(AppContext.get(), DrawableIds.ic_go_premium).mutate();
                mutate.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                goPremiumView.setCompoundDrawablesWithIntrinsicBounds(mutate, null, null, null);
            }
        }

        // The account row also gives up focus and its own click; only the manage-account view
        // forwards clicks to the view holder.
        if (FileEntry.accountUri.toString().equals(vh.entry.getLocation()))
        {
            vh.itemView.setFocusable(false);
            vh.itemView.findViewById(ViewIds.manage_account).setOnClickListener(vh);
            vh.itemView.setOnClickListener(null);
        }
    }
}
