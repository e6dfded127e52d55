/*
 * Shows a bottom popup grid of apps that can handle a copy of the starting intent. prepareIntent
 * builds launchIntent, and onCreate queries matching activities, filters them and can put a
 * synthetic featured entry first. It then shows an empty message, auto-launches a sole candidate,
 * or shows the list, sorted by label unless turned off. Tapping a real entry launches it and
 * finishes with RESULT_OK; the featured entry has an empty activity name and goes to
 * onTargetSelected, which subclasses override. When the intent carries no stream and no
 * link-target extra, and the picker is not forced, onCreate returns before the grid is filled.
 */
package app.dorbenix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.PackageUtils;
import app.resources.strings2.Dimen;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.DialogUtils;
import app.inapp.googleplay.IntentUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntentPickerActivity extends BottomPopupActivity
{
    /**
     * A copy of the incoming intent; its component is set only just before each launch.
     */
    public Intent launchIntent;
    public boolean shareAsLink = false;
    public @Nullable ActivityInfo featuredInfo;
    public boolean copyToClipboard;

    /**
     * Excludes this app's own package and one fixed package from the list.
     */
    public boolean isShareable(ActivityInfo activityInfo) { return !activityInfo.packageName.equals(getPackageName()) && !activityInfo.packageName.equals("com.nttdocomo.android.obex"); }

    /**
     * A dimension resource id; ShareTargetAdapter converts it to pixels.
     */
    public @DimenRes int getIconSize()
    {
        return Dimen.launcher_icon_size;
    }

    public int getLayoutRes()
    {
        return LayoutRes.bottom_intent_picker;
    }

    public void prepareIntent()
    {
        launchIntent = new Intent(getIntent());
        // Clearing the component makes queryIntentActivities resolve by action and data instead of
        // returning only one explicit component.
        launchIntent.setComponent(null);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Picker-only extras are removed so launched targets do not receive them.
        launchIntent.removeExtra("com.fenlerel.android.intent.start_automatically_if_only_one_item_in_the_list");
        launchIntent.removeExtra("com.fenlerel.android.intent.sort_by_name");
    }

    public boolean canShowSaveToDrive()
    {
        return true;
    }

    public void onTargetPicked(@NonNull final ComponentName target)
    {
    }

    public void onTargetSelected(final Intent intent, final ComponentName target)
    {
        Debug.failAssert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        copyToClipboard = getIntent().getBooleanExtra("featured_copy_to_clipboard", false);
        super.onCreate(savedInstanceState);

        prepareIntent();

        // Goes through BottomPopupActivity's override into popupContainer, which exists only after
        // super.onCreate.
        setContentView(getLayoutRes());

        // Auto-start defaults to off and sorting by name defaults to on.
        boolean start = getIntent().getBooleanExtra("com.fenlerel.android.intent.start_automatically_if_only_one_item_in_the_list", false);
        boolean sortByName = getIntent().getBooleanExtra("com.fenlerel.android.intent.sort_by_name", true);
        final String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (title != null) {
            ((TextView) findViewById(ViewIds.title)).setText(title);
        }
        final View closeButton = findViewById(ViewIds.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }

        final PackageManager pm = getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
        final List<ResolveInfo> candidatesAlias = new ArrayList<>();
        // Both names refer to one list; the click listener indexes candidatesAlias, so positions
        // match the adapter even after sorting.
        final List<ResolveInfo> candidates = candidatesAlias;

        String featuredPackage = getIntent().getStringExtra("featured_package");
        if (featuredPackage != null) {
            // The featured entry is synthetic: empty activity name, label taken from the string
            // resource id in "featured_name". It is added before the queried apps, though sorting
            // can move it.
            ResolveInfo ri = new ResolveInfo();
            ActivityInfo ai = new ActivityInfo();
            ai.packageName = featuredPackage;
            ai.name = "";
            ri.activityInfo = ai;
            featuredInfo = ai;
            ri.nonLocalizedLabel = AppContext.get().getResources().getString(getIntent().getIntExtra("featured_name", 0));
            candidates.add(ri);
        }

        // True only when all three extras are absent.
        shareAsLink = getIntent().getParcelableExtra("share_as_link_target_dorleria_uri") == null &&
        getIntent().getParcelableExtra(Intent.EXTRA_STREAM) == null &&
        getIntent().getSerializableExtra(Intent.EXTRA_STREAM) == null;

        boolean usePickerExplicitly = getIntent().getBooleanExtra("use_picker_explicitly_extra", false);
        // This return skips the grid and the final setResult.
        if (shareAsLink && !usePickerExplicitly)
        {
            return;
        }
        else
        {
            for (ResolveInfo candidate : activities)
            {
                ActivityInfo info = candidate.activityInfo;
                String sourcePackage = info.applicationInfo.packageName;
                // A queried app must also pass DialogUtils.isPackageAllowed for its application
                // package.
                if (isShareable(info) && DialogUtils.isPackageAllowed(sourcePackage))
                    candidates.add(candidate);
            }
        }

        GridView gridView = (GridView) findViewById(ViewIds.items);
        TextView noApps = (TextView) findViewById(ViewIds.noApplications);
        if (candidates.isEmpty()) {
            gridView.setVisibility(View.GONE);
            if (noApps != null) {
                noApps.setVisibility(View.VISIBLE);
                noApps.setText(StringResourceIds.noApplications);
            }
        } else if (candidates.size() == 1 && start) {
            ComponentName cn = new ComponentName(candidates.get(0).activityInfo.packageName, candidates.get(0).activityInfo.name);
            onTargetPicked(cn);
            IntentUtils.startActivity(this, launchIntent.setComponent(cn));
            finish();
        } else {
            if (sortByName) {
                Collections.sort(candidates, new Comparator<ResolveInfo>() {
                    @Override
                    public int compare(ResolveInfo lhs, ResolveInfo rhs)
                    {
                        // String.compareTo is case-sensitive, so a label "Zeta" sorts before
                        // "alpha".
                        return lhs.loadLabel(pm).toString().compareTo(rhs.loadLabel(pm).toString());
                    }
                });
            }
            gridView.setAdapter(new ShareTargetAdapter(candidates, getIconSize()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    ResolveInfo ri = candidatesAlias.get(position);
                    ActivityInfo ai = ri.activityInfo;

                    final ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    // the featured entry has an empty activity name and needs custom handling
                    boolean needRealPick = !TextUtils.isEmpty(ai.name);
                    if (needRealPick)
                        launchTarget(cn);
                    else
                        onTargetSelected(launchIntent, cn);
                }
            });
        }

        // RESULT_CANCELED is the default; launchTarget replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    /**
     * Order matters: the hook runs first, then the launch, then RESULT_OK is set before finish.
     */
    public void launchTarget(@NonNull final ComponentName cn)
    {
        onTargetPicked(cn);
        IntentUtils.startActivity(this, launchIntent.setComponent(cn));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Observer registration is ignored, so the list must not change after the adapter is set.
     */
    public class ShareTargetAdapter implements ListAdapter
    {
        public List<ResolveInfo> items;
        public LayoutInflater inflater;
        public int iconSize;

        public ShareTargetAdapter(List<ResolveInfo> items, int iconSize)
        {
            this.items = items;
            this.inflater = (LayoutInflater) IntentPickerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resources res = AppContext.get().getResources();
            // Converts the dimension id to whole pixels once, for every icon.
            this.iconSize = res.getDimensionPixelSize(iconSize);
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            return true;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return true;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns null; the click listener reads candidatesAlias directly instead.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // Reuses a recycled row when the grid supplies one.
            if (view == null)
                view = this.inflater.inflate(LayoutRes.invites_picker_item, parent, false);

            ImageView iconView = ((ImageView) view.findViewById(ViewIds.share_icon));
            TextView textView = ((TextView) view.findViewById(ViewIds.share_text));

            final PackageManager pm = AppContext.get().getPackageManager();

            ResolveInfo item = items.get(position);
            textView.setText(item.loadLabel(pm));

            Drawable icon;
            // One package gets a bundled drawable instead of the icon from loadIcon.
            if (item.activityInfo.packageName.equals("org.kman.AquaMail")) {
                icon = DialogUtils.getDrawable(DrawableIds.aquamail_drawer);
            } else {
                icon = item.loadIcon(pm);
            }
            // The save-to-drive handler from a known package gets an alternate icon only when
            // canShowSaveToDrive returns false; the base class returns true.
            if (item.activityInfo.name.equals("com.fenlerel.files.SaveToDriveHandlerActivity")
                    && app.core.AppPackageLists.isKnownPackage(item.activityInfo.packageName)) {
                if (!canShowSaveToDrive()) {
                    icon = DialogUtils.getDrawable(DrawableIds.ic_fc_save_to_mobidrive_dark);
                }
            }
            // Square bounds of iconSize pixels on each side.
            icon.setBounds(0, 0, iconSize, iconSize);
            iconView.setImageDrawable(icon);
            return view;
        }

        @Override
        public int getViewTypeCount()
        {
            return 1;
        }

        @Override
        public int getItemViewType(int position)
        {
            return 0;
        }

        @Override
        public boolean isEmpty()
        {
            // Always false, even with no items; the grid is hidden for an empty list before an
            // adapter is set.
            return false;
        }
    }
}
