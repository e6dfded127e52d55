package com.fenlerel.office.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.ui.common.ViewUtils;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.filemao.R;
import app.inapp.googleplay.IntentUtils;
import com.fenlerel.util.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet chooser that resolves its own launching intent again, lists the allowed targets and
 * starts the chosen one in a new task.
 */
public class BottomIntentPickerActivity extends BottomPickerAbstractActivity {

    /**
     * The adapter used for the resolve info items.
     */
    static final class ResolveInfoAdapter implements ListAdapter {

        /**
         * The list of resolve info items.
         */
        private List<ResolveInfo> resolveInfos;

        /**
         * The context.
         */
        private Context context;

        /**
         * The layout inflater used to inflate the views.
         */
        private LayoutInflater inflater;

        /**
         * The size of the icons.
         */
        private int iconSize;

        /**
         * Creates a new ResolveInfoAdapter.
         *
         * @param context the context.
         * @param resolveInfos the items to show.
         */
        ResolveInfoAdapter(Context context, List<ResolveInfo> resolveInfos) {
            this.resolveInfos = resolveInfos;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.iconSize = context.getResources().getDimensionPixelSize(
                    R.dimen.launcher_icon_size);
        }

        /**
         * Returns the number of items.
         *
         * @return the number of items.
         */
        public final int getCount() {
            return resolveInfos.size();
        }

        /**
         * Not used.
         */
        public final boolean isEmpty() {
            return false;
        }

        /**
         * Not used.
         */
        public final Object getItem(int i) {
            return null;
        }

        /**
         * The item id is its position.
         */
        @Override
        public final long getItemId(int i) {
            return i;
        }

        /**
         * Not used.
         */
        public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        }

        /**
         * Not used.
         */
        public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        /**
         * There are no custom views in this adapter.
         *
         * @return 1 always.
         */
        public final int getViewTypeCount() {
            return 1;
        }

        /**
         * There are no custom views in this adapter, so a single view type is
         * returned.
         *
         * @param i the item index in the list.
         * @return 0 always.
         */
        public final int getItemViewType(int i) {
            return 0;
        }

        /**
         * There are no custom views in this adapter.
         *
         * @return true always.
         */
        public final boolean hasStableIds() {
            return true;
        }

        /**
         * Creates a view based on a row in the list.
         *
         * @param index the index of the row.
         * @param recycleView a view to be recycled or null for a new view to
         *                    be created.
         * @param parent the parent view group.
         * @return the row view.
         */
        @Override
        public final View getView(int index, View recycleView, ViewGroup parent) {
            // A recycled view is assumed to be the TextView inflated from this same item layout.
            TextView textView = (TextView) (recycleView == null ? inflater.inflate(
                    R.layout.bottom_intent_picker_item,
                    parent, false) : recycleView);

            PackageManager pm = context.getPackageManager();
            ResolveInfo resolveInfo = resolveInfos.get(index);
            textView.setText(resolveInfo.loadLabel(pm));
            Drawable icon = resolveInfo.loadIcon(pm);
            // setCompoundDrawables uses the drawable's bounds as set, so without this the icon
            // would have no size. Every icon becomes a square of the launcher icon size, for
            // example 48 by 48 pixels if the dimension is 48px.
            icon.setBounds(0, 0, iconSize, iconSize);
            // The icon goes in the top slot, above the label.
            textView.setCompoundDrawables(null, icon, null, null);

            return textView;
        }

        /**
         * No item is disabled in this list.
         *
         * @return true always.
         */
        public final boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * No item is disabled in this list.
         *
         * @param i the item index.
         * @return true always.
         */
        public final boolean isEnabled(int i) {
            return true;
        }
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it
     * is null.</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Set the layout file. */
        setContentView(R.layout.bottom_intent_picker);

        /* Reuse the launching intent, or an empty one if there is none. */
        Intent intent = getIntent();
        if(intent == null) {
            intent = new Intent();
        }
        else {
            /*
             * Clear the explicit component so that the intent resolves to all
             * matching activities.
             */
            intent.setComponent(null);
        }

        /* The intent has to be opened in a different task. */
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        /* Check if a single matching item should be started without asking. */
        final boolean startAutomaticallyIfOnlyOneItemInTheList = intent.getBooleanExtra(
                "com.fenlerel.android.intent.start_automatically_if_only_one_item_in_the_list",
                false
        );
        // This is a picker-only option, so it is removed and the app finally launched does not
        // receive it.
        intent.removeExtra("com.fenlerel.android.intent.start_automatically_if_only_one_item_in_the_list");

        /* Check if the resolve info items should be sorted by name. */
        final boolean sortByName = intent.getBooleanExtra(
                "com.fenlerel.android.intent.sort_by_name",
                true
        );
        // This is removed for the same reason. Sorting happens unless the caller passes false.
        intent.removeExtra("com.fenlerel.android.intent.sort_by_name");

