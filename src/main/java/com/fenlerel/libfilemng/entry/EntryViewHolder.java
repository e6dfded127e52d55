/*
 * Binds one file-list row or grid cell to its data: the constructor looks up the child views once,
 * and the setters and update methods then fill them for whichever entry the row currently shows.
 * Some child views may be absent from a given layout, so their fields stay null and every use
 * checks for that first. updateIndicators and updateEnabledState read state from a FileEntry and
 * switch badges, the secure-mode icon, the convert button, the favorite marker and grayed-out
 * styling. The holder keeps the theme's secure icons, the divider color and a lazily built
 * grayscale filter between calls.
 */
package com.fenlerel.libfilemng.entry;

import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.android.ui.slowstufflist.SizeTellingImageView;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.office.filesList.IEntryViewHolder;
import app.fileitems.FileEntry;

import java.lang.ref.WeakReference;

/**
 * Holder for list/grid item views.
 */
public class EntryViewHolder implements IEntryViewHolder {
    /**
     * Image views are held through weak references; a null reference field means the layout had no
     * such view, while a cleared reference is checked where get() is tested.
     */
    protected WeakReference<View> rootView;
    protected TextView titleView;
    protected TextView sizeView;
    protected TextView descriptionView;
    protected CheckBox checkBox;
    protected WeakReference<ImageView> menuView;
    protected WeakReference<ImageView> iconView;
    protected WeakReference<ImageView> locationView;
    protected WeakReference<ImageView> secureModeView;
    protected ImageView convertButton;

    /**
     * Static, so one color value is shared by all holders; each constructor overwrites it with the
     * value resolved from its own context.
     */
    private static final int dividerColorRes = ResourceIds.color.popup_list_divider;
    private static int dividerColor = 0;

    /**
     * True only after setIcon gets a non-null drawable; the file-type and resource setters reset
     * it to false.
     */
    private boolean hasDrawable = false;
    private int secureIconRes;
    /**
     * Built on the first disabled entry and reused for later ones on this holder.
     */
    private ColorMatrixColorFilter grayFilter;
    private int secureTextColor;
    private int sizeTextColor;
    private int descriptionTextColor;
    private int unsecureIconRes;

    public EntryViewHolder(View rootView) {
        this.rootView = new WeakReference<View>(rootView);

        titleView = (TextView) rootView.findViewById(ResourceIds.id.list_item_label);
        sizeView = (TextView) rootView.findViewById(ResourceIds.id.file_size);
        descriptionView = (TextView) rootView.findViewById(ResourceIds.id.list_item_description);
        checkBox = (CheckBox) rootView.findViewById(ResourceIds.id.list_item_check);
        // Resolved here because the constructor is the only place a Context is at hand, and
        // updateEnabledState needs the color later.
        dividerColor = ContextCompat.getColor(rootView.getContext(), dividerColorRes);
        // findViewById returns null when the layout lacks the id, so each optional view is wrapped
        // only when found.
        ImageView entryItemMenu = (ImageView) rootView.findViewById(ResourceIds.id.entry_item_menu);
        if (entryItemMenu != null) {
            menuView = new WeakReference<ImageView>(entryItemMenu);
        }
        ImageView iconViewImpl = (ImageView) rootView.findViewById(ResourceIds.id.list_item_icon);
        if (iconViewImpl != null) {
            iconView = new WeakReference<ImageView>(iconViewImpl);
        }
        ImageView locationViewImpl = (ImageView) rootView.findViewById(ResourceIds.id.file_location_imageview);
        if (locationViewImpl != null) {
            locationView = new WeakReference<ImageView>(locationViewImpl);
        }

        ImageView secureModeViewImpl = (ImageView) rootView.findViewById(ResourceIds.id.secure_mode_item_menu);
        if (secureModeViewImpl != null) {
            secureModeView = new WeakReference<ImageView>(secureModeViewImpl);
        }

        // Reads one theme attribute; index 0 of the TypedArray matches the single entry, and 0 is
        // returned when the theme does not define it.
        int[] attrs = {ResourceIds.attr.fb_secure_files_icon};
        TypedArray styledAttrs =
                rootView.getContext().obtainStyledAttributes(attrs);
        secureIconRes = styledAttrs.getResourceId(0, 0);
        // The TypedArray must be recycled before obtainStyledAttributes is called again below.
        styledAttrs.recycle();

        if (titleView != null) {
            secureTextColor = titleView.getCurrentTextColor();
        }

        if (sizeView != null) {
            sizeTextColor = sizeView.getCurrentTextColor();
        }

        if (descriptionView != null) {
            descriptionTextColor = descriptionView.getCurrentTextColor();
        }

        int[] attrs_secure = {ResourceIds.attr.fb_unsecure_files_icon};
        styledAttrs = rootView.getContext().obtainStyledAttributes(attrs_secure);
        unsecureIconRes = styledAttrs.getResourceId(0, 0);
        styledAttrs.recycle();

        ImageView jalbenexImageButton = (ImageView) rootView.findViewById(ResourceIds.id.jalbenex_convert_button);
        if (jalbenexImageButton != null) {
            convertButton = jalbenexImageButton;
        }

    }

