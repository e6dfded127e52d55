/*
 * Share sheet that shows a grid of destinations for a plain-text message and closes after one is
 * chosen. onCreate reads the message, title and tracking ID from the launch intent. It then fills
 * the grid with an email entry first, an SMS entry when something can handle it, and then matching
 * ACTION_SEND handlers, with those from defaultPackages first in that list's order. Tapping an
 * entry launches it and finishes the activity. The exception is an email entry with several
 * handlers: it swaps in a sub-list and saves the main adapter, which onBackPressed puts back.
 * Opening the sheet logs an analytics event with the tracking ID, and so does each launch from an
 * AppTarget or SmsTrackedTarget.
 */
package app.dorbenix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.resources.strings2.Color2;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenlerel.android.ui.CoordinatorShowHideLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ShareSheetActivity extends BottomPopupActivity {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager = null;
    public Intent shareIntent;
    /**
     * Package order used to put preferred apps first in the grid.
     */
    public ArrayList<String> defaultPackages;
    /**
     * ActivityInfos that already have an entry, so the second pass in onCreate skips them.
     */
    public ArrayList<ActivityInfo> addedActivities;
    /**
     * Main adapter saved while the email sub-list is shown; null otherwise, which lets
     * onBackPressed close the activity.
     */
    public RecyclerView.Adapter savedAdapter;
    public String trackingId;

    /**
     * Static and shared by all instances; keys are package names or pseudo keys for built-in
     * methods, and the values become analytics share_method labels through getLabel.
     */
    public static HashMap<String, String> PACKAGE_LABELS = new HashMap<>();

    static {
        PACKAGE_LABELS.put("email", "Email");
        PACKAGE_LABELS.put("sms", "SMS");
        PACKAGE_LABELS.put("other", "Other");
        PACKAGE_LABELS.put("clipboard", "Clipboard");

        PACKAGE_LABELS.put("com.facebook.katana", "Facebook");
        PACKAGE_LABELS.put("com.facebook.orca", "Messenger");
        PACKAGE_LABELS.put("jp.naver.line.android", "Line");
        PACKAGE_LABELS.put("com.whatsapp", "Whatsapp");
        PACKAGE_LABELS.put("com.tencent.mm", "We Chat");
        PACKAGE_LABELS.put("com.tencent.mobileqq", "QQ Mobile");
        PACKAGE_LABELS.put("com.twitter.android", "Twitter");
        PACKAGE_LABELS.put("com.skype.raider", "Skype");
        PACKAGE_LABELS.put("com.viber.voip", "Viber");
        PACKAGE_LABELS.put("com.google.android.apps.plus", "Google+");
        PACKAGE_LABELS.put("com.linkedin.android", "LinkedIn");
        PACKAGE_LABELS.put("com.android.bluetooth", "Bluetooth");
    }

    /**
     * Unknown keys come back unchanged, so an unlisted package name is logged as itself.
     */
    public static String getLabel(String packageName) {
        String result = PACKAGE_LABELS.get(packageName);
        if (result != null)
            return result;
        return packageName;
    }

    public ShareSheetActivity() {
        defaultPackages = new ArrayList<>();
        addedActivities = new ArrayList<>();
        savedAdapter = null;

        addDefaultPackages(defaultPackages);
    }

    /**
     * Appends in this order, which becomes the grid order for these apps; the Bluetooth key in
     * PACKAGE_LABELS is not listed here, so that app is placed in the later pass.
     */
    public static void addDefaultPackages(ArrayList<String> result) {
        result.add("com.facebook.katana");
        result.add("com.facebook.orca");
        result.add("jp.naver.line.android");
        result.add("com.whatsapp");
        result.add("com.tencent.mm");
        result.add("com.tencent.mobileqq");
        result.add("com.twitter.android");
        result.add("com.skype.raider");
        result.add("com.viber.voip");
        result.add("com.google.android.apps.plus");
        result.add("com.linkedin.android");
    }

    /**
     * Maps screen width to columns, e.g. 500 dp gives 4 and 720 dp or more gives 6. layoutManager
     * is dereferenced, so it must be created first, as onCreate does.
     */
    public final void updateSpanCount(@NonNull Configuration newConfiguration) {
        int spanCount;

        if (newConfiguration.screenWidthDp < 480)
            spanCount = 3;
        else if (newConfiguration.screenWidthDp < 600)
            spanCount = 4;
        else if (newConfiguration.screenWidthDp < 720)
            spanCount = 5;
        else
            spanCount = 6;

        if (layoutManager.getSpanCount() != spanCount)
            layoutManager.setSpanCount(spanCount);
    }

    @Override
    public void onBackPressed() {
        // While the email sub-list is showing, Back restores the main grid instead of closing.
        if (savedAdapter != null) {
            recyclerView.setAdapter(savedAdapter);
            savedAdapter = null;
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        updateSpanCount(newConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up before setContentView, so this view has to be present once super.onCreate
        // returns.
        View coordinator = findViewById(ViewIds.fab_bottom_popup_container);
        coordinator.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        coordinator.setBackgroundColor(ContextCompat.getColor(this, Color2.mstrt_transparent));

        setContentView(LayoutRes.generic_share_sheet);
        // Taps on the area outside the sheet go to cancelListener.
        findViewById(ViewIds.transparentContainer).setOnClickListener(cancelListener);

        // Missing string extras are null; message_text feeds both the app share intent and SMS,
        // while subject and body feed email.
        boolean useOnlyPortraitOnPhones = getIntent().getBooleanExtra("use_only_portrait_on_phones", false);
        String sheetTitle = getIntent().getStringExtra("title");
        String emailText = getIntent().getStringExtra("message_text");
        String emailSubject = getIntent().getStringExtra("message_subject");
        String emailBody = getIntent().getStringExtra("message_body");
        trackingId = getIntent().getStringExtra("trackingID");

        // Portrait is forced only on non-tablets, and only when the caller asked for it.
        if (!DialogUtils.isTablet(this, false) && useOnlyPortraitOnPhones)
            AppUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        CoordinatorShowHideLayout shower = findViewById(ViewIds.coordinator);
        ToggleButton hider = findViewById(ViewIds.hider);
        hider.setTextOff(sheetTitle);
        hider.setTextOn(sheetTitle);
        shower.setHiderButton(hider);

        CollapsingToolbarLayout transparentContainer = findViewById(ViewIds.transparentContainer);
        transparentContainer.setScrimVisibleHeightTrigger(0); // don't show grey overlay on colapse

        recyclerView = findViewById(ViewIds.items);
        // Starts at 3 columns and is corrected for the current screen width right away.
        layoutManager = new GridLayoutManager(this, 3);
        updateSpanCount(getResources().getConfiguration());
        recyclerView.setLayoutManager(layoutManager);

        final PackageManager packageManager = getPackageManager();

        // Plain-text ACTION_SEND; every AppTarget copies this intent, and the query below decides
        // which apps appear.
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        shareIntent.setType("text/plain");

        List<ResolveInfo> allTargetz = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        final ArrayList<ShareTarget> items = new ArrayList<>();
        ArrayList<ResolveInfo> targets = new ArrayList<>();

        HashSet<ActivityInfo> dupMap = new HashSet<>();

        // The email entry is always first, even with no handler; tapping it then just closes the
        // sheet, because its launch starts nothing.
        EmailTarget mailTarget = new EmailChooserTarget(this, emailSubject, emailBody);
        items.add(mailTarget);

        // SMS appears only when its intent resolves to at least one activity.
        SmsTarget smsTarget = new SmsTrackedTarget(this, emailText);
        if (smsTarget.smsResolves.size() > 0)
            items.add(smsTarget);

        // Only handlers from packages accepted by DialogUtils.isSupportedPackage are kept.
        for (ResolveInfo i : allTargetz)
            if (DialogUtils.isSupportedPackage(i.activityInfo.packageName))
                targets.add(i);

        // For each preferred package in order, only the first matching handler is added here; that
        // package's other activities fall to the loop below.
        for (String packageName : defaultPackages)
            for (ResolveInfo i : targets)
                if (i.activityInfo.packageName.equals(packageName)) {
                    ActivityInfo activity = i.activityInfo;
                    items.add(new AppTarget(packageManager, i, shareIntent, null));
                    addedActivities.add(activity);
                    dupMap.add(activity);
                    break;
                }

        for (ResolveInfo i : targets) {
            ActivityInfo activity = i.activityInfo;
            // Skips entries added above, and handlers whose activity class name matches one
            // already behind the email or SMS entries.
            if (addedActivities.contains(activity))
                continue;
            if (mailTarget.isDuplicateEmail(i))
                continue;
            if (smsTarget.isDuplicateSms(i))
                continue;
            items.add(new AppTarget(packageManager, i, shareIntent, null));
            addedActivities.add(activity);
            dupMap.add(activity);
        }

        // One click handler serves the main grid: it launches and then finishes, except for email
        // with several handlers.
        ShareTargetAdapter adapter = new ShareTargetAdapter(items, (view, target) -> {
            if (target instanceof EmailTarget) {
                EmailChooserTarget mail = (EmailChooserTarget)target;
                // Several email apps: the current adapter is saved for Back, and one AppTarget is
                // shown per email handler, each using emailIntent and logged under the email
                // label. ChooserClickListener then launches and finishes.
                if (mail.emailResolves.size() > 1) {
                    savedAdapter = recyclerView.getAdapter();
                    recyclerView.setAdapter(new ShareTargetAdapter(
                            new ArrayList<ShareTarget>(mail.emailResolves.size()) {
                                {
                                    for (ResolveInfo r : mail.emailResolves)
                                        add(new AppTarget(mail.packageManager, r, mail.emailIntent, getLabel("email")));
                                }},
                            new ChooserClickListener(mail)));
                    return;
                }
            }
            // finish runs even if the launch failed, since the targets catch start errors.
            target.launch(this);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged on every start, so returning to the sheet logs it again.
        AnalyticsEvent ae = AnalyticsFactory.newEvent("generic_share_sheet_opened");
        ae.putParam("trackingID", trackingId);
        ae.logAsEvent();
    }

    /**
     * Entries hold a label and an icon wrapped to a 48 dp square. Example: density 2 gives 96 px,
     * so a 64 px icon gets 16 px insets on each side and is centered, while an icon larger than
     * the square gets no inset. The layer size is set only on API 23 and later.
     */
    public static abstract class ShareTarget {
        public Drawable     icon;
        public CharSequence labelText;

        public ShareTarget(Drawable icon, CharSequence labelText) {
            Drawable[] ld = new Drawable[1];
            ld[0] = icon;
            LayerDrawable ld1 = new LayerDrawable(ld);
            int iconDimension = Math.round(AppContext.get().getResources().getDisplayMetrics().density * 48);
            if (Build.VERSION.SDK_INT >= 23)
                ld1.setLayerSize(0, iconDimension, iconDimension);
            int insetY = Math.max(0, (iconDimension - icon.getIntrinsicHeight()) / 2);
            int insetX = Math.max(0, (iconDimension - icon.getIntrinsicWidth()) / 2);
            ld1.setLayerInset(0, insetX, insetY, insetX, insetY);
            this.icon = ld1;
            this.labelText = labelText;
        }

        public abstract void launch(@NonNull Activity activity);
    }

    /**
     * Binds ShareTargets to inflated grid cells and forwards each tap, with the tapped view and
     * target, to the single listener given at construction.
     */
    public static class ShareTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface OnTargetClickListener {
            void onTargetClick(View view, ShareTarget target);
        }

        public List<ShareTarget> items;
        public OnTargetClickListener clickListener;

        public ShareTargetAdapter(List<ShareTarget> items, OnTargetClickListener onTargetClickListener) {
            super();
            this.items = items;
            clickListener = onTargetClickListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TargetViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView labelView;
            public ImageView iconView;

            public TargetViewHolder(View itemView, TextView labelView, ImageView iconView) {
                super(itemView);
                this.itemView = itemView;
                this.labelView = labelView;
                this.iconView = iconView;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TargetViewHolder h = (TargetViewHolder)holder;
            final TextView labelView = h.labelView;
            final ImageView iconView = h.iconView;
            final ShareTarget target = items.get(position);
            labelView.setText(target.labelText);
            iconView.setImageDrawable(target.icon);
            // A new listener is set on every bind, so a recycled cell reports the target at its
            // current position.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickListener.onTargetClick(view, target);
                }
            });
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the cell itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.invites_picker_item, parent, false);

            ImageView iconView = (ImageView) itemView.findViewById(ViewIds.share_icon);
            TextView labelView = (TextView) itemView.findViewById(ViewIds.share_text);
            return new TargetViewHolder(itemView, labelView, iconView);
        }
    }

    /**
     * Launches an explicit copy of the share intent aimed at one resolved activity. The copy keeps
     * the caller's extras and gets the component from the ResolveInfo plus FLAG_ACTIVITY_NEW_TASK;
     * any Throwable from startActivity is only printed.
     */
    public static abstract class IntentTarget extends ShareTarget {
        public Intent intent;

        public IntentTarget(PackageManager packageManager, ResolveInfo info, Intent shareIntent) {
            super(info.loadIcon(packageManager), info.loadLabel(packageManager));
            intent = new Intent(shareIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        @Override
        public void launch(@NonNull Activity activity) {
            try {
                activity.startActivity(this.intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Email entry: collects the handlers of a mailto ACTION_SENDTO intent built from subject and
     * body, leaving out two specific packages. Those handlers drive both the chooser sub-list and
     * duplicate removal from the app grid.
     */
    public static abstract class EmailTarget extends ShareTarget {
        public List<ResolveInfo> emailResolves = new ArrayList<>();
        public CharSequence subject, body;
        public final Activity activity;
        public final PackageManager packageManager;
        public final Intent emailIntent;

        public EmailTarget(Activity activity, CharSequence subject, CharSequence body) {
            super(DialogUtils.loadDrawable(DrawableIds.mail), AppContext.get().getString(StringResourceIds.invites_email_button));
            this.subject = subject;
            this.body = body;
            this.activity = activity;

            emailIntent = new Intent();
            // subject and body must be assigned first, since populateIntent reads them.
            populateIntent(emailIntent);
            packageManager = activity.getPackageManager();

            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo i : resolveInfos) {
                if (i.activityInfo.packageName.equals("com.paypal.android.p2pmobile"))
                    continue;
                if (i.activityInfo.packageName.equals("com.sonyericsson.conversations"))
                    continue;
                emailResolves.add(i);
            }
        }

        public void populateIntent(Intent emailIntent) {
            emailIntent.setAction(Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.subject);
            emailIntent.setType("text/html");
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_TEXT, this.body);
        }

        /**
         * Matches on activity class name alone, so the same class name in another package also
         * counts as a duplicate.
         */
        public boolean isDuplicateEmail(ResolveInfo i) {
            for (ResolveInfo m : emailResolves)
                if (m.activityInfo.name.equals(i.activityInfo.name))
                    return true;
            return false;
        }
    }

    /**
     * Inner class, so it can create AppTarget, which needs the enclosing activity for trackingId;
     * launch opens the first email handler, or does nothing when there is none.
     */
    public class EmailChooserTarget extends EmailTarget {
        public EmailChooserTarget(Activity activity, CharSequence subject, CharSequence body) {
            super(activity, subject, body);
        }

        @Override
        public void launch(@NonNull Activity activity) {
            if (emailResolves.size() > 0)
                new AppTarget(packageManager, emailResolves.get(0), emailIntent, getLabel("email")).launch(activity);
        }
    }

    /**
     * SMS entry: targets the default SMS app with ACTION_SEND when the platform reports one, and
     * otherwise falls back to an ACTION_VIEW intent of the mms-sms type with an sms_body extra.
     * smsResolves, queried once, decides whether the entry is shown and which grid handlers are
     * dropped as duplicates.
     */
    public static class SmsTarget extends ShareTarget {
        public Intent smsIntent = null;
        public final List<ResolveInfo> smsResolves;

        public SmsTarget(Activity activity, String body) {
            super(DialogUtils.loadTintedDrawable(activity, DrawableIds.sms), activity.getString(StringResourceIds.invites_sms_button));
            String smsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
            if (smsPackage != null) {
                smsIntent = new Intent(Intent.ACTION_SEND);
                smsIntent.setType("text/plain");
                smsIntent.setPackage(smsPackage);
                smsIntent.putExtra(Intent.EXTRA_TEXT, body);
            }

            if (smsIntent == null) {
                smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("sms_body", body);
            }

            // NEW_TASK is set on both variants.
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            smsResolves = activity.getPackageManager().queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }

        @Override
        public void launch(@NonNull Activity activity) {
            try {
                activity.startActivity(this.smsIntent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Same class-name-only match as isDuplicateEmail.
         */
        public boolean isDuplicateSms(ResolveInfo i) {
            for (ResolveInfo m : smsResolves)
                if (m.activityInfo.name.equals(i.activityInfo.name))
                    return true;
            return false;
        }
    }

    /**
     * Logs the sms share method after the launch attempt, including when the start failed and its
     * error was only printed.
     */
    public class SmsTrackedTarget extends SmsTarget {
        public SmsTrackedTarget(Activity activity, String body) {
            super(activity, body);
        }

        @Override
        public void launch(@NonNull Activity activity) {
            super.launch(activity);

            AnalyticsEvent ae = AnalyticsFactory.newEvent("generic_share_sheet_action");
            ae.putParam("share_method", getLabel("sms"));
            ae.putParam("trackingID", trackingId);
            ae.logAsEvent();
        }
    }

    /**
     * App entry that logs share_method and trackingId after each launch attempt. Without an
     * explicit method it uses the label of the target package, so an unlisted package is logged by
     * its own name.
     */
    public class AppTarget extends IntentTarget {
        public String shareMethod = null;
        public AppTarget(PackageManager packageManager, ResolveInfo info, Intent shareIntent, String shareMethod) {
            super(packageManager, info, shareIntent);

            this.shareMethod = shareMethod;
            if (shareMethod == null)
                this.shareMethod = getLabel(this.intent.getComponent().getPackageName());
        }

        @Override
        public void launch(@NonNull Activity activity) {
            super.launch(activity);

            AnalyticsEvent ae = AnalyticsFactory.newEvent("generic_share_sheet_action");
            ae.putParam("share_method", shareMethod);
            ae.putParam("trackingID", trackingId);
            ae.logAsEvent();
        }
    }
}
