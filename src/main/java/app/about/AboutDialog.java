package app.about;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.eula.UsageStats;
import app.logging.Logger;
import app.resources2.DrawableIds;
import app.resources.strings2.IntegerIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.core.settings.ads.AdSettings;
import app.attribution.Analytics;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.BaseApp;
import app.ui.common.ViewUtils;
import app.config.TriggerRegistry;
import app.config.TagContainerManager;
import b.a.d0.a.account.ServerUrls;
import app.connect.api.listeners.ConfigListener;
import app.connect.api.listeners.ConfigListeners;
import app.connect.api.listeners.ConfigStore;
import app.promo.HelpLauncher;
import app.promo.IapsTestDialog;
import app.promo.CacheCleaner2;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import base.app.api.BaseApiClient;
import app.async.AsyncTaskBase;

import app.serial.util.StringUtils;

import com.fenlerel.AppSignatureHelper;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.office.HtmlDocDialog;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * Acts as its own listener for dialog buttons, link views and keys (Enter closes it). The
 * constructor wires every view, so the dialog is ready as soon as it is constructed.
 */
public class AboutDialog extends FullscreenDialog implements DialogInterface.OnClickListener, View.OnClickListener, View.OnKeyListener {
    /**
     * Owner activity, used for string lookups, starting intents and showing child dialogs.
     */
    public Activity activity;
    /**
     * Set once in the constructor. It decides whether the more-products line is clickable and
     * whether the privacy link shows, and, together with hasRestrictedBrowser, whether URLs open.
     */
    public boolean hasFullFeatures;
    /**
     * True when either VersionCompatibilityUtils link check passes; openUrl and the license link
     * treat it the same way as hasFullFeatures.
     */
    public boolean hasRestrictedBrowser;

    /**
     * Parent view, cast to ViewGroup, that is passed to the carrier-specific terms and privacy
     * screens in onClick(View).
     */
    public final View aboutContainer;
    /**
     * Guards the debug unlock, so the hidden controls are wired and the listener is registered at
     * most once per dialog.
     */
    public boolean debugUnlocked;

    /**
     * Config listener used while the debug tools are unlocked. isValueValid returns false for
     * every value, the value class is always String, and the maximum is a fixed one billion.
     */
    public static class ConfigTypeHandler implements ConfigListener {

        @Override
        public int getMaxValue() {
            return 1000_000_000;
        }

        @Override
        public boolean isValueValid(Context context, String value, Object rawValue, ConfigStore configManager) {
            return false;
        }

        @Override
        public Class<String> getValueClass(String value) {
            return String.class;
        }
    }
    /**
     * Stays null until the debug tools are unlocked; onStop passes whatever it holds to
     * ConfigListeners.unregister.
     */
    public ConfigTypeHandler debugListener;

    public AboutDialog(final Activity ownerActivity) {
        // The 0 and the trailing false go straight to FullscreenDialog; the style gives the
        // full-screen look.
        super(ownerActivity, 0, StyleIds.msoffice_fullscreen_dialog, false);
        this.activity = ownerActivity;
        // The content view must be set before any of the findViewById calls below, because they
        // all look up views in this layout.
        setContentView(LayoutRes.about);
        aboutContainer = findViewById(ViewIds.about_container);
        setCanceledOnTouchOutside(true);

        setTitle(StringResourceIds.about_menu);
        setNavigationIconRes(DrawableIds.abc_ic_ab_back_material);

        // The toolbar back arrow simply closes the dialog, like the positive button and the Enter
        // key.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        toolbar.setTitleTextAppearance(toolbar.getContext(), StyleIds.FMToolbarTitleTextAppearance);
        toolbar.setNavigationOnClickListener(onClickListener);

        hasFullFeatures = AppUtils.isFullFeatureBuild();
        hasRestrictedBrowser = VersionCompatibilityUtils.isLinksAllowed() || VersionCompatibilityUtils.isLinksAllowedByOem();

        TextView version = (TextView) findViewById(ViewIds.about_version);

        try {
            // Reads the version name for this app's own package; a NameNotFoundException leaves
            // the label empty instead of breaking construction.
            PackageInfo pinfo = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);
            // The about_version resource is a format string whose placeholder receives
            // versionName.
            String versionText = String.format(AppContext.get().getString(StringResourceIds.about_version), pinfo.versionName);
            version.setText(versionText);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }

        // Called before the remote config and ad setting reads that follow in this constructor.
        AdSettings.init();
        // Inverts a flag that defaults to true, so both info views stay visible unless config
        // explicitly sets showMoreProducts to false.
        boolean showOnlyOurProducts = !RemoteConfig.getBoolean("showMoreProducts", true);

