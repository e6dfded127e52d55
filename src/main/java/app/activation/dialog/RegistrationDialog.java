/*
 * Base registration dialog that shows trial status, lets the user buy, enter a key or continue,
 * and reacts to purchase checks and activation results. onCreate inflates the layout, creates the
 * ActivationController and starts an asynchronous purchase check whose outcome arrives in
 * requestFinished. onStart and onWindowFocusChanged then pass stored keys to that controller, so
 * they rely on onCreate having run. The static helpers formatUrl and buildUrl turn URL templates
 * into the purchase link opened from the buy button. The dialog is its own dismiss listener, and
 * onDismiss either finishes the owner activity when premium has expired or forwards to the
 * listener given by the creator.
 */
package app.activation.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.about.StoreFactory;
import app.browser.LicenseConstants;
import app.config2.AdSettings2;
import b.a.d0.a.account.ServerUrls;
import app.files2.FontUtils;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.premium.GoPremiumHelper;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources.strings2.StyleResources;
import app.resources2.ViewIds;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.net.URLEncoder;
import java.util.Locale;

public class RegistrationDialog
        extends Dialog
        implements DialogInterface.OnDismissListener,
        View.OnClickListener,
        View.OnKeyListener,
        InAppPurchaseApi.RequestCallback,
        ActivationController.ActivationListener {

    public static final Integer NOT_APPLICABLE_CODE = -1304388682;
    /**
     * Resolved once when the class loads; onClick opens it for the about_info2 view.
     */
    public static final String helpUrl = ServerUrls.getHelpUrl();
    /**
     * These are static and non-final, so a change to them applies to all instances.
     */
    public static int trialTitleResId = StringResourceIds.welcome_trial_head_2;
    public static int trialMessageResId = StringResourceIds.welcome_trial_msg2_fc;

    /**
     * The creator's callback. It is called from onDismiss because the Dialog's own dismiss
     * listener slot holds this dialog.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Created in onCreate and used by onClick, onStart and onWindowFocusChanged, so it is null
     * until onCreate has run.
     */
    public ActivationController paymentHelper;
    /**
     * Set in onCreate from AppUtils.isPurchaseAllowed; it gates the help link in onClick.
     */
    public boolean canPurchase;
    public TextView enterKeyView;
    public TextView subtitleView;
    public TextView continueView;
    public View progressBar;

    public RegistrationDialog(Activity context, OnDismissListener onDismiss) {
        super(context, StyleResources.RegDlgTheme);
        setOwnerActivity(context);
        // Registering itself means every dismiss path ends in onDismiss, which then decides
        // whether the onDismiss passed in here is called.
        setOnDismissListener(this);
        this.dismissListener = onDismiss;
    }

    /**
     * Returns null for null. Otherwise it fills the template's first four format arguments with
     * the fixed shorts 4, 0 and 3 and the text Android, using Locale.US so numbers are not
     * localized.
     */
    public static String formatUrl(String url) {
        if (url == null)
            return null;

        return String.format(Locale.US, url, new Object[]{(short) 4, (short) 0, (short) 3, "Android"});
    }

    /**
     * Returns link unchanged when Debug.check accepts the non-null test and link starts with the
     * default store's URL prefix. Otherwise it fills the 14 positional placeholders of link with
     * locale, device, version and license data, with source as the 13th value.
     */
    public static String buildUrl(String link, String source) {
        String url = link;

        if (!Debug.check(link != null) || !link.startsWith(StoreFactory.getDefaultStore().getUrlPrefix())) {
            PackageInfo packageInfo = null;

            // A failure here is only printed, and the version then falls back to 0 and the version
            // name to "0" below.
            try {
                packageInfo = AppContext.get().getPackageManager().getPackageInfo(
                        AppContext.get().getPackageName(), 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String operator = DialogUtils.getOperatorName();
            String licenseLevelName = "";
            String hasRegistration = "";
            int expiredDays = 0;
            String schemeExt = "";

            // A throw anywhere in this block keeps whatever was already assigned, starting from
            // empty strings and 0 days. A registered license sends "true" with the payments
            // provider's getVersion value as expiredDays; an unregistered one sends "false" and
            // 330.
            try {
                licenseLevelName = LicenseManager.getInstance().getLicenseLevelName();
                expiredDays = LicenseManager.getInstance().getPaymentsProvider().getVersion();
                boolean bRegistered = LicenseManager.peekInstance().isRegistered();

                if (bRegistered) {
                    hasRegistration = "true";
                } else {
                    hasRegistration = "false";
                    expiredDays = 330;
                }

                // A null forced device id becomes an empty string because URLEncoder.encode below
                // does not accept null.
                schemeExt = LicenseManager.peekInstance().getForcedDeviceId();

                if (schemeExt == null) {
                    schemeExt = "";
                }
            } catch (Throwable e) {
            }

            String device = null;
            String langName = null;
            String countryName = null;
            String manufacturer = null;

            try {
                Locale locale = AppContext.get().getResources().getConfiguration().locale;
                device = VersionCompatibilityUtils.get().getDeviceName();
                manufacturer = Build.MANUFACTURER;

                if (locale != null) {
                    langName = locale.getLanguage();
                    countryName = locale.getCountry();

                    // An empty country from the configuration locale falls back to the default
                    // locale's country.
                    if (TextUtils.isEmpty(countryName)) {
                        countryName = Locale.getDefault().getCountry();
                    }
                }
            } catch (Throwable e) {
            }

            // Each remaining null is replaced by an empty string so the format call and the
            // encoders get non-null values.
            if (device == null) {
                device = "";
            }

            if (manufacturer == null) {
                manufacturer = "";
            }

            if (langName == null) {
                langName = "";
            }

            if (countryName == null) {
                countryName = "";
            }

            if (source == null) {
                source = "";
            }

            String appName = AdSettings2.getAppName();
            // versionCode fills the %5$d placeholder, so it must stay an int; it is 0 when the
            // package info was not read.
            int version = (packageInfo != null) ? packageInfo.versionCode : 0;

            try {
                // Argument order matches the placeholders: 1 language, 2 country, 3 device, 4
                // manufacturer, 5 versionCode, 6 the literal "0", 7 versionName, 8 app name, 9
                // operator, 10 hasRegistration, 11 license level name, 12 expiredDays, 13 source,
                // 14 forced device id. With the onClick template, an unregistered user gets
                // "&hasRegistration=false&registered=" followed by the level name and then
                // "&expiredDays=330".
                url = String.format(Locale.US,
                        link,
                        langName,
                        countryName,
                        URLEncoder.encode(device, "UTF-8"),
                        URLEncoder.encode(manufacturer, "UTF-8"),
                        version,
                        "0",
                        (packageInfo != null) ? URLEncoder.encode(packageInfo.versionName, "UTF-8") : "0",
                        appName, URLEncoder.encode(operator, "UTF-8"),
                        hasRegistration,
                        licenseLevelName, expiredDays, URLEncoder.encode(source, "UTF-8"),
                        URLEncoder.encode(schemeExt, "UTF-8"));
            } catch (Exception ex) {
                // On failure url keeps the raw link, so the caller receives the template with its
                // placeholders unfilled.
                Debug.checkThrowable(ex);
            }
        }

        return url;
    }

    public static void openUpdatesPage(Activity activity) {
        // Does nothing unless chats are enabled in AdSettings2. An empty updates URL only trips
        // Debug.check and opens nothing.
        if (AdSettings2.isChatsEnabled()) {
            String updateUrl = MonetizationUtils.getUpdatesUrl(MonetizationUtils.UpdatesOrigin.Settings);

            if (!TextUtils.isEmpty(updateUrl)) {
                AppUtils.startUrlActivity(activity, activity.getString(StringResourceIds.office_suite), updateUrl, "MenuUpdates", false, "UpdateFromSettings");
            } else {
                Debug.check(false);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        Activity activity = getOwnerActivity();
        String s="";

        s+=("activity:" + activity);
        // When premium has expired and an owner activity exists, the activity gets RESULT_OK and
        // finishes, and the creator's listener is not called. Otherwise the listener, if there is
        // one, is called and the owner activity is reattached through VersionCompatibilityUtils.
        if (LicenseManager.getInstance().isPremiumExpired() && activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (dismissListener != null) {
            dismissListener.onDismiss(dlg);
            VersionCompatibilityUtils.getInstance().attachActivity(getOwnerActivity());
        }
    }

    @Override
    public void onDialogResult(boolean succ) {
        // Only a successful result closes the dialog; on failure the dialog stays showing.
        if (succ) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id; any id not listed here is ignored.
        int id = view.getId();

        if (id == ViewIds.about_info2) {
            // The help page opens only when purchases were allowed at the time onCreate ran.
            if (canPurchase) {
                String url = helpUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                IntentUtils.startActivitySafely(this.getOwnerActivity(), intent);
            }
        } else if (id == ViewIds.enter_key_btn) {
            // Relies on the paymentHelper created in onCreate.
            paymentHelper.showKeyDialog(0);
        } else if (id == ViewIds.buy_btn) {
            AdSettings2.getLicenseCount();
            Activity activity = getOwnerActivity();

            AdSettings2.getLicenseCount();
            AdSettings2.getLicenseCount();
            AdSettings2.getLicenseCount();
            AdSettings2.getLicenseCount();

            // When purchases are not allowed, a long toast says the URL cannot be opened.
            if (AppUtils.isPurchaseAllowed()) {
                String safeSource = "registrationDialog";
                // The full link is the formatted purchase URL followed by the query built from the
                // template. The same query goes after the base purchase URL only when that
                // constant is set; otherwise null is passed on.
                String purchaseUrl = formatUrl(LicenseConstants.purchaseUrl);
                String params = buildUrl("&lang=%1$s&country=%2$s&device=%3$s&manufacturer=%4$s&version=%5$d&IMEI=%6$s&version_name=%7$s&channel=%8$s&operator=%9$s&hasRegistration=%10$s&registered=%11$s&expiredDays=%12$d&source=%13$s&id=%14$s", safeSource);
                String url = StringUtils.concatStringPair(purchaseUrl, params);

                String basePurchaseUrl = null;

                if (LicenseConstants.purchaseBaseUrl != null) {
                    basePurchaseUrl = formatUrl(LicenseConstants.purchaseBaseUrl) + params;
                }

                // When the concatenation yields null, Debug.check is tripped and nothing opens.
                if (url != null) {
                    AppUtils.startProUrlActivity((Activity) activity, activity.getString(StringResourceIds.app_pro_name), url, basePurchaseUrl, "registration_dialog");
                } else {
                    Debug.check(false);
                }
            } else {
                Toast.makeText(activity, StringResourceIds.unable_to_open_url, Toast.LENGTH_LONG).show();
            }
        } else if (id == ViewIds.continue_btn) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getOwnerActivity();
        // Purchase permission is read once here and cached for the help link in onClick.
        canPurchase = AppUtils.isPurchaseAllowed();
        paymentHelper = new ActivationController(activity, this, 2);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(LayoutRes.registration, null);

        String fontName = "Roboto-Medium";
        // Medium weight is used for the title and the three buttons, light weight for the subtitle
        // and the days-left text.
        FontUtils.applyTypefaceToViews(fontName, view, ViewIds.textView1, ViewIds.buy_btn, ViewIds.continue_btn, ViewIds.enter_key_btn);
        fontName = "Roboto-Light";
        FontUtils.applyTypefaceToViews(fontName, view, ViewIds.textView2, ViewIds.days_left);
        setContentView(view);

        TextView daysLeftView = (TextView) view.findViewById(ViewIds.days_left);

        AdSettings2.canShowAds();

        // When VersionCompatibilityUtils flags this variant, the days-left text is removed from
        // the layout. Otherwise it shows the no-days text once premium has expired, or else the
        // remaining day count formatted with Locale.US; for example, 5 remaining days puts 5 into
        // the x_days_left_in_trial string.
        if (VersionCompatibilityUtils.isKddiPro()) {
            daysLeftView.setVisibility(View.GONE);
        } else {
            String daysString2;

            if (LicenseManager.getInstance().isPremiumExpired()) {
                daysString2 = AppContext.get().getString(StringResourceIds.no_days_left_in_trial);
            } else {
                Application application = AppContext.get();
                Locale locale = Locale.US;
                int remainingDays2 = LicenseManager.getInstance().getRemainingDays();
                daysString2 = String.format(locale, application.getString(StringResourceIds.x_days_left_in_trial), new Object[]{remainingDays2});
            }
            daysLeftView.setText(daysString2);
        }

        TextView txt1 = (TextView) view.findViewById(ViewIds.textView1);

        AdSettings2.canShowAds();

        subtitleView = (TextView) view.findViewById(ViewIds.textView2);
        AdSettings2.canShowAds();

        if (VersionCompatibilityUtils.isKddiPro()) {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        TextView buy = (TextView) findViewById(ViewIds.buy_btn);

        AdSettings2.canShowAds();
        AdSettings2.getLicenseCount();
        buy.setOnClickListener(this);
        enterKeyView = (TextView) findViewById(ViewIds.enter_key_btn);

        // The enter-key label is upper-cased using the view's current locale, so that locale's
        // case rules apply.
        String enterButtonText = enterKeyView.getText().toString().toUpperCase(view.getResources().getConfiguration().locale);
        enterKeyView.setText(enterButtonText);
        enterKeyView.setOnClickListener(this);

        continueView = (TextView) findViewById(ViewIds.continue_btn);
        continueView.setOnClickListener(this);

        if (VersionCompatibilityUtils.isKddiPro()) {
            continueView.setVisibility(View.INVISIBLE);
        } else {
            // Continue is offered only while premium has not expired. Once it has expired the
            // button is GONE, in line with onDismiss, which then finishes the owner activity.
            if (!LicenseManager.getInstance().isPremiumExpired()) {
                AdSettings2.canShowAds();
                continueView.setVisibility(View.VISIBLE);
            } else {
                continueView.setVisibility(View.GONE);
            }
        }

        progressBar = findViewById(ViewIds.progress_bar);

        if (VersionCompatibilityUtils.isKddiPro()) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (VersionCompatibilityUtils.isKddiPro()) {
            ViewUtils.show(progressBar);
        }

        // Starts the asynchronous purchase check with this dialog as the callback; the result
        // comes back through requestFinished.
        GoPremiumHelper.checkPurchasedAsync(RegistrationDialog.this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A stored key is submitted in a post to the main handler, so submitKey runs after onStart
        // returns rather than inside it.
        final String key = LicenseManager.getInstance().readResourceKey();

        if (key != null) {
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    paymentHelper.submitKey(key);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When focus returns with a pending confirmation, the saved flag is cleared first. Then,
        // on tablet layouts only, the held licenseKey is submitted again if it is non-null.
        if (hasFocus) {
            if (paymentHelper.confirmed) {
                paymentHelper.saveConfirmation(false);

                if (DialogUtils.isTabletLayout()) {
                    String licenseKey = paymentHelper.licenseKey;
                    if (licenseKey != null) {
                        paymentHelper.submitKey(licenseKey);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter dismisses the dialog and consumes the event; any other key returns false so normal
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void requestFinished(int responseCode) {
        // Read before the branch and kept final so the Runnable below can use it.
        final int messageResId = LicenseManager.peekInstance().getPaymentsProvider().getMessageResId();

        // Only response code 7 is acted on, and only while the dialog is showing; other codes and
        // a hidden dialog are ignored. Once the license has loaded, an unregistered user gets the
        // provider's message as a long toast (skipped when VersionCompatibilityUtils flags the
        // variant) and the dialog is dismissed. A registered user keeps it open.
        if (responseCode == 7) {
            if (isShowing()) {
                LicenseManager.peekInstance().runAfterLicenseLoad(new Runnable() {
                    @Override
                    public void run() {
                        if (!VersionCompatibilityUtils.isKddiPro()) {
                            if (!LicenseManager.peekInstance().isRegistered()) {
                                Toast.makeText(AppContext.get(), messageResId, Toast.LENGTH_LONG).show();
                            }
                        }

                        if (!LicenseManager.peekInstance().isRegistered()) {
                            RegistrationDialog.this.dismiss();
                        }
                    }
                }, 0L);
            }
        }
    }

}// class RegistrationDialog