        /* Set the title. */
        String title = intent.getStringExtra(
                Intent.EXTRA_TITLE);
        // Without the title extra, the layout's own title text stays.
        if(title != null) {
            ((TextView) this.findViewById(R.id.title)).setText(title);
        }

        /* Set the click listener of the close button. */
        View close = this.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            finish();
        });

        /*
         * Execute a query for all activities that can handle the intent
         * described by the current intent. Some of these activities will be
         * discarded because they are not allowed in the list.
         */
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 32);
        final List<ResolveInfo> filteredInfos = new ArrayList<>();
        // An entry is kept only if it passes both this activity's overridable rule and the package
        // allow list.
        for(ResolveInfo resolveInfo : resolveInfos) {
            // The allow list is checked against the application's package name, and the override
            // against the activity's.
            final String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (!isActivityAllowed(resolveInfo.activityInfo)) {
                continue;
            }
            if (IntentUtils.isPackageAllowed(packageName)) {
                filteredInfos.add(resolveInfo);
            }
        }

        /* Show the resolve info items. */
        GridView gridView = (GridView) this.findViewById(R.id.items);
        TextView emptyView = (TextView) this.findViewById(R.id.noApplications);
        // When nothing matches, the grid is hidden and the message shown. The picker stays open
        // until it is closed.
        if (filteredInfos.isEmpty()) {
            /* Show that there are no items in the list. */
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.noApplications);

        }
        else if(filteredInfos.size() == 1 && startAutomaticallyIfOnlyOneItemInTheList) {
            /*
             * There is only one item in the list so use it automatically
             * without showing the chooser.
             */
            final ComponentName component = new ComponentName(
                    filteredInfos.get(0).activityInfo.packageName,
                    filteredInfos.get(0).activityInfo.name
            );
            // The hook still runs for a single match, so an automatic start is reported the same
            // way as a tap.
            this.onComponentSelected(component);
            // The stat info extra is stripped so the launched app does not receive it.
            intent.removeExtra("STAT_INFO_EXTRA");
            ActivityUtils.startActivitySafely(this, intent.setComponent(component));
            this.finish();
        }
        else {
            /* Sort the list by the item name if applicable. */
            if(sortByName) {
                // Labels are compared with String.compareTo, so the order is case-sensitive:
                // "Zoom" sorts before "mail".
                Collections.sort(filteredInfos, (o1, o2) -> {
                    ResolveInfo resolveInfo1 = (ResolveInfo) o1;
                    ResolveInfo resolveInfo2 = (ResolveInfo) o2;
                    return resolveInfo1.loadLabel(packageManager).toString().compareTo(
                            resolveInfo2.loadLabel(packageManager).toString()
                    );
                });
            }

            /* Show the list of resolve info items. */
            gridView.setAdapter(new ResolveInfoAdapter(this, filteredInfos));
            // intent is reassigned above, so the lambda needs this final copy.
            final Intent clickIntent = intent;
            // position indexes filteredInfos directly. This matches the grid because the adapter
            // shows the same list in the same order.
            gridView.setOnItemClickListener((parent, v, position, id) -> {
                final ComponentName component = new ComponentName(
                    filteredInfos.get(position).activityInfo.packageName,
                    filteredInfos.get(position).activityInfo.name
                );
                this.onComponentSelected(component);
                clickIntent.removeExtra("STAT_INFO_EXTRA");
                ActivityUtils.startActivitySafely(
                    ViewUtils.findActivity(v.getContext()),
                    clickIntent.setComponent(component)
                );
                // RESULT_OK is set only here. Every other exit keeps the RESULT_CANCELED set at
                // the end of onCreate.
                setResult(RESULT_OK);
                finish();
            });
        }

        /* No item is selected yet so RESULT_CANCELED is returned by default. */
        setResult(RESULT_CANCELED);
    }

    /**
     * This runs on every resume, so the stat info is sent again each time the picker returns to
     * the foreground. Any failure while sending is caught so it cannot break the picker.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /* Send the statistics information passed by the launching activity. */
        Intent intent = this.getIntent();
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                Serializable statInfo = extras.getSerializable("STAT_INFO_EXTRA");
                try {
                    StatManager.send(statInfo);
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Called when a component is selected for the chooser. Can be used for
     * analytics functions.
     *
     * @param component the selected component.
     */
    protected void onComponentSelected(ComponentName component) {}

    /**
     * Checks if the activity is allowed to be shown in the chooser dialog.
     */
    protected boolean isActivityAllowed(ActivityInfo activityInfo) {
        // Hides this app's own activities, so the picker does not list this app, and also one
        // further fixed package.
        final String packageName = activityInfo.packageName;
        return !(packageName.equals(getPackageName()) || packageName.equals("com.nttdocomo.android.obex"));
    }
}