        if (showOnlyOurProducts){
            findViewById(ViewIds.about_info1).setVisibility(View.GONE);
            findViewById(ViewIds.about_info2).setVisibility(View.GONE);
        }else {
            // Non-full builds only relabel the second info line, while full builds make it
            // clickable; styleLink below also runs on about_info2 in either case.
            if (!hasFullFeatures) {
                ((TextView) findViewById(ViewIds.about_info2)).setText(StringResourceIds.about_info2_about);
            } else {
                ((TextView) findViewById(ViewIds.about_info2)).setOnClickListener(this);
            }
        }

        TextView registration = (TextView) findViewById(ViewIds.about_registration);
        // The registration line is hidden only when the user is not premium and no premium offer
        // applies; otherwise it shows the license description.
        if (!LicenseManager.get().isPremium() && !AdSettings.shouldOfferPremium()) {
            registration.setVisibility(View.GONE);
        } else {
            registration.setText(LicenseManager.get().getRegistration().getDescription());
        }

        // Each call styles one label and may hide or relabel it. The eula and privacy calls also
        // notify AdSettings when their link is shown.
        styleLink(ViewIds.rate_app);
        styleLink(ViewIds.libraries_used);
        styleLink(ViewIds.eula);
        styleLink(ViewIds.privacy_policy);
        styleLink(ViewIds.about_info2);

