/*
 * Holds the state of one toolbar menu item in public fields and exposes it through the MenuItem
 * and SupportMenuItem methods inherited via ActionMenuItem. A title or icon can be set either as a
 * resource id or as a ready value. The getters resolve a resource id on first read and cache the
 * result in the same field. The title and icon setters raise a changed flag, which a consumer
 * reads with isTitleChanged or isIconChanged and resets with the matching clear method. A title
 * ending in U+25BC has that last character drawn as a shared arrow bitmap. Action-expand,
 * action-provider and show-as-action calls are accepted but store nothing.
 */
package app.ui.widget.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.core.internal.view.SupportMenuItem;

import app.util.AppUtils;
import app.resources2.DrawableIds;

public class ToolbarMenuItem extends ActionMenuItem {
    public Context context;

    public char numericShortcut;
    public char alphabeticShortcut;

    public CharSequence title;
    public CharSequence titleCondensed;

    public Drawable icon;
    public boolean iconChanged;
    /**
     * Resource id of the icon; 0 means none, or that a Drawable was set directly through
     * setIconDrawable.
     */
    public int iconId;
    public int titleId;

    public boolean checkable;
    public boolean checked;
    public boolean enabled;
    public int groupId;
    public boolean visible;
    public int itemId;
    public int order;
    public Object tag;
    public Intent intent;

    public View actionView;
    public int actionViewId;

    public OnMenuItemClickListener listener;
    public SubMenu subMenu;
    public boolean titleChanged;
    /**
     * Shared by every item and loaded once by getArrow.
     */
    public static Bitmap arrowBitmap;

    public ToolbarMenuItem(Context c) {
        // Passes -1 for group, id, category and ordering, and no title, to ActionMenuItem; the
        // getters here read this class's own fields instead.
        super(c, -1,-1,-1,-1, null);
        context = c;
        visible = true;
        enabled = true;
        titleChanged = false;
        actionViewId = 0;
    }

    /**
     * Loads the arrow image on the first call and returns the same bitmap on later calls; the
     * context parameter is not read.
     */
    public static Bitmap getArrow(Context context) {
        if (arrowBitmap == null) {
            arrowBitmap = AppUtils.loadBitmap(DrawableIds.ic_tb_arrow);
        }
        return arrowBitmap;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    public int getActionViewId() {
        return actionViewId;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public Drawable getIcon() {
        // Resolves the resource only when no Drawable is cached, so after setIconResource clears
        // icon the next read loads the new resource; with iconId 0 and no Drawable it returns
        // null.
        if (icon == null && iconId != 0) {
            icon = AppCompatResources.getDrawable(context, iconId);
        }
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    public MenuItem.OnMenuItemClickListener getLsitener() {
        return listener;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public SubMenu getSubMenu() {
        return subMenu;
    }

    @Override
    public androidx.core.view.ActionProvider getSupportActionProvider() {
        return null;
    }

    public Object getTag(){
        return tag;
    }

    @Override
    public CharSequence getTitle() {
        // Same lazy pattern as getIcon: the string resource is read once and kept in title, and
        // later calls return that string until a setTitle call replaces it.
        if (title == null && titleId != 0) {
            title = context.getString(titleId);
        }
        return title;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return titleCondensed;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public boolean hasSubMenu() {
        return subMenu != null;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIconChanged(){
        return iconChanged;
    }

    public boolean isTitleChanged(){
        return titleChanged;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public SupportMenuItem setActionProvider(ActionProvider provider) {
        return this;
    }

    @Override
    public SupportMenuItem setActionView(int resId) {
        // Stored before inflating, so getActionViewId reports the id even while inflation is still
        // queued.
        actionViewId = resId;
        if (resId != 0) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    LayoutInflater li = LayoutInflater.from(context);
                    // The LinearLayout parent with attach false lets the inflater build layout
                    // params for that parent type without adding the view anywhere.
                    actionView = li.inflate (resId, new LinearLayout(context), false);
                }
            };

            // Inflates at once on the main thread; from any other thread the work is posted to the
            // main looper, so getActionView returns the previous view until that message runs.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                r.run();
            } else {
                new Handler(context.getMainLooper()).post(r);
            }
        }
        return this;
    }

    @Override
    public SupportMenuItem setActionView(View v) {
        actionView = v;
        return this;
    }

    @Override
    public SupportMenuItem setAlphabeticShortcut(char alphaChar) {
        alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public SupportMenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public SupportMenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public SupportMenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public MenuItem setIcon(int iconResId) {
        return setIconResource(iconResId);
    }

    @Override
    public MenuItem setIcon(Drawable iconDrawable) {
        return setIconDrawable(iconDrawable);
    }

    /**
     * Clearing icon makes getIcon load the new resource instead of returning the earlier Drawable.
     */
    public SupportMenuItem setIconResource(int iconResId) {
        iconId = iconResId;
        icon = null;
        iconChanged = true;
        return this;
    }


    public SupportMenuItem setIconDrawable(Drawable iconDrawable) {
        icon = iconDrawable;
        // Zeroing iconId stops getIcon from replacing a null Drawable with the old resource.
        iconId = 0;
        iconChanged = true;
        return this;
    }

    @Override
    public SupportMenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public SupportMenuItem setNumericShortcut(char numericChar) {
        numericShortcut = numericChar;
        return this;
    }

    @Override
    public SupportMenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        return this;
    }

    @Override
    public SupportMenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
        listener = menuItemClickListener;
        return this;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public SupportMenuItem setShortcut(char numericChar, char alphaChar) {
        numericShortcut = numericChar;
        alphabeticShortcut = alphaChar;
        return this;
    }

    public void setShortcutLabel(String s) {

    }

    @Override
    public void setShowAsAction(int actionEnum) {

    }

    @Override
    public SupportMenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public SupportMenuItem setSupportActionProvider(androidx.core.view.ActionProvider actionProvider) {
        return null;
    }

    public void setTag(Object tag){
         this.tag = tag;
    }

    @Override
    public SupportMenuItem setTitle(int title) {
        titleId = title;
        titleChanged = true;
        // Dropping the cached text makes getTitle resolve the new resource on the next read.
        this.title = null;
        return this;
    }

    @Override
    public SupportMenuItem setTitle(CharSequence title) {
        Spannable modTitle = null;
        if (title != null) {
            int len = title.length();
            // The do/while(false) block lets each check leave early with break, and modTitle stays
            // null unless the last character is U+25BC. Example: for "Sort ▼" len is 6, so the
            // span covers index 5 to 6 and only the triangle is drawn as the arrow image.
            do {
                if (len == 0)
                    break;

                char c = title.charAt(len - 1);

                if (c != 0x25BC)        // U+25BC, the down-pointing triangle
                    break;

                modTitle = new SpannableString(title);
                modTitle.setSpan(new ImageSpan(context, getArrow(context), DynamicDrawableSpan.ALIGN_BASELINE), len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } while (false);
        }
        // Falls back to the given text, including null, when no arrow span was added.
        this.title = modTitle != null ? modTitle : title;
        titleChanged = true;
        return this;
    }

    @Override
    public SupportMenuItem setTitleCondensed(CharSequence title) {
        titleCondensed = title;
        return this;
    }

    @Override
    public SupportMenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Called by a consumer once it has applied the new icon, so that the next icon change can be
     * detected.
     */
    public void clearIconChanged(){
        iconChanged = false;
    }

    public void clearTitleChanged(){
        titleChanged = false;
    }

    @Override
    public String toString() {
        // Goes through getTitle so that a title given only as a resource id is resolved.
        CharSequence s = getTitle();

        return (s == null) ? "@null" : s.toString();
    }
}
