/*
 * Handles taps on notifications by switching on the action of the launching intent. Each
 * recognised action reads extras from that intent, may mark a stored message read or update
 * subscription state, and then starts another activity or brings a task to the front. openUri is
 * the shared helper that turns a URI into a started activity. An unknown or null action runs no
 * branch, and onCreate ends with finish() whichever branch ran.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.premium.PremiumUtils;
import app.util.AppUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.files2.FileExtUtils;
import app.files2.PermissionUtils;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.messages.UpdateMessageStore;
import app.syncprefs.PrefsHelper;
import app.promo.AppInitializer;
import app.promo.subscription.PremiumPrefKeys;
import app.promo.subscription.SubscriptionNotifier;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.office.OfficeDownloadActivity;

public class FBNotificationActivity extends Activity {

    /**
     * Picks the target by the path's extension: "/dl/app.apk" gives ".apk" and goes to the
     * download activity, any other path becomes an ACTION_VIEW intent for the system to resolve.
     * data must be non-null because its path is read at once. NEW_TASK lets the start work from a
     * non-activity context.
     */
    public static void openUri(Uri data, Context context){
        Intent intent;
        final String path = data.getPath();
        if (FileExtUtils.getExtensionWithDot(path).equals(".apk")){
            intent = new Intent(context, OfficeDownloadActivity.class);
        } else {
            intent= new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startContextActivity(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHooks.createKddiTracker();
        AppInitializer.reportDeviceData(false);
        // The action may be null; every comparison puts the constant first, so a null action
        // matches no branch and falls through to finish().
        String action = getIntent().getAction();
        if("com.fenlerel.ACTION_MODAL_TASK".equals(action)){
            // The default of -1 stands for a missing extra; only ids of zero or more are brought
            // to the front.
            int taskId = getIntent().getIntExtra("com.fenlerel.taskId", -1);
            if(taskId >= 0) {
                VersionCompatibilityUtils.get().moveTaskToFront(taskId);
            }
        } else if ("com.fenlerel.ACTION_CHECK_FOR_UPDATE".equals(action)) {
            Uri data = getIntent().getData();
            // The update message is marked read before the URI from the intent data is opened, so
            // an .apk link goes to the download activity through openUri.
            UpdateMessageStore.createInstance().setUpdateMessageAsRead();
            openUri(data, this);
        } else if ("com.fenlerel.ACTION_ACTION_GO_PREMIUM_PROMO".equals(action)) {
            // Stays null when neither a nested intent that passes the flag check nor a component
            // is supplied, and then nothing is started.
            Intent fsIntent = null;
            Intent intent = getIntent();
            ComponentName fsComponent = intent.getParcelableExtra("component");
            Parcelable parcelableExtra = intent.getParcelableExtra("intent");
            // A nested intent that passes the flag check wins over the component extra, and it is
            // tagged as coming from a personal promo notification.
            if (parcelableExtra != null && PermissionUtils.hasNoExcludedFlags((Intent) parcelableExtra)) {
                Intent fcIntent = (Intent) parcelableExtra;
                fcIntent.putExtra("notification_from_alarm", true);
                fcIntent.putExtra(PremiumUtils.ANALYTICS_EVENT_SOURCE, "Personal promo notification");
                fcIntent.putExtra("clicked_by", "Personal promo notification");
                fsIntent = fcIntent;
            } else if( fsComponent != null ) {
                // Builds a fresh intent for the given component and gives it the splash screen
                // intent as the activity to go back to.
                ComponentName splashScreenComponent = AppUtils.getSplashScreenComponent();

                fsIntent = new Intent().setComponent(fsComponent);
                fsIntent.putExtra("started_from_notification", true);
                Intent previousActivityIntent = new Intent().setComponent(splashScreenComponent);
                fsIntent.putExtra("prevActivityIntent", previousActivityIntent);

                // extra = feature, mode = usage/promo

                String featureId = intent.getStringExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE);
                fsIntent.putExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE, featureId);
                boolean usage = intent.getBooleanExtra("com.fenlerel.usage", true);

                // The usage extra defaults to true when absent, so no extra gives "Usage
                // notification"; false with notification_from_alarm present gives the personal
                // promo label; false without it gives "Promo notification".
                if (usage) {
                    fsIntent.putExtra(PremiumUtils.ANALYTICS_EVENT_SOURCE, "Usage notification");
                    fsIntent.putExtra("clicked_by", "Usage notification");
                } else if (intent.hasExtra("notification_from_alarm")) {
                    fsIntent.putExtra(PremiumUtils.ANALYTICS_EVENT_SOURCE, "Personal promo notification");
                    fsIntent.putExtra("clicked_by", "Personal promo notification");
                } else {
                    fsIntent.putExtra(PremiumUtils.ANALYTICS_EVENT_SOURCE, "Promo notification");
                    fsIntent.putExtra("clicked_by", "Promo notification");
                }

                // PurchasedFrom checks the alarm extra first, unlike the labels above: usage true
                // with notification_from_alarm present gives "Usage notification" as source but
                // "Personal promo notification" here.
                if (intent.hasExtra("notification_from_alarm")) {
                    fsIntent.putExtra("PurchasedFrom", "Personal promo notification");
                } else if( !usage ) {
                    fsIntent.putExtra("PurchasedFrom", "Promo notification");
                } else {
                    fsIntent.putExtra("PurchasedFrom", "PremiumFeatureNotification");
                }

                // NEW_TASK puts the target in its own task; REMOVE_TASK_ON_FINISH is only an extra
                // for the target to act on.
                fsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fsIntent.putExtra(PremiumUtils.REMOVE_TASK_ON_FINISH, true);
            }
            if(fsIntent!=null){
                IntentUtils.startActivitySafely(this, fsIntent);
            }
        } else if ("com.fenlerel.ACTION_DORMANT_USER_NOTIFICATION".equals(action)) {

	        // The dormant and engagement branches both forward to the given component with a
	        // splash skip count of 1; only the dormant one also passes its action on.
	        ComponentName fsComponent = getIntent().getParcelableExtra("component");
	        if( fsComponent != null) {
		        Intent fsIntent = new Intent().setComponent(fsComponent);
		        fsIntent.setAction("com.fenlerel.ACTION_DORMANT_USER_NOTIFICATION");
		        fsIntent.putExtra("EXTRA_SPLASH_SCREEN_SKIP_N_ACTIVITIES_WHEN__COUNTING", 1);
		        IntentUtils.startActivitySafely(this, fsIntent);
	        }
        } else if ("com.fenlerel.ENGAGEMENT_NOTIFICATION".equals(action)) {
            Intent intent = getIntent();
            intent.getStringExtra("promoName");
            ComponentName fsComponent = intent.getParcelableExtra("component");
            if(fsComponent!=null){
                Intent fsIntent = new Intent().setComponent(fsComponent);
                fsIntent.putExtra("EXTRA_SPLASH_SCREEN_SKIP_N_ACTIVITIES_WHEN__COUNTING", 1);
                IntentUtils.startActivitySafely(this, fsIntent);
            }
        } else if ("com.fenlerel.ACTION_CUSTOM_NOTIFICATION".equals(action)) {

            Intent intent = getIntent();
            Parcelable parcelableExtra = intent.getParcelableExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.INTENT");
            String messageId = intent.getStringExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.ID");
            
			// The message is marked read whether or not the nested intent is started later.
			if(messageId != null) {
			    UpdateMessageStore.createInstance().setCustomMessageAsRead(messageId);
			}

            // instanceof also rejects a missing extra, because null is never an instance of
            // Intent.
            if (parcelableExtra instanceof Intent) {
                Intent fcIntent = (Intent) parcelableExtra;
                if(PermissionUtils.hasNoExcludedFlags(fcIntent)){
                    // Any throwable raised while starting is caught and printed, so finish() below
                    // still runs.
                    try {
                        IntentUtils.startActivitySafely(this, fcIntent);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        } else if ("com.fenlerel.ACTION_ONGOING_SHORTCUTS_NOTIFICATION".equals(action)) {
            Intent intent = getIntent();
            Parcelable parcelableExtra = intent.getParcelableExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.INTENT");
            if (parcelableExtra instanceof Intent) {
                Intent fcIntent = (Intent) parcelableExtra;

                if(PermissionUtils.hasNoExcludedFlags(fcIntent)){
                    try {
                        IntentUtils.startActivitySafely(this, fcIntent);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
            // Reads the same ID key as an int here, while the custom branch reads it as a string;
            // only positive ids cancel a notification, so 0 and the -1 default are skipped.
            int messageId = intent.getIntExtra("com.fenlerel.ACTION_CUSTOM_NOTIFICATION.ID", -1);
            if(messageId > 0) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(messageId);
            }
        } else if ("com.fenlerel.SUBSCRIPTION_INFO".equals(action)) {
            Intent intent = getIntent();
            String iap = intent.getStringExtra("iap");
            // Falls back to the last stored product id when the intent carries none; the
            // cancellation tag below uses the same fallback.
            if(iap == null) {
                iap = PremiumPrefKeys.prefs.getString("last_iap", null);
            }
            final String command = intent.getStringExtra("command");
            final String cancellation = intent.getStringExtra("cancellation");
            String winBackCancellation = (cancellation == null) ? PremiumPrefKeys.prefs.getString("last_cancellation", null) : cancellation;
            final int winBackType = PremiumPrefKeys.getWinBackExpirationPeriod();

            AnalyticsEvent e = AnalyticsFactory.newEvent("subscription_notification_tapped");
            e.putParam("type", command);
            e.logAsEvent();

            // Without a product id the link opens the general subscriptions page; with sku "abc"
            // it becomes the same page plus "?package=" and this app's package name, then
            // "&sku=abc".
            StringBuilder builder = new StringBuilder("https://play.google.com/store/account/subscriptions");
            if(!TextUtils.isEmpty(iap)) {
                builder.append("?package=").append(AppContext.get().getPackageName());
                builder.append("&sku=").append(iap);
            }
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricts resolution of the link to the Play Store app.
            storeIntent.setPackage("com.android.vending");
            // Each win-back case pairs a cancellation tag with an expiration period type:
            // voluntary with 2, involuntary with 0, involuntary with 1. Any of them, or
            // isKeyValiditySource(), swaps the store link for a browse intent into the file
            // browser component.
            final boolean winBack1 = PremiumPrefKeys.voluntaryTag.equals(winBackCancellation) &&
                    winBackType == 2;
            final boolean winBack2 = PremiumPrefKeys.involuntaryTag.equals(winBackCancellation) &&
                    winBackType == 0;
            final boolean winBack3 = PremiumPrefKeys.involuntaryTag.equals(winBackCancellation) &&
                    winBackType == 1;
            if(LicenseManager.isKeyValiditySource() || winBack1 || winBack2 || winBack3) {
                storeIntent = new Intent();
                storeIntent.setComponent(new ComponentName(AppContext.get(), "com.fenlerel.office.files.FileBrowser"));
                storeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                storeIntent.setAction("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
                Uri uri;
                String clickedBy;
                // The order decides the URI when more than one flag holds; the final else is
                // reached only through isKeyValiditySource().
                if(winBack1) {
                    uri = FileEntry.voluntaryNotificationWinBackUri;
                    clickedBy = "Win back customer voluntary with promo";
                } else if(winBack2) {
                    uri = FileEntry.involuntaryRegularNotificationWinBackUri;
                    clickedBy = "Win back customer involuntary";
                } else if(winBack3) {
                    uri = FileEntry.involuntaryPromoNotificationWinBackUri;
                    clickedBy = "Win back customer involuntary promo";
                } else {
                    uri = FileEntry.subKeyNotificationWinBackUri;
                    clickedBy = "Win back customer subscription key";
                }
                storeIntent.setData(uri);
                storeIntent.putExtra("clicked_by", clickedBy);
            }
            // An empty or absent command falls back to the last stored notification, and that one
            // is dismissed before the start.
            final String lastNotification = TextUtils.isEmpty(command) ? PremiumPrefKeys.getLastNotification() : command;
            PremiumPrefKeys.dismissNotification(lastNotification, false);
            // Started from the application context, which is why both storeIntent paths carry
            // NEW_TASK.
            IntentUtils.startContextActivity(AppContext.get(), storeIntent);
        } else if ("com.fenlerel.PRICE_CHANGED".equals(action)) {
            Intent intent = getIntent();
            String iap = intent.getStringExtra("iap");
            String command = intent.getStringExtra("command");
            // Both iap and command must be non-empty; otherwise the branch does nothing and only
            // finish() runs.
            if (!TextUtils.isEmpty(iap) && !TextUtils.isEmpty(command)) {
                SharedPreferences priceChangePrefs;
                // Lazily create the shared preferences of the price change receiver
                synchronized (SubscriptionNotifier.class) {
                    if (SubscriptionNotifier.prefs == null) {
                        SubscriptionNotifier.prefs = PrefsHelper.getPrefs("PriceChangeNotificationsReceiver");
                    }
                    priceChangePrefs = SubscriptionNotifier.prefs;
                }
                // Removes the stored productId and subtype entries before the notification is
                // cancelled.
                PrefsHelper.remove(priceChangePrefs, "productId", "subtype");
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper, so the cancel runs after onCreate returns rather than
                // inline.
                handler.post(SubscriptionNotifier::cancelNotification);
                AnalyticsEvent e = AnalyticsFactory.newEvent("price_change_notification_tapped");
                e.putParam("type", command);
                e.putParam("in_app_product_id", iap);
                e.logAsEvent();
                Intent promoIntent = new Intent().setComponent(AppUtils.getSplashScreenComponent());
                promoIntent.setAction(Intent.ACTION_VIEW);
                promoIntent.setData(Uri.parse("price_change_notification://" + iap + '/' + command));
                IntentUtils.startActivitySafely(this, promoIntent);
            }
        } else if("com.fenlerel.NOT_ENOUGH_STORAGE".equals(action)) {
            PremiumUtils.startGoPremiumFCActivity(this, "BackupNotification");
        }
        // Runs after every branch, unknown actions included, so this activity is removed once its
        // work is handed on.
        finish();
    }
}
