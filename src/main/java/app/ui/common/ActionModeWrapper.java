/*
 * Holds action mode state in plain fields instead of driving a real action bar. The constructor
 * builds a MenuBuilder and runs the callback's create and prepare steps on it straight away.
 * finish only forwards to the callback's destroy step. Subtitles and invalidate do nothing, so the
 * menu is filled once and never prepared again.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class ActionModeWrapper extends ActionMode {

    public String title = "";

    public View customView = null;

    public MenuBuilder menu = null;

    public MenuInflater menuInflater = null;

    public Callback callback = null;

    /**
     * Beyond storing the callback, this needs a non-null view. The inflater is looked up only when
     * the view's context is itself an Activity, so a wrapped context leaves it null.
     */
    public ActionModeWrapper(View view, Callback callback) {
        this.callback = callback;
        if (view != null) {
            Context activity = view.getContext();
            if (activity != null
                    && activity instanceof Activity) {
                this.menuInflater = ViewUtils.findActivity(activity).getMenuInflater();
            }
            try {
                // Create and then prepare run back to back on the new menu. Any Throwable from
                // either is swallowed, which can leave the menu half filled. With a null callback
                // the menu stays null.
                if (this.callback != null) {
                    this.menu = new MenuBuilder(view.getContext());
                    this.callback.onCreateActionMode(this, this.menu);
                    this.callback.onPrepareActionMode(this, this.menu);
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Clears no state, so each call notifies the callback's destroy step again.
     */
    @Override
    public void finish() {
        if (this.callback != null) {
            try {
                this.callback.onDestroyActionMode(this);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return this.menuInflater;
    }

    @Override
    public CharSequence getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = "" + title;
    }

    /**
     * Resource titles are not resolved; the title is cleared to an empty string.
     */
    @Override
    public void setTitle(int resId) {
        this.title = "";
    }

    @Override
    public View getCustomView() {
        return this.customView;
    }

    /**
     * Does nothing, so onPrepareActionMode never runs again after construction.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public void setCustomView(View view) {
        this.customView = view;
    }

    @Override
    public void setSubtitle(CharSequence arg0) {
    }

    @Override
    public void setSubtitle(int arg0) {
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

}