    @Override
    public void setIcon(Drawable icon) {
        // For example, setIcon(null) clears the image and leaves hasDrawable false.
        hasDrawable = icon != null;
        if (iconView != null) {
            iconView.get().setImageDrawable(icon);
        }
    }

    @Override
    public void setFileTypeIcon(Drawable fileIconForType) {
        // A generic type icon does not count as an entry-specific drawable, so hasDrawable is
        // cleared.
        hasDrawable = false;
        if (iconView != null) {
            iconView.get().setImageDrawable(fileIconForType);
        }
    }

    @Override
    public void setIconResource(int resId) {
        hasDrawable = false;
        if (iconView != null) {
            iconView.get().setImageResource(resId);
            // The level is set after the resource, because a level-list or similar drawable picks
            // its frame from the level of the drawable now in place; subclasses can override
            // getIconLevel, which gives 0 here.
            iconView.get().setImageLevel(getIconLevel());
        }
    }

    protected int getIconLevel() {
        return 0;
    }

    @Override
    public final void setLabel(CharSequence label) {
        if (titleView != null)
            titleView.setText(label);
    }

    @Override
    public final void setSize(CharSequence size) {
        if (sizeView != null) {
            // Null or empty text hides the view with GONE so it takes no space, for example
            // setSize("") collapses the size field.
            sizeView.setVisibility(size == null || size.length() == 0 ? View.GONE : View.VISIBLE);
            sizeView.setText(size);
        }
    }

    @Override
    public final void setDescription(CharSequence descr) {
        if (descriptionView != null)
        {
            descriptionView.setVisibility(descr == null || descr.length() == 0 ? View.GONE : View.VISIBLE);
            descriptionView.setText(descr);
        }
    }

    @Override
    public final boolean hasDrawable() { return hasDrawable; }

    @Override
    public final void setIconSizeListener(SizeTellingImageView.SizeListener sizeListener)
    {
        if (iconView != null) {
            // Only a SizeTellingImageView can report size changes; other image views are left
            // without a listener.
            if (iconView.get() instanceof SizeTellingImageView) {
                ((SizeTellingImageView) iconView.get()).setImageViewSizeListener(sizeListener);
            }
        }
    }

    @Override
    public final int getIconWidth() {
        // Gives 0 when there is no icon view or it is not a SizeTellingImageView, even if the
        // plain view has a width.
        return iconView != null && iconView.get() instanceof SizeTellingImageView ? iconView.get().getWidth() : 0;
    }

    @Override
    public final int getIconHeight()
    {
        return iconView != null && iconView.get() instanceof SizeTellingImageView ? iconView.get().getHeight() : 0;
    }

