/*
 * Finds the activities that accept an ACTION_VIEW intent for a given file URI and presents them in
 * a list adapter. getOpenAsActivities asks the package manager and keeps only each match's
 * ActivityInfo. ActivityInfoAdapter then draws one icon-and-label row for each entry of that list.
 */
package com.fenlerel.libfilemng;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that can open a file of any type, for the "open with" list.
 */
public final class ActivityChooser {
    /**
     * The class holds only a static method and a nested adapter, so it is never instantiated.
     */
    private ActivityChooser() {
    }

    public static List<ActivityInfo> getOpenAsActivities(Uri file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(file, "*/*");
        List<ActivityInfo> infos = new ArrayList<>();
        // Flags 0 apply no extra match filter. If nothing matches, the returned list is empty, and
        // its order follows the package manager's result.
        for (ResolveInfo ri : AppContext.get().getPackageManager().queryIntentActivities(intent, 0))
            infos.add(ri.activityInfo);
        return infos;
    }

    /** One row per activity: its icon and label. */
    public static final class ActivityInfoAdapter extends BaseAdapter {
        /**
         * The adapter reads this list directly and does not copy it, so changes to the caller's
         * list show on the next redraw.
         */
        private final List<ActivityInfo> infos;
        private final Context context;

        public ActivityInfoAdapter(List<ActivityInfo> infos, Context context) {
            this.infos = infos;
            this.context = context;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public ActivityInfo getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a missing one is inflated from the platform's
            // icon-and-text row layout.
            View v = convertView != null ? convertView :
                    LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
            PackageManager pm = context.getPackageManager();
            ActivityInfo info = infos.get(position);
            ((ImageView) v.findViewById(android.R.id.icon)).setImageDrawable(info.loadIcon(pm));
            ((TextView) v.findViewById(android.R.id.text1)).setText(info.loadLabel(pm));
            return v;
        }
    }
}