        // tapping the icon ten times (or having config debugging on) unlocks the debug tools
        ImageView aboutImage = (ImageView) findViewById(ViewIds.about_icon);
        // The icon view is optional; without it there is no way to unlock the debug tools from
        // this dialog.
        if (aboutImage != null) {
            aboutImage.setOnClickListener(new View.OnClickListener() {
                // The counter lives inside this anonymous listener, so it starts again from zero
                // only when a new dialog is built.
                public int clickCount = 0;

                @Override
                public void onClick(View v) {
                    clickCount++;
                    // With ServerUrls.DEBUG off, taps one to nine only count and the tenth
                    // unlocks. With it on, the first tap unlocks. Every later tap reaches the
                    // debugUnlocked check and returns.
                    if (clickCount >= 10 || ServerUrls.DEBUG) {
                        if (debugUnlocked) {
                            return;
                        }

                        // Set before anything is wired, so later taps return early and nothing
                        // below runs twice.
                        debugUnlocked = true;

                        View refreshGtm = findViewById(ViewIds.refresh_gtm);
                        ViewUtils.show(refreshGtm);
                        refreshGtm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only requests a refresh; the toast announces the request and
                                // does not wait for it to finish.
                                RemoteConfig.refresh();
                                Toast.makeText(AppContext.get(), "Refreshing GTM ...", Toast.LENGTH_LONG).show();
                            }
                        });

                        View refreshCustomMessages = findViewById(ViewIds.refresh_custom_msgs);
                        ViewUtils.show(refreshCustomMessages);
                        refreshCustomMessages.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The notification class is loaded by name and driven by
                                    // reflection. createInstance is invoked as a static method
                                    // with a null receiver, and start takes two Runnables.
                                    Class<?> cls = Class.forName("com.fenlerel.office.monetization.CustomNotification");
                                    Method m = cls.getMethod("createInstance");
                                    Object customNotification = m.invoke(null);

                                    // The same finishTask is passed as both Runnable arguments of
                                    // start. It posts its toast through AppContext.handler, so the
                                    // toast is shown on that handler's thread whichever thread
                                    // calls it.
                                    Runnable finishTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            AppContext.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AppContext.get(), "Custom message refresh finished!", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    };

                                    Method method = cls.getMethod("start", Runnable.class, Runnable.class);
                                    String msg = "Refreshing Custom messages ...";
                                    // The toast appears only after both reflective lookups have
                                    // succeeded. Any exception from loading, lookup or invocation
                                    // is swallowed, so the tap then shows nothing.
                                    Toast.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show();
                                    method.invoke(customNotification, finishTask, finishTask);
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        });

                        final TextView testPushTopics = (TextView) findViewById(ViewIds.test_push_topics);
                        // The label offers the opposite of the current test mode: "Unsubscribe"
                        // while it is on, "Subscribe" while it is off.
                        testPushTopics.setText((CacheCleaner2.isTestMode() ? "Unsubscribe" : "Subscribe") + " to test topics");
                        ViewUtils.show(testPushTopics);
                        testPushTopics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Writes the flipped flag under the test_ key in the messaging
                                    // prefs and commits it with apply, which writes
                                    // asynchronously. It then asks for topic subscriptions to be
                                    // updated and rebuilds the label from isTestMode.
                                    boolean test = !CacheCleaner2.isTestMode();
                                    if (test != CacheCleaner2.isTestMode()) {
                                        SharedPreferences.Editor editor = CacheCleaner2.fcmPrefs.edit();
                                        editor.putBoolean("test_", test);
                                        editor.apply();
                                        CacheCleaner2.updateTopicSubscriptions();
                                    }
                                    testPushTopics.setText((CacheCleaner2.isTestMode() ? "Unsubscribe" : "Subscribe") + " to test topics");
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        });
                        // The ad debug entry appears only when monetization debug is enabled; it
                        // opens the banner ad logic's debug interface on the owner activity.
                        if (MonetizationUtils.isAdsDebugEnabled()) {
                            TextView testAds = (TextView) findViewById(ViewIds.test_ads);
                            ViewUtils.show(testAds);
                            testAds.setOnClickListener(button -> AdLogicFactory.createAdLogic(AdvertisingApi.AdType.BANNER).startDebugInterface(AboutDialog.this.activity));
                        }

                        // The ID view is made visible straight away; its text changes only when
                        // the background report arrives.
                        final TextView hwId = (TextView) findViewById(ViewIds.hw_id1);
                        hwId.setVisibility(View.VISIBLE);

                        // The report reads many preference stores and services, so it is computed
                        // on the thread pool executor, and only the finished string is applied to
                        // the view in onPostExecute.
                        AsyncTaskBase<Object> asyncHwId = new AsyncTaskBase<Object>() {
                            @Override
                            public Object compute() {
                                return buildDiagnosticReport(AboutDialog.this);
                            }

                            @Override
                            public void onPostExecute(Object report) {
                                // The report comes back as Object and is cast to the String that
                                // buildDiagnosticReport returns.
                                hwId.setText((String) report);
                            }
                        };
                        asyncHwId.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // Copies whatever text the view holds at the moment of the tap, so a tap
                        // before the background task finishes copies the earlier text.
                        hwId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Paperdesk HW IDs", hwId.getText());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // The IAP test dialog entry is added only when staging is enabled.
                        if (ServerUrls.isStagingEnabled()) {
                            View testIapPrefixes = findViewById(ViewIds.test_iap_prefixes);
                            ViewUtils.show(testIapPrefixes);
                            testIapPrefixes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new IapsTestDialog(activity).show();
                                }
                            });
                        }

                        // Registered once per unlock; the matching unregister is in onStop.
                        debugListener = new ConfigTypeHandler();
                        ConfigListeners.register(debugListener);

                        // In debuggable builds this enables remote debugging for every WebView in the
                        // process, not only those in this dialog, and nothing here turns it off again.
                        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            WebView.setWebContentsDebuggingEnabled(true);
                        }

                        // The dump runs only when ServerUrls.DEBUG is on, and it logs at level -1
                        // under the ConfigManager tag.
                        if (ServerUrls.DEBUG)  {
                            TriggerRegistry container = TagContainerManager.container;
                            // Each dump holds the container's read lock while it iterates and
                            // releases it in finally, so an exception during logging or getValue
                            // cannot leave the lock held.
                            container.lock.readLock().lock();
                            try {
                                StringBuilder stringBuilder = new StringBuilder("Data Layer dump:\n");
                                for (Map.Entry<String, String> entry : container.dataLayer.entrySet()) {
                                    stringBuilder.append(entry.getKey())
                                            .append(" = ")
                                            .append(entry.getValue())
                                            .append("\n");
                                }
                                // The whole data layer goes out as a single log call with one key
                                // = value line per entry.
                                Logger.log(-1, "ConfigManager", stringBuilder.toString());
                            } finally {
                                container.lock.readLock().unlock();
                            }

                            // The container reference is read again and locked in a separate
                            // second scope, so the data layer dump and the config dump are not one
                            // atomic snapshot.
                            container = TagContainerManager.container;
                            container.lock.readLock().lock();

                            try {
                                Logger.log(-1, "ConfigManager", "Start config dump");
                                // Each value is fetched through getValue with null extra arguments
                                // rather than read directly from configValues.
                                for (String key : container.configValues.keySet()) {
                                    Logger.log(-1, "ConfigManager", key + " = " + container.getValue(key, null, null));
                                }
                                Logger.log(-1, "ConfigManager", "End config dump");
                            } finally {
                                container.lock.readLock().unlock();
                            }
                        }
                    }
                }
            });
        }
        TextView copyright = (TextView) findViewById(ViewIds.about_copy);
        String infoString = getContext().getResources().getString(StringResourceIds.about_copy);
        // The year appended is the larger of the resource default and the device clock's year, so
        // a clock set earlier than the resource year still shows the resource year. It is appended
        // right after the string with no separator added here.
        int companyDeveloped = getContext().getResources().getInteger(IntegerIds.about_copy_default_year);
        companyDeveloped = Math.max(companyDeveloped, Calendar.getInstance().get(Calendar.YEAR));
        infoString += companyDeveloped;
        copyright.setText(infoString);
    }

    /**
     * Static so that it can run off the UI thread from the debug task. It uses the dialog only to
     * get a Context for two server lookups. The result is the main block, then the roaming lines,
     * then the network lines, concatenated with no separator added between them here.
     */
    public static String buildDiagnosticReport(AboutDialog aboutDialog) {
        LicenseManager lm = LicenseManager.getInstance();

        // The messaging token may be null and is passed unchanged to StringUtils.concat further
        // down.
        String token = PrefsHelper.getPrefs("FirebasePreferences").getString("FirebaseMessagesToken", null);

        SharedPreferences prefs = PrefsHelper.getPrefs("DeviceIdRegistration");

        Context context = aboutDialog.getContext();

        // RemoteConfig is initialized before the container id and the many config reads that
        // follow.
        RemoteConfig.initialize();

        // Android ID read from Settings.Secure through the application's content resolver.
        String aid = "AID: " + Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Each entry becomes one labeled line, and the array order is the order of the copied
        // report. Plain literals serve as section headers or blank lines.
        String build[] = {

                (StringUtils.newBuilderFrom("HashDeviceID: ")).append(lm.getHashDeviceId()).toString(),
                (StringUtils.newBuilderFrom("UniqueDeviceID: ")).append(lm.getUniqueDeviceId()).toString(),
                aid,
                (StringUtils.newBuilderFrom("Package Name: ")).append(AppContext.get().getPackageName()).toString(),
                (StringUtils.newBuilderFrom("Branch: ")).append(AppUtils.getBuildProperty("branch_name")).toString(),
                (StringUtils.newBuilderFrom("Target: ")).append(targetName()).toString(),
                (StringUtils.newBuilderFrom("Channel: ")).append(AdSettings.getChannel()).toString(),
                (StringUtils.newBuilderFrom("Overlay: ")).append(AdSettings.getOverlay()).toString(),
                (StringUtils.newBuilderFrom("Installer (saved): ")).append(lm.installerPackageName).toString(),
                (StringUtils.newBuilderFrom("Installer (current): ")).append(AppUtils.getCurrentInstaller()).toString(),
                (StringUtils.newBuilderFrom("TMContainerID: ")).append(RemoteConfig.getContainerId()).toString(),
                (StringUtils.newBuilderFrom("TMNewVersion: ")).append(containerVersion()).toString(),
                (StringUtils.newBuilderFrom("TMContainerVersionConfig: ")).append(TagContainerManager.container.containerVersion).toString(),
                "ms-api: ms-connect-common-prod 152",
                (StringUtils.newBuilderFrom("ms-applications: ")).append(BaseApiClient.getMsApplicationsContextPath("")).toString(),
                (StringUtils.newBuilderFrom("ms-connect: ")).append(ServerUrls.getConnectAddress()).toString(),
                (StringUtils.newBuilderFrom("ms-connect web server: ")).append(ServerUrls.getWebServerUrl()).toString(),
                (StringUtils.newBuilderFrom("officesuite server: "))
                        .append(ServerUrls.getProperty("officesuiteserver", "https://www.paperdesk.example")).toString(),


                "=====ADS====",


                (StringUtils.newBuilderFrom("adMediation2Enabled: ")).append(AdLogicFactory.isAdMediationEnabled()).toString(),
                (StringUtils.newBuilderFrom("adBannerModule: ")).append(AdLogicFactory.getBannerProviderResult(false)).toString(),
                (StringUtils.newBuilderFrom("adBannerFileBrowser: ")).append(AdLogicFactory.getBannerProviderResult(true)).toString(),
                (StringUtils.newBuilderFrom("adNativeRecentFiles: ")).append(nativeRecentFilesConfig()).toString(),
                (StringUtils.newBuilderFrom("adFullScreenResult: ")).append(AdLogicFactory.getInterstitialProviderResult()).toString(),
                (StringUtils.newBuilderFrom("adProviderBanner: ")).append(AdSettings.getAdProvider(AdvertisingApi.AdType.BANNER)).toString(),
                (StringUtils.newBuilderFrom("adProviderNative: ")).append(AdSettings.getAdProvider(AdvertisingApi.AdType.NATIVE)).toString(),
                (StringUtils.newBuilderFrom("adProviderInterstitial: ")).append(AdSettings.getAdProvider(AdvertisingApi.AdType.INTERSTITIAL)).toString(),
                (StringUtils.newBuilderFrom("oaid: ")).append(Analytics.getOaid()).toString(),
                "",
                StringUtils.appendValue("permille", StringUtils.newBuilderFrom("permille: ")),
                "Test Mode: " + Debug.testMode,
                (StringUtils.newBuilderFrom("InApp Test Mode: ")).append(IntentUtils.isInAppTestMode()).toString(),
                (StringUtils.newBuilderFrom("WebInApp nonce-token: ")).append(PrefsHelper.getPrefs("webInApp").getString("nonce", null)).toString(),
                StringUtils.concat("Firebase Token: ", token),
                (StringUtils.newBuilderFrom("firebase.applicationid: ")).append(ServerUrls.getProperty("firebase.applicationid", null)).toString(),
                (StringUtils.newBuilderFrom("firebase.apikey: ")).append(ServerUrls.getProperty("firebase.apikey", null)).toString(),
                (StringUtils.newBuilderFrom("firebase.projectId: ")).append(ServerUrls.getProperty("firebase.projectid", null)).toString(),
                (StringUtils.newBuilderFrom("firebase.notification.applicationid: ")).append(ServerUrls.getFirebaseApplicationId(context)).toString(),
                (StringUtils.newBuilderFrom("firebase.notification.apikey: ")).append(ServerUrls.getFirebaseApiKey(context)).toString(),
                (StringUtils.newBuilderFrom("firebase.notification.senderid: ")).append(ServerUrls.getFirebaseSenderId()).toString(),
                (StringUtils.newBuilderFrom("firebase.notification.projectId: ")).append(ServerUrls.getFirebaseProjectId()).toString(),
                "Build Flags: ",
                (StringUtils.newBuilderFrom("App Hash Strings: ")).append(AdSettings.getAppHashStrings()).toString(),
                (StringUtils.newBuilderFrom("App signature: ")).append(AppSignatureHelper.getAppSHA1()).toString(),
                (StringUtils.newBuilderFrom("Google Web Client Id: ")).append(ServerUrls.getGoogleWebClientId()).toString(),
                (StringUtils.newBuilderFrom("WRITE_MEDIA_STORAGE: ")).append(AppContext.canWriteMediaStorage()).toString(),
        };


        // Two more blocks are joined separately and appended after the first. The preload line
        // multiplies the float seconds setting by 1000 and truncates to long, so the default of 5
        // gives 5000 and 0.25 gives 250.
        String diagnosticInfo = StringUtils.newBuilderFrom(app.util.StringUtils.joinLines(build))
            .append(app.util.StringUtils.joinLines(
                BuildSummary.get(),

                premiumFeaturesAsString(),

                (StringUtils.newBuilderFrom("inAppItem: ")).append(prefs.getString("InAppItem", "")).toString(),
                (StringUtils.newBuilderFrom("orderId: ")).append(prefs.getString("orderId", "")).toString(),
                (StringUtils.newBuilderFrom("purchaseTime: ")).append(prefs.getString("purchaseTime", "")).toString(),
                (StringUtils.newBuilderFrom("purchaseToken: ")).append(prefs.getString("purchaseToken", "")).toString(),

                (StringUtils.newBuilderFrom("premiumActivationType: ")).append(LicenseManager.activationTypeName(lm.premiumActivationType)).toString(),
                (StringUtils.newBuilderFrom("offerPremium: ")).append(AdSettings.shouldOfferPremium()).toString(),

                (StringUtils.newBuilderFrom("isPremium: ")).append(lm.isPremium()).toString(),
                (StringUtils.newBuilderFrom("isTrial: ")).append(lm.isTrial()).toString(),
                (StringUtils.newBuilderFrom("isExpired: ")).append(lm.isExpired()).toString(),
                (StringUtils.newBuilderFrom("daysLeft: ")).append(lm.getDaysLeft()).toString(),

                (StringUtils.newBuilderFrom("trialPeriod: ")).append(AdSettings.getTrialPeriod()).toString(),
                (StringUtils.newBuilderFrom("ab test group: ")).append(RemoteConfig.getString("ab_test_group", null)).toString(),

                (StringUtils.newBuilderFrom("LicenseLevel: ")).append(lm.pricingPlan.licenseLevel).toString(),
                (StringUtils.newBuilderFrom("LicenseName: ")).append(lm.getLicenseName()).toString(),
                (StringUtils.newBuilderFrom("LicenseOrigin: ")).append(lm.pricingPlan.origin).toString(),


                (StringUtils.newBuilderFrom("IAPS: ")).append(iapsAsString()).toString(),


                CacheCleaner2.getDebugInfo(),


                StringUtils.appendValue("daysSinceFirstInstall", StringUtils.newBuilderFrom("daysSinceFirstInstall: ")),
                StringUtils.appendValue("daysSinceFirstStart", StringUtils.newBuilderFrom("daysSinceFirstStart: ")),
                StringUtils.appendValue("daysSinceLastUpdate", StringUtils.newBuilderFrom("daysSinceLastUpdate: ")),
                "MSConfig overrides: ",
                configOverridesAsString(),
                (StringUtils.newBuilderFrom("referrerSavedInPrefs: ")).append(ReferrerReceiver.getSavedReferrer()).toString(),
                (StringUtils.newBuilderFrom("referrerSavedPermanently: ")).append(lm.referrerString).toString(),
                (StringUtils.newBuilderFrom("driveStorageSize(in PricingPlan): ")).append(lm.pricingPlan.driveStorageSize).toString(),

                (StringUtils.newBuilderFrom("showInternalAdsOnDocumentExitToInternal:")).append(MonetizationUtils.showInternalAdsOnDocumentExitToInternal()).toString(),
                (StringUtils.newBuilderFrom("showInternalAdsOnDocumentExitToExternal:")).append(RemoteConfig.getBoolean("showInternalAdsOnDocumentExitToExternal", false)).toString(),


                (StringUtils.newBuilderFrom("showExternalAdsOnDocumentExitToInternal:")).append(RemoteConfig.getBoolean("showExternalAdsOnDocumentExitToInternal", false)).toString(),
                (StringUtils.newBuilderFrom("showExternalAdsOnDocumentExitToExternal:")).append(RemoteConfig.getBoolean("showExternalAdsOnDocumentExitToExternal", false)).toString(),
                (StringUtils.newBuilderFrom("showExternalAdsOnDocumentOpenFromExternal:")).append(RemoteConfig.getBoolean("showExternalAdsOnDocumentOpenFromExternal", false)).toString(),
                (StringUtils.newBuilderFrom("showExternalAdsOnDocumentOpenFromInternal:")).append(RemoteConfig.getBoolean("showExternalAdsOnDocumentOpenFromInternal", false)).toString(),



                (StringUtils.newBuilderFrom("showExternalAdsOnDocumentOpenMaxPreloadSeconds:")).append((long) (RemoteConfig.getFloat("showExternalAdsOnDocumentOpenMaxPreloadSeconds", 5f) * 1000.0F)).toString(),


                StringUtils.appendValue("smallestScreenWidthDp", StringUtils.newBuilderFrom("smallestScreenWidthDp:")),

                StringUtils.appendValue("screenDensityDpi", StringUtils.newBuilderFrom("screenDensityDpi:")
                )
        ))
            .append(app.util.StringUtils.joinLines(
                    "=====AppsFlyer====",
                    StringUtils.appendValue("af_status", StringUtils.newBuilderFrom("af_status: ")),
                    StringUtils.appendValue("af_media_source", StringUtils.newBuilderFrom("af_media_source: ")),
                    StringUtils.appendValue("af_campaign", StringUtils.newBuilderFrom("af_campaign: ")),
                    StringUtils.appendValue("af_keywords", StringUtils.newBuilderFrom("af_keywords: ")))).toString();


        // Every step of the roaming check can be missing: the ConnectivityManager, the active
        // NetworkInfo, API M support, the active Network or its capabilities. Each missing step is
        // recorded as a text message instead of a value.
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        String[] cmInfo;
        if (cm == null) {
            String msg = "ConnectivityManager is null";
            cmInfo = new String[] { "=====roaming====", msg };
        } else {
            String nwRoamingInfo;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                nwRoamingInfo = "NetworkInfo is null";
            } else {
                // String concatenation turns the boolean into "true" or "false".
                nwRoamingInfo = "" +  activeNetwork.isRoaming();
            }

            String capInfo;
            // getActiveNetwork exists only from API 23 (M), so older devices get a message instead
            // of a capability check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                capInfo = "Android api level is under M";
            } else {
                Network active = cm.getActiveNetwork();
                if (active == null) {
                    capInfo = "Network is null";
                } else {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(active);
                    if (networkCapabilities == null) {
                        capInfo = "NetworkCapabilities is null";
                    } else {
                        // The capability checked is NOT_ROAMING, so true here means not roaming,
                        // the opposite sense of isRoaming above.
                        boolean hasCap = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
                        capInfo = "" + hasCap;
                    }
                }
            }
            cmInfo = new String[]{
                    "=====roaming====",
                    StringUtils.concat("activeNetwork.isRoaming(): ", nwRoamingInfo),
                    StringUtils.concat("networkCapabilities NET_CAPABILITY_NOT_ROAMING: ", capInfo)
            };
        }
        String roaming = app.util.StringUtils.joinLines(cmInfo);
        // Network section: asks AppHooks about any, cellular and wifi connectivity.
        String[] network = new String[] {
                "=====network====",
                (StringUtils.newBuilderFrom("hasInternetConnection: ")).append(AppHooks.isAnyNetworkConnected()).toString(),
                (StringUtils.newBuilderFrom("hasMobileConnection: ")).append(AppHooks.isCellularConnected()).toString(),
                (StringUtils.newBuilderFrom("hasWifiConnection: ")).append(AppHooks.isWifiConnected()).toString()
        };

        return diagnosticInfo +
                roaming +
                app.util.StringUtils.joinLines(network);
    }

    // the target name is looked up once and cached in the application
    private static String targetName() {
        BaseApp app = (BaseApp) AppContext.get();
        // If the build property lookup returns null, the lookup is repeated on the next call,
        // because the cache check tests only for null.
        if (app.targetName == null) {
            app.targetName = AppUtils.getBuildProperty("target_name");
        }
        return app.targetName;
    }

    private static int containerVersion() {
        int version = 0;
        try {
            // Any exception, such as a null or non-numeric version string, leaves the result at 0;
            // "12" gives 12 and "abc" gives 0.
            version = Integer.parseInt(TagContainerManager.container.containerVersion);
        } catch (Exception e) {}
        return version;
    }

    /**
     * Reconstructs the native ad choice for recent files. Provider is 0 when ads are disabled.
     * Provider 1 takes its unit id from admobFBNative unless the type setting is non-empty and
     * lacks NATIVE. Provider 5 uses a fixed type and a fixed literal unit id. Every other provider
     * gets a null id and type.
     */
    private static AdLogicFactory.AdProviderResult nativeRecentFilesConfig() {
        int provider;
        if (AdLogicFactory.isAdsEnabled()) {
            provider = AdSettings.getAdProvider(AdvertisingApi.AdType.NATIVE);
        } else {
            provider = 0;
        }
        String adUnitId;
        String nativeType;
        if (provider == 1) {
            if (AdLogicFactory.isAdsEnabled()) {
                adUnitId = RemoteConfig.getString("admobFBNative", null);
                String fbType = AdLogicFactory.getAdmobFBType();
                // An empty type or BANNER_NATIVE keeps the configured id; BANNER clears it and
                // logs at level 3.
                if (TextUtils.isEmpty(fbType) || fbType.contains("NATIVE")) {
                    nativeType = null;
                } else {
                    Logger.log(3, AdLogicFactory.TAG, "admobFBType: " + fbType + " => DISABLE admobFBNativeAdvancedId");
                    adUnitId = null;
                    nativeType = null;
                }
            } else {
                adUnitId = null;
                nativeType = null;
            }
        } else if (provider == 5) {
            nativeType = AdLogicFactory.NativeAdsType.RECENT_FILES_OS.toString();
            adUnitId = "YOUR_FACEBOOK_PLACEMENT_ID";
        } else {
            adUnitId = null;
            nativeType = null;
        }
        return new AdLogicFactory.AdProviderResult(provider, adUnitId, nativeType);
    }

    /**
     * Adds one FEATURE line per pricing plan feature, each starting with a newline, in the map's
     * iteration order, then two getPremiumFeature lookups. String.valueOf prints null values as
     * null.
     */
    private static String premiumFeaturesAsString() {
        LicenseManager licenseManager = LicenseManager.get();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : licenseManager.pricingPlan.features.entrySet()) {
            builder.append(StringUtils.newBuilderFrom("\nFEATURE: ").append(entry.getKey()).append("=")
                    .append(String.valueOf(entry.getValue())).toString());
        }
        return builder.append(StringUtils.newBuilderFrom("\ngetPremiumFeature(OSP-A)=")
                .append(String.valueOf(licenseManager.getPremiumFeature("OSP-A"))).toString())
                .append("\ngetPremiumFeature(FCP-A)=" + licenseManager.getPremiumFeature("FCP-A")).toString();
    }

    /**
     * One "key: value" line per cached config entry, each ending in a newline; an empty cache
     * gives an empty string.
     */
    private static String configOverridesAsString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : ServerUrls.configCache.entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        return builder.toString();
    }

    /**
     * Every stored value in the saved IAP prefs becomes a line that starts with # and ends with a
     * newline, whatever its key; prefs with no entries give an empty string.
     */
    private static String iapsAsString(){
        SharedPreferences prefs = PrefsHelper.getPrefs(LicenseManager.savedIapsPrefsName);
        StringBuilder builder = new StringBuilder();

        Collection<Object> iaps = (Collection<Object>) prefs.getAll().values();

        for (Object iap: iaps){
            builder.append("# ").append(String.valueOf(iap)).append("\n");
        }
        return builder.toString();
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the dialog open.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            dismiss();
        }
    }

    /**
     * Dispatches link taps by view id; only labels given this listener by styleLink or the
     * constructor arrive here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.about_info2) { //"more products" link
            String url = activity.getString(StringResourceIds.about_info2_url);
            openUrl(url);
        } else if (view.getId() == ViewIds.rate_app) { //"rate the app" link
            try {
                // An IllegalStateException from the rating launcher is swallowed, so a launch that
                // cannot start leaves the dialog as it is.
                HelpLauncher.launchRating(activity);
            } catch (IllegalStateException e) {}
        } else if (view.getId() == ViewIds.libraries_used) { //"libraries used" link
            Activity a = activity;
            String url;
            // A Bulgarian locale picks the localized asset page; every other language gets the
            // default page. Both are shown in an HtmlDocDialog.
            if ("bg".equals(StringUtils.getConfiguration().locale.getLanguage())) {
                url = "html/LibrariesUsed_bg.html";
            }else {
                StringUtils.getConfiguration().locale.getLanguage();
                url = "html/LibrariesUsed.html";
            }
            DialogUtils.showDialog(new HtmlDocDialog(a, url));
        } else if (view.getId() == ViewIds.eula) { //"end user license agreement" link
            // Carrier-specific builds show their terms inside aboutContainer instead of opening a
            // URL.
            if (VersionCompatibilityUtils.isKddi() || VersionCompatibilityUtils.isKddiAu()) {
                IntentUtils.showKddiTerms(activity, (ViewGroup) aboutContainer);
            } else {
                openUrl(UsageStats.getEulaUri().toString());
            }
        } else if (view.getId() == ViewIds.privacy_policy) { //"privacy policy" link
            if (VersionCompatibilityUtils.isKddi() || VersionCompatibilityUtils.isKddiAu()) {
                IntentUtils.showKddiPrivacyPolicy(activity, (ViewGroup) aboutContainer);
            } else {
                // Goes through openUrl, so builds that lack full features and allowed links get a
                // toast instead.
                openUrl(UsageStats.privacyPolicyUrl);
            }
        }
    }

    /**
     * Enter closes the dialog and consumes the event; returning false for other keys lets default
     * handling go ahead.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unregisters before the base stop handling runs; debugListener is null unless the debug tools
     * were unlocked in this dialog.
     */
    @Override
    public void onStop() {
        ConfigListeners.unregister(debugListener);
        super.onStop();
    }

    public final void openUrl(String url) {
        // A URL opens through an ACTION_VIEW intent only when full features or allowed links
        // apply; startActivitySafely performs the launch.
        if (hasFullFeatures || hasRestrictedBrowser) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            IntentUtils.startActivitySafely(activity, intent);
        } else {
            IntentUtils.showToast(StringResourceIds.unable_to_open_url);
        }
    }

    /**
     * Turns the label into a link: text that already contains an html link gets link navigation,
     * any other text is underlined and handled by this dialog's click listener.
     * Links that do not apply to the current build are hidden or relabeled.
     */
    public void styleLink(int viewId) {
        TextView label = (TextView) findViewById(viewId);
        String text;
        // Starts from the label's current text as a plain string, so any existing styling is
        // dropped and rebuilt from the HTML below.
        text = label.getText().toString();
        boolean styleWithoutTags = false;
        // Only text that contains "<a href=" gets link navigation. All other
        // text is treated as plain and wrapped in an underline tag below.
        if (text.indexOf("<a href=") >= 0) {
            label.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            styleWithoutTags = true;
        }

        if (styleWithoutTags) {
            // For example, "Rate this app" becomes "<u>Rate this app</u>", renders underlined, and
            // its tap goes to onClick(View). Text that has an href keeps its own link and gets no
            // click listener.
            text = "<u>" + text + "</u>";
        }

        Spanned htmlString = Html.fromHtml(text);
        if (styleWithoutTags) {
            label.setOnClickListener(this);
        }
        label.setText(htmlString);

        // The rate label is hidden when HelpLauncher cannot rate, after it has already been
        // styled.
        if (viewId == ViewIds.rate_app) {
            if (!HelpLauncher.canRate()) {
                label.setVisibility(View.GONE);
            }
        }

        // The license link is shown, and AdSettings notified, under the same check as openUrl, so
        // it appears only when it can open. Carrier builds relabel it to their terms.
        if (viewId == ViewIds.eula) {
            if (hasFullFeatures || hasRestrictedBrowser) {
                AdSettings.onEulaShown();
            } else {
                label.setVisibility(View.GONE);
            }
            if (VersionCompatibilityUtils.isKddi() || VersionCompatibilityUtils.isKddiAu()) {
                label.setText(StringResourceIds.kddi_terms_of_use);
            }
        }

        // The privacy link requires full features alone, unlike the license link, which also
        // accepts hasRestrictedBrowser.
        if (viewId == ViewIds.privacy_policy) {
            if (hasFullFeatures) {
                AdSettings.onPrivacyPolicyShown();
            } else {
                label.setVisibility(View.GONE);
            }
            if (VersionCompatibilityUtils.isKddi() || VersionCompatibilityUtils.isKddiAu()) {
                label.setText(StringResourceIds.kddi_privacy_policy);
            }
        }
    }
}