    @Override
    public void updateIndicators(FileEntry entry)
    {
        // The lock badge is looked up on each call instead of being cached in the constructor.
        ImageView view_icon_status = (ImageView) rootView.get().findViewById(ResourceIds.id.list_item_icon_badge);
        if (view_icon_status != null)
        {
            if (entry.isLocked())
            {
                view_icon_status.setVisibility(View.VISIBLE);
                view_icon_status.setImageResource(ResourceIds.drawable.ic_padlock_thumb);
            }
            else
            {
                view_icon_status.setVisibility(View.GONE);
            }
        }

        boolean isSecureEnabled = SecureFileSession.isSecureEnabled();
        // The secure icon is shown only when secure mode is on and the entry is securable; a
        // locked entry gets the secure icon and an unlocked one the unsecure icon.
        if(isSecureEnabled && entry.isSecurable())
        {
            if(entry.isLocked())
            {
                updateSecureIcon(secureIconRes, true);
            }
            else
            {

                updateSecureIcon(unsecureIconRes, true);
            }
        }
        else
        {
            // The -1 resource id is never used, because updateSecureIcon only hides the view when
            // enabled is false.
            updateSecureIcon(-1, false);
        }

        if(convertButton != null) {
            // The convert button shows only for files, not directories, and only while secure mode
            // is off.
            if(!isSecureEnabled && !entry.isDirectory()) {
                convertButton.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the button's space in the layout, so the row does not shift when
                // it toggles.
                convertButton.setVisibility(View.INVISIBLE);
            }
        }

        if (locationView != null)
        {
            ImageView location = (ImageView) locationView.get();
            if (location != null)
            {
                int where;
                // A favorite shows a small marker at the start of the description text; 0 removes
                // any marker set earlier for a recycled row.
                if (entry.isFavorite())
                {
                    where = ResourceIds.drawable.ic_fb_small_favorite_gray;
                }
                else
                {
                    where = 0;
                }

                // setCompoundDrawablesRelativeWithIntrinsicBounds exists only from API 17, so API
                // 16 and below place the drawable on the left instead of the start side.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    descriptionView.setCompoundDrawablesWithIntrinsicBounds(where, 0, 0, 0);
                }
                else {
                    descriptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(where, 0, 0, 0);
                }
            }
        }

    }

    private void updateSecureIcon(int iconResId, boolean enabled) {
        if (secureModeView != null)
        {
            ImageView secureModeViewImage = secureModeView.get();
            if (secureModeViewImage != null)
            {
                if (enabled)
                {
                    secureModeViewImage.setImageResource(iconResId);
                    // Gets the same level as the main icon so both follow getIconLevel.
                    secureModeViewImage.setImageLevel(getIconLevel());
                    secureModeViewImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    secureModeViewImage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void updateEnabledState(FileEntry entry)
    {
        // A null entry leaves the row as it was.
        if (entry != null)
        {
            if (entry.isEnabled())
            {
                if (titleView != null)
                    titleView.setEnabled(true);

                if (sizeView != null)
                    sizeView.setEnabled(true);

                if (descriptionView != null)
                    descriptionView.setEnabled(true);

                if (iconView != null)
                {
                    ImageView iv = iconView.get();
                    if (iv != null)
                    {
                        // A themed image view reapplies its own theme tint instead of simply
                        // dropping the color filter.
                        if (iv instanceof ImageViewThemed)
                        {
                            ((ImageViewThemed)iv).applyTheme();
                        }
                        else
                        {
                            iv.setColorFilter(null);
                        }
                    }
                }

                if (menuView != null)
                {
                    ImageView im = menuView.get();
                    if (im != null)
                    {
                        // mutate() gives this view its own drawable state, so clearing or setting
                        // the filter does not change other views that share the same drawable.
                        im.getDrawable().mutate().setColorFilter(null);
                        im.setEnabled(true);
                    }
                }
            }
            else
            {
                if (titleView != null)
                    titleView.setEnabled(false);
                if (sizeView != null)
                    sizeView.setEnabled(false);
                if (descriptionView != null)
                    descriptionView.setEnabled(false);

                if (iconView != null)
                {
                    ImageView im = iconView.get();
                    if (im != null)
                    {
                        if (grayFilter == null)
                        {
                            ColorMatrix cm = new ColorMatrix();
                            // A saturation of 0 turns the icon grayscale.
                            cm.setSaturation(0);
                            grayFilter = new ColorMatrixColorFilter(cm);
                        }
                        im.setColorFilter(grayFilter);
                    }
                }

                if (menuView != null)
                {
                    ImageView menu = menuView.get();
                    if (menu != null)
                    {
                        // SRC_IN paints the menu icon fully in the divider color while keeping the
                        // icon's alpha shape.
                        menu.getDrawable().mutate().setColorFilter(dividerColor, PorterDuff.Mode.SRC_IN);
                        menu.setEnabled(false);
                    }
                }
            }
        }
    }
}
