/*
 * Keeps one process-wide licence record, built on first getInstance from the "licenseManager"
 * preferences and written back by saveLicense after each change. Queries such as isPremium derive
 * everything from premiumActivationType and premiumValidTo on each call, so an end date in the
 * past makes premium lapse with no write. Changes come from key grants, store or web payment
 * verification and the account server's features answer (LicenseQueryCallback). Each updates the
 * fields under the instance monitor, saves them and sends a licence broadcast. While a recheck
 * runs, loaded is false and runAfterLicenseLoad queues tasks; onLoadDone posts them to the main
 * thread once it ends.
 */
package app.inapp.googleplay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.about.NamedItem;
import app.async.BackgroundTask2;
import app.browser.LicenseConstants;
import app.logging.Logger;
import app.premium.PremiumUtils;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.filemao.R;
import com.fenlerel.login.ILogin;
import com.fenlerel.registration2.types.LicenseLevel;
import com.fenlerel.registration2.types.PricingPlan;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the licence state of this install. A fresh install is free; premium is set only by the
 * purchase and registration flow (store purchases verified with the account server, web payments,
 * licence keys checked by the key server) and is kept in the "licenseManager" preferences.
 * Activation types: 2 licence key, 6 and 8 store in-app, 11 account features, 12 debug SKU,
 * 14 unsaved store payment, 16 web payment, 17 extra payment, 18 default payment.
 */
public class LicenseManager {

    public static final String savedIapsPrefsName = "savedIaps";
    public static final String savedPaymentsPrefsName = "savedPayments";
    public static final String savedOneOffsPrefsName = "savedOneOffs";
    public static final String paymentInfoPrefsName = "paymentInfo";
    public static final String separator = "|";
    /**
     * String.hashCode can be negative, so this decimal text may begin with a minus sign.
     */
    public static final String packageHash = String.valueOf(AppContext.get().getPackageName().hashCode());
    public static final Object licenseLock = new Object();
    /**
     * Payments debugging (DebugFlags.DEBUG_PAYMENTS_SUPPORTED): test payments stored on the device
     * count as owned and the payments dialog opens. Off unless debugging.
     */
    public static final boolean paymentsSupported = DebugFlags.DEBUG_PAYMENTS_SUPPORTED.on;
    /** Debug builds only: a long press shows the premium screen. */
    public static final boolean premiumDebug = false;
    public static volatile boolean userLoggedIn;
    /**
     * Set to true when a LicenseQueryCallback is built and back to false in its finish. It is
     * volatile because the query is created and answered on different threads, and static, so
     * overlapping queries share one flag.
     */
    public static volatile boolean fetchInProgress;

    static final String PREFS_NAME = "licenseManager";
    /**
     * 24 hours in milliseconds (86,400,000); reloadLicense(false) rechecks only once lastCheck is
     * older than this.
     */
    static final long RECHECK_INTERVAL = 24L * 60 * 60 * 1000;
    /**
     * Same length as RECHECK_INTERVAL, used for day arithmetic: getDaysLeft, the 30-day months of
     * grantKey and PaymentsProvider.getVersion.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Set once, lazily, under the class lock in getInstance; peekInstance reads it without
     * creating it.
     */
    private static LicenseManager instance;
    /**
     * Bound to the main looper, so toasts, queued after-load tasks and PremiumClearRunnable run on
     * the UI thread whatever thread posts them.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 0 means no premium; any other value is one of the activation types and, together with
     * premiumValidTo, decides isPremium.
     */
    public int premiumActivationType;
    public int activationType;
    public boolean registered;
    public String activationMailCode = "";
    public String premiumActivationMailCode = "";
    public String installerPackageName;
    public String referrerString;
    public ExtraData extraData;
    public int configLevel = -1;
    /**
     * Lets reloadAfterPermission act once per instance; it is not saved, so a new process may act
     * again.
     */
    public boolean reloadAfterPermissionDone;
    public String licenseKey;
    public boolean licenseActive;
    public int licenseType;
    public int licenseLevel;
    public String channel = LicenseConstants.channel;
    /**
     * These four fields always hold the same object, because setPlan assigns all of them together.
     */
    public PricingPlan pricingPlan;
    public PricingPlan licenseInfo;
    public PricingPlan license;
    public PricingPlan info;
    /**
     * Final, so screens may keep the reference; setPlan refreshes storageOffer in place.
     */
    public final PricingHolder pricingHolder = new PricingHolder();

    /**
     * Epoch milliseconds at which premium ends; 0 means it has no end.
     */
    long premiumValidTo;
    boolean trial;
    boolean autoRenew;
    boolean pendingPurchase;
    /**
     * False while a server recheck is running; runAfterLicenseLoad queues tasks until onLoadDone
     * sets it again.
     */
    boolean loaded;
    /**
     * Time of the last finished load, used against RECHECK_INTERVAL; expireLastCheck resets it to
     * 0 to force the next recheck.
     */
    long lastCheck;
    /**
     * Name of the server's validity-source value; isKeyValiditySource compares it with "key".
     */
    String validitySource;
    /**
     * A random UUID made on the first load and kept in preferences, so it stays the same across
     * restarts.
     */
    String uniqueDeviceId;
    /**
     * The platform ANDROID_ID, read again on each load and by regenerateDeviceId; when empty,
     * getHashDeviceId falls back to uniqueDeviceId.
     */
    String regenDeviceId;
    /**
     * The feature map of the server's best answer; null when none was received or premium was
     * cleared.
     */
    Map<String, String> features;
    /**
     * Guarded by this object's monitor; onLoadDone copies and clears it under that lock.
     */
    final List<Runnable> afterLoad = new ArrayList<>();
    final PaymentsProvider paymentsProvider = new PaymentsProvider();
    final Dispatcher dispatcher = new Dispatcher();

    /**
     * Starts with an empty plan so pricingPlan is never null; with premiumActivationType still 0,
     * setPlan leaves licenseLevel at 0.
     */
    LicenseManager() {
        setPlan(new PricingPlan());
    }

    public static synchronized LicenseManager peekInstance() {
        return instance;
    }

    /**
     * The check and creation happen under the class lock, so only one instance is ever made, and
     * the first caller's thread also runs loadLicense and its preference reads.
     */
    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            LicenseManager manager = new LicenseManager();
            instance = manager;
            manager.loadLicense(null);
        }
        return instance;
    }

    /**
     * get, initInstance, ensureInitialized and getLicense all go through getInstance, so they
     * create and load the manager on first use, while getInstance2 only peeks.
     */
    public static LicenseManager get() {
        return getInstance();
    }

    public static LicenseManager initInstance() {
        return getInstance();
    }

    /** The manager if it was created already; callers that run early must not create it. */
    public static LicenseManager getInstance2() {
        return peekInstance();
    }

    public static void ensureInitialized() {
        getInstance();
    }

    public static LicenseManager getLicense() {
        return getInstance();
    }

    public static void log(int priority, String tag, String message) {
        Logger.logMessage(priority, tag, message);
    }

    /**
     * Codes not listed come back as "type" plus the number, e.g. 5 gives "type5"; DefaultPayment
     * takes the name of 18, "default".
     */
    public static String activationTypeName(int type) {
        switch (type) {
            case 0: return "none";
            case 2: return "key";
            case 6: return "inapp";
            case 8: return "inapp_restore";
            case 11: return "features";
            case 12: return "debug";
            case 14: return "inapp_unsaved";
            case 16: return "web";
            case 17: return "extra";
            case 18: return "default";
            default: return "type" + type;
        }
    }

    /** The product ids whose features the account server is asked for. */
    public static List getPackageNames(LicenseManager manager, boolean hasNonFontsPayment) {
        // The app's own package name is always first; the premium product id is added second only
        // for a non-fonts payment.
        ArrayList<String> names = new ArrayList<>();
        names.add(AppContext.get().getPackageName());
        if (hasNonFontsPayment)
            names.add("FILECOMMANDER_PREMIUM");
        return names;
    }

    public static void runTasks(LicenseManager manager, List<BackgroundTask2> tasks) {
        // AsyncTask.SERIAL_EXECUTOR is shared by the whole process, so these tasks run one at a
        // time in list order, after any serial tasks queued earlier.
        for (BackgroundTask2 task : tasks)
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static void showPaymentSaved(LicenseManager manager, Payments.PaymentIn payment) {
        log(Log.DEBUG, "Licenses", "payment saved " + payment.getId());
        // The last saved payment id is kept under "lastSavedPayment" in the paymentInfo
        // preferences, replacing the one before.
        PrefsHelper.getPrefs(paymentInfoPrefsName).edit().putString("lastSavedPayment", payment.getId()).apply();
        // Posted to the main thread because this may be called from a background task, and a toast
        // must be shown from a looper thread.
        mainHandler.post(() -> Toast.makeText(AppContext.get(), R.string.payment_saved, Toast.LENGTH_SHORT).show());
    }

    /** Registers download protection for the given account, or for the signed-in one. */
    public static void startDownloadProtection(String email) {
        // A given email wins; the signed-in account is used only when the argument is null or
        // empty, and no thread starts when both are empty.
        String account = email;
        ILogin login = AppContext.getLogin();
        if (TextUtils.isEmpty(account) && login != null)
            account = login.getAccountEmail();
        if (!TextUtils.isEmpty(account))
            new DownloadProtectionThread(account).start();
    }

    public static boolean isThirteenDigitCode(String text) {
        // Dashes and spaces are removed before matching, e.g. "123-4567 890123" becomes
        // "1234567890123", 13 digits, so true; any other character makes it false.
        return text != null && text.replace("-", "").replace(" ", "").matches("\\d{13}");
    }

    public static boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the account server says the current licence comes from a key. */
    public static boolean isKeyValiditySource() {
        LicenseManager manager = peekInstance();
        // Uses peekInstance so this check never creates or loads the manager; it is false until
        // one exists.
        return manager != null && manager.isPremium() && "key".equals(manager.validitySource);
    }

    public static void showPremiumDialog(Activity activity) {
        PremiumUtils.startGoPremiumFCActivity(activity, "debug");
    }

    // ----- state -----

    SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * licenseLevel takes the plan's level only while isPremium is already true, so callers set
     * premiumActivationType and premiumValidTo before calling this; otherwise the level would stay
     * 0.
     */
    void setPlan(PricingPlan plan) {
        pricingPlan = plan;
        licenseInfo = plan;
        license = plan;
        info = plan;
        // The holder object stays the same and only its value changes, so a reference kept
        // elsewhere sees the new plan's storage.
        pricingHolder.storageOffer = plan.storageSize;
        licenseLevel = isPremium() && plan.licenseLevel != null ? plan.licenseLevel.ordinal() : 0;
    }

    /** Reads the saved state; the argument is unused. */
    public synchronized void loadLicense(Object unused) {
        SharedPreferences p = prefs();
        uniqueDeviceId = p.getString("uniqueDeviceId", null);
        // Created only when missing and saved at once, so later loads reuse the same id.
        if (uniqueDeviceId == null) {
            uniqueDeviceId = UUID.randomUUID().toString();
            p.edit().putString("uniqueDeviceId", uniqueDeviceId).apply();
        }
        // ANDROID_ID can be null or empty; isInvalidDeviceId reports that case.
        regenDeviceId = Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        premiumActivationType = p.getInt("premiumActivationType", 0);
        premiumValidTo = p.getLong("premiumValidTo", 0);
        trial = p.getBoolean("trial", false);
        autoRenew = p.getBoolean("autoRenew", false);
        registered = p.getBoolean("registered", false);
        pendingPurchase = p.getBoolean("pendingPurchase", false);
        activationMailCode = p.getString("activationMailCode", "");
        premiumActivationMailCode = p.getString("premiumActivationMailCode", "");
        licenseKey = p.getString("licenseKey", null);
        licenseType = p.getInt("licenseType", 0);
        licenseActive = p.getBoolean("licenseActive", false);
        validitySource = p.getString("validitySource", null);
        lastCheck = p.getLong("lastCheck", 0);
        // The referrer is read from a separate preferences file opened in multi-process mode, not
        // from PREFS_NAME.
        referrerString = AppContext.get().getSharedPreferences("referrerPrefs", Context.MODE_MULTI_PROCESS).getString("referrer", null);
        installerPackageName = p.getString("installer", null);
        // The installer is looked up only until it is known; a null answer is not saved, so the
        // lookup repeats on the next load.
        if (installerPackageName == null) {
            installerPackageName = AppContext.get().getPackageManager().getInstallerPackageName(AppContext.get().getPackageName());
            if (installerPackageName != null)
                p.edit().putString("installer", installerPackageName).apply();
        }
        String extra = p.getString("extraData", null);
        extraData = extra != null ? new ExtraData(extra) : null;
        String origin = p.getString("planOrigin", null);
        PricingPlan plan = new PricingPlan();
        // A plan is rebuilt only when an origin was saved and premium was on; otherwise the empty
        // default plan is used.
        if (origin != null && premiumActivationType != 0) {
            plan = PricingPlan.createDefault(PricingPlan.Origin.valueOf(origin));
            // An unknown or missing level name leaves the default plan's level; a missing storage
            // key keeps the default plan's size.
            LicenseLevel level = LicenseLevel.fromString(p.getString("planLevel", null));
            if (level != null) {
                plan.licenseLevel = level;
                plan.level = level;
            }
            plan.storageSize = p.getLong("planStorage", plan.storageSize);
        }
        setPlan(plan);
        // Set last, so a task checking loaded runs only after every field above is read.
        loaded = true;
    }

    /**
     * Mirrors the keys read by loadLicense, except "installer" and "uniqueDeviceId", which
     * loadLicense writes itself; apply writes in the background.
     */
    public synchronized void saveLicense() {
        SharedPreferences.Editor e = prefs().edit();
        e.putInt("premiumActivationType", premiumActivationType);
        e.putLong("premiumValidTo", premiumValidTo);
        e.putBoolean("trial", trial);
        e.putBoolean("autoRenew", autoRenew);
        e.putBoolean("registered", registered);
        e.putBoolean("pendingPurchase", pendingPurchase);
        e.putString("activationMailCode", activationMailCode);
        e.putString("premiumActivationMailCode", premiumActivationMailCode);
        e.putString("licenseKey", licenseKey);
        e.putInt("licenseType", licenseType);
        e.putBoolean("licenseActive", licenseActive);
        e.putString("validitySource", validitySource);
        e.putLong("lastCheck", lastCheck);
        // Only the original JSON is stored, and ExtraData parses it again on load.
        e.putString("extraData", extraData != null ? extraData.json : null);
        // Of the plan only origin, level and storage are kept; the other plan fields come back
        // from createDefault on the next load.
        e.putString("planOrigin", pricingPlan.origin != null ? pricingPlan.origin.name() : null);
        e.putString("planLevel", pricingPlan.licenseLevel != null ? pricingPlan.licenseLevel.name() : null);
        e.putLong("planStorage", pricingPlan.storageSize);
        e.apply();
    }

    /** Reloads the saved state; true when a key licence is loaded. */
    public boolean reloadLicense() {
        loadLicense(null);
        // The result tells only whether a licence key is stored, not whether premium is active.
        return hasLicense();
    }

    /** Rechecks with the account server once the last check is older than a day, or when forced. */
    public void reloadLicense(boolean force) {
        // For example lastCheck 0 always rechecks, while a check an hour old is skipped unless
        // forced.
        if (force || System.currentTimeMillis() - lastCheck > RECHECK_INTERVAL)
            reloadLicenseNow(false);
    }

    public void reloadLicenseNow(boolean notify) {
        ILogin login = AppContext.getLogin();
        // With nobody signed in there is no server to ask: onLoadDone still stamps lastCheck and
        // releases queued tasks.
        if (login == null || !login.isSignedIn()) {
            onLoadDone();
            return;
        }
        synchronized (this) {
            // Cleared before the recheck starts, so tasks given to runAfterLicenseLoad from now on
            // wait for it.
            loaded = false;
        }
        LicenseOptions options = new LicenseOptions(notify);
        // onLoadDone is passed as the completion, so it sets loaded again and posts the queued
        // tasks.
        new RecheckRunnable(dispatcher, new PremiumRecheckRunnable(this, options, this::onLoadDone), options).run();
    }

    public void expireLastCheck() {
        // With lastCheck at 0 the next reloadLicense(false) is due at once; the reset is saved so
        // it also holds after a restart.
        lastCheck = 0;
        saveLicense();
    }

    public void reloadAfterPermission() {
        // Acts only once, and only after READ_PHONE_STATE is granted; it then rereads the device
        // id and rechecks if a day has passed.
        if (!reloadAfterPermissionDone && isPermissionGranted()) {
            reloadAfterPermissionDone = true;
            regenerateDeviceId();
            reloadLicense(false);
        }
    }

    void onLoadDone() {
        List<Runnable> pending;
        // Copied and cleared under the lock so a task added concurrently either lands in this
        // batch or sees loaded true, and none is run twice.
        synchronized (this) {
            loaded = true;
            lastCheck = System.currentTimeMillis();
            pending = new ArrayList<>(afterLoad);
            afterLoad.clear();
        }
        // Saving and posting happen outside the lock; each queued task then runs on the main
        // thread, in the order it was added.
        saveLicense();
        for (Runnable r : pending)
            mainHandler.post(r);
    }

    public void runAfterLicenseLoad(Runnable task, long delay) {
        synchronized (this) {
            // The check and the add share the lock with onLoadDone, so a task cannot be added just
            // after the queue was drained and left waiting.
            if (!loaded) {
                // A delayed task is wrapped so that its delay counts from the end of loading, not
                // from now.
                afterLoad.add(delay > 0 ? () -> mainHandler.postDelayed(task, delay) : task);
                return;
            }
        }
        mainHandler.postDelayed(task, delay);
    }

    public void postWhenReady(Runnable task) {
        runAfterLicenseLoad(task, 0);
    }

    // ----- queries -----

    public boolean isPremium() {
        // For example type 2 with premiumValidTo 0 stays premium, while type 6 with an end date
        // already past is not.
        return premiumActivationType != 0 && (premiumValidTo == 0 || System.currentTimeMillis() < premiumValidTo);
    }

    public boolean isLicenseValid() {
        return isPremium();
    }

    public boolean isPremiumActive() {
        return isPremium();
    }

    public boolean isLicensed() {
        return isPremium();
    }

    public boolean hasLicense() {
        // True for any non-empty stored key, whether or not that key is still active.
        return !TextUtils.isEmpty(licenseKey);
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isExpired() {
        // The opposite of isPremium among states with a non-zero type: an end date exists and has
        // passed; type 0 is never expired.
        return premiumActivationType != 0 && premiumValidTo != 0 && System.currentTimeMillis() >= premiumValidTo;
    }

    public boolean isPremiumExpired() {
        return isExpired();
    }

    public boolean isTrial() {
        return trial && isPremium();
    }

    public boolean isTrialExpired() {
        return trial && isExpired();
    }

    public boolean isTrialTestA() {
        // Does not check expiry, so it stays true after a type-6 trial ends.
        return trial && premiumActivationType == 6;
    }

    public int getDaysLeft() {
        if (premiumValidTo == 0 || !isPremium())
            return 0;
        // Rounds up to whole days: 1.5 days left gives 2, and one millisecond left gives 1.
        return (int) ((premiumValidTo - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    public int getRemainingDays() {
        return getDaysLeft();
    }

    public int getTrialDaysLeft() {
        return isTrial() ? getDaysLeft() : 0;
    }

    /** This package is the paid edition, which runs a trial before asking to buy. */
    public boolean isPackagePremium() {
        // Depends only on the level packaged in the app constants, not on any purchase.
        return LicenseLevel.fromValue(LicenseConstants.licenseLevel) != LicenseLevel.free;
    }

    public boolean isPayPalPremium() {
        // The web payment counts as this kind when its raw JSON text contains "paypal" anywhere.
        return isPremium() && premiumActivationType == 16 && extraData != null && extraData.json.contains("paypal");
    }

    public boolean isWebIapPremium() {
        return isPremium() && (premiumActivationType == 16 || premiumActivationType == 17);
    }

    public boolean isMsConnectPremium() {
        return isPremium() && premiumActivationType == 11;
    }

    public boolean isMsConfigActive() {
        // Looks only at whether the "productKey" entry exists in the proxyRestrictions
        // preferences, not at its value.
        return AppContext.get().getSharedPreferences("proxyRestrictions", Context.MODE_PRIVATE).contains("productKey");
    }

    public boolean isMsConfigLicense() {
        return isPremium() && premiumActivationType == 2 && isMsConfigActive();
    }

    public boolean hasPremiumWithAce() {
        // && binds tighter than ||, so this needs premium plus either the extra-data flag or an
        // "ACE" entry in features.
        return isPremium() && (extraData != null && extraData.aceEnabled || features != null && features.containsKey("ACE"));
    }

    /** A default payment (type 18) keeps ads on. */
    public boolean allowsAds() {
        // Looks only at the type, not at expiry.
        return premiumActivationType == 18;
    }

    public boolean isLite() {
        // True for a premium state whose plan level is free.
        return isPremium() && pricingPlan.licenseLevel == LicenseLevel.free;
    }

    public boolean hasPendingPurchase() {
        return pendingPurchase;
    }

    public boolean shouldShowPaypalLogin() {
        ILogin login = AppContext.getLogin();
        return isPayPalPremium() && login != null && !login.isSignedIn();
    }

    public String getPremiumFeature(String name) {
        return features != null ? features.get(name) : null;
    }

    public int getLicenseType() {
        // Returns 2 for any premium state and 0 otherwise, whatever the stored licenseType field
        // holds.
        return isPremium() ? 2 : 0;
    }

    public int getPricingPlanType() {
        return licenseLevel;
    }

    public String getLicenseLevelName() {
        return LicenseLevel.fromValue(licenseLevel).name();
    }

    public String getLicenseName() {
        // For example a key licence at premium level gives "key:premium"; without premium it is
        // "free".
        return isPremium() ? activationTypeName(premiumActivationType) + ":" + getLicenseLevelName() : "free";
    }

    public PaymentsProvider getPaymentsProvider() {
        return paymentsProvider;
    }

    public PaymentsProvider getRegistration() {
        return paymentsProvider;
    }

    public String getForcedDeviceId() {
        return uniqueDeviceId;
    }

    public String getUniqueDeviceId() {
        return uniqueDeviceId;
    }

    public String getRegenDeviceId() {
        return regenDeviceId;
    }

    public boolean isInvalidDeviceId() {
        return TextUtils.isEmpty(regenDeviceId);
    }

    public void regenerateDeviceId() {
        regenDeviceId = Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        return getHashDeviceId();
    }

    public String getHashDeviceId() {
        // Prefers ANDROID_ID and falls back to the stored UUID, so the hash stays stable when
        // ANDROID_ID is unreadable.
        String id = TextUtils.isEmpty(regenDeviceId) ? uniqueDeviceId : regenDeviceId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(id.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the unhashed id is returned instead of null.
            return id;
        }
    }

    /** The licence key packaged with the app as a raw resource "license_key", if any. */
    public String readResourceKey() {
        Context context = AppContext.get();
        int id = context.getResources().getIdentifier("license_key", "raw", context.getPackageName());
        // getIdentifier returns 0 when the app has no such raw resource.
        if (id == 0)
            return null;
        try (java.io.InputStream is = context.getResources().openRawResource(id)) {
            byte[] buf = new byte[64];
            // A single read of at most 64 bytes; longer content is cut, and empty content or a
            // failure gives null.
            int n = is.read(buf);
            return n > 0 ? new String(buf, 0, n, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ----- changes through the purchase and registration flow -----

    /** Types PurchaseVerifyTask grants when no account can be asked; a default payment (18) stands for no purchase, so never. */
    public boolean needsServerResponse(int type) {
        // Types 11, 14 and 18 never need a server answer for that case.
        return type != 11 && type != 14 && type != 18;
    }

    public void setPremiumFromPurchases(int type, List payments) {
        setPremiumPurchasedWithInApp(type, payments, null);
    }

    /** Verifies store or web payments with the account server, which then sets the features. */
    public void setPremiumPurchasedWithInApp(int type, List payments, ExtraData extra) {
        // An empty or null list changes nothing and starts nothing.
        if (payments == null || payments.isEmpty())
            return;
        ILogin login = AppContext.getLogin();
        if (login == null || login.getUserInfo() == null) {
            // With no user info the purchase is marked pending and saved, so hasPendingPurchase
            // survives a restart.
            pendingPurchase = true;
            saveLicense();
        }
        if (login != null)
            new PurchaseVerifyTask(this, login, type, payments, true, () -> notifyLicenseChanged(), extra).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public synchronized void setPremiumPurchased(int type, ExtraData extra, List payments, PricingPlan plan) {
        premiumActivationType = type;
        extraData = extra;
        // Reset first so the loop can keep the latest end among the payments, e.g. ends at 1000
        // and 5000 give 5000; payments without an end leave 0, no end.
        premiumValidTo = 0;
        trial = false;
        pendingPurchase = false;
        if (payments != null) {
            // Entries that are not payment records are skipped; trial is set when any payment's
            // cached price has a free trial period.
            for (Object o : payments) {
                if (o instanceof Payments.PaymentIn) {
                    Payments.PaymentIn payment = (Payments.PaymentIn) o;
                    Date to = payment.getValidTo();
                    if (to != null && to.getTime() > premiumValidTo)
                        premiumValidTo = to.getTime();
                    com.fenlerel.registration2.InAppPurchaseApi.Price price = GooglePlayInAppBilling.getCachedPrice(payment.getInAppItemId());
                    if (price != null && price.getFreeTrialPeriod() != null)
                        trial = true;
                }
            }
        }
        // setPlan runs after the type and dates are set, so licenseLevel takes the new plan's
        // level.
        setPlan(plan);
        saveLicense();
        notifyLicenseChanged();
    }

    public void clearPremium(int type, PricingPlan plan, boolean recheck, LicenseOptions options) {
        synchronized (this) {
            // Clears only a matching type, or on a recheck any type except a key licence (2), so a
            // recheck never removes a key; the plan is replaced either way.
            if (premiumActivationType != 0 && (premiumActivationType == type || recheck && premiumActivationType != 2)) {
                premiumActivationType = 0;
                premiumValidTo = 0;
                trial = false;
                features = null;
                validitySource = null;
            }
            setPlan(plan);
            saveLicense();
        }
        // Broadcasts outside the lock; a null options always notifies.
        if (options == null || options.notify)
            notifyLicenseChanged();
    }

    public void unsetPremium(int type) {
        clearPremium(type, new PricingPlan(), false, null);
    }

    public void unsetPremiumPurchaseWithInApp(int type, boolean notify) {
        clearPremium(type, new PricingPlan(), false, new LicenseOptions(notify));
    }

    public void grantTimedPremium(String key) {
        grantKey(key, 0, false);
    }

    public void grantPremiumMonths(String key, int months) {
        grantKey(key, months, false);
    }

    public void grantPremiumMonthsAutoRenew(String key, int months) {
        grantKey(key, months, true);
    }

    /** A key the key server accepted: premium for the months it gave, or without end. */
    synchronized void grantKey(String key, int months, boolean renew) {
        licenseKey = key;
        licenseType = 2;
        licenseActive = true;
        registered = true;
        autoRenew = renew;
        premiumActivationType = 2;
        // Months count as 30 days, e.g. 12 months give 360 days; 30L keeps the product in long
        // arithmetic. Zero months means no end.
        premiumValidTo = months > 0 ? System.currentTimeMillis() + months * 30L * DAY : 0;
        trial = false;
        PricingPlan plan = PricingPlan.createDefault(PricingPlan.Origin.packageName);
        plan.licenseLevel = LicenseLevel.premium;
        plan.level = LicenseLevel.premium;
        setPlan(plan);
        saveLicense();
        notifyLicenseChanged();
    }

    /** A managed-configuration product key: checked with the key server like a typed key. */
    public void startPreloadedCodeCheck(String productKey, String deviceId) {
        new LicenseCheckThread(new LicenseCheckListener() {
            @Override
            public void onLicense(int code, int extra) {
                // Code 0 grants premium without end; code 6 grants the number of months in extra,
                // accepted only from 1 to 240. Other codes change nothing.
                if (code == 0)
                    grantTimedPremium(productKey);
                else if (code == 6 && extra >= 1 && extra <= 240)
                    grantPremiumMonths(productKey, extra);
            }

            @Override
            public void onError(Throwable throwable) {
                log(Log.DEBUG, "Licenses", "preloaded code check failed " + throwable);
            }

            @Override
            public void onCancel2() {
                log(Log.DEBUG, "Licenses", "preloaded code check cancelled");
            }
        }, productKey, regenDeviceId, deviceId, true, 0).start();
    }

    /** Sends a payment record for the paid edition to the account server, which decides. */
    public void applyForcedPremium() {
        // Only the paid edition, not already premium and with a signed-in user, sends the record;
        // the server's answer decides premium.
        if (!isPackagePremium() || isPremium())
            return;
        ILogin login = AppContext.getLogin();
        if (login == null || !login.isSignedIn())
            return;
        ArrayList<Payments.PaymentIn> list = new ArrayList<>(1);
        list.add(new ForcedPayment());
        // Sent as type 14 with onLoadDone as the completion, so tasks waiting for the licence are
        // released afterwards.
        new PurchaseVerifyTask(this, login, 14, list, true, this::onLoadDone, null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void onExpiredPremiumShown() {
        // The expiry that was shown is stored, so a later end date can be told apart from one
        // already shown.
        PrefsHelper.getPrefs(paymentInfoPrefsName).edit().putLong("expiredShown", premiumValidTo).apply();
    }

    public void showAccount(boolean fromCard) {
        ILogin login = AppContext.getLogin();
        Activity activity = AppContext.get().requireActivity();
        // Nothing opens when there is no login or no current activity.
        if (login != null && activity != null)
            login.startRedirect(activity, ILogin.LoginRedirectType.DASHBOARD, com.fenlerel.monetization.MonetizationUtils::onRedirectResult);
    }

    public void notifyLicenseChanged() {
        // The broadcast carries isPremium and licenseLevel as they are at this moment.
        BannerReceiver.sendLicenseBroadcast(isPremium(), getPricingPlanType());
    }

    public void notifyLicenseChanged(boolean forced, Object unused1, Object unused2) {
        notifyLicenseChanged();
    }

    /** Another component saw a licence broadcast: reread the saved state. */
    public void onLicenseChanged(boolean premium, int level) {
        // Both arguments are ignored; the saved preferences are the source of truth, so the state
        // is read again.
        loadLicense(null);
    }

    public void onLicenseChanged(int newLicenseLevel) {
        // A new level is taken only while premium; otherwise licenseLevel stays 0.
        licenseLevel = isPremium() ? newLicenseLevel : 0;
    }

    // ----- nested types -----

    /** The storage the current plan offers. */
    public static class PricingHolder {
        public long storageOffer;
    }

    /** How a clear or recheck reports its result. */
    public static class LicenseOptions {
        public final boolean notify;

        public LicenseOptions(boolean notify) {
            this.notify = notify;
        }
    }

    /** Runs recheck tasks on a background thread. */
    public class Dispatcher {
        public void dispatch(Runnable task, LicenseOptions options) {
            // Options is not read; each task is queued on the process-wide serial executor.
            new BackgroundTask2(task).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Extra data of a web or redeemed payment, kept as the JSON it came in: "mailCode",
     * "registered", "aceEnabled", "lastDay" (days since the epoch) and "downloadProtection".
     */
    public static class ExtraData {
        public final String json;
        public String mailCode;
        public boolean registered;
        public boolean aceEnabled;
        public long lastDay;
        public boolean downloadProtection;

        public ExtraData(String json) {
            // A null argument is treated as an empty object, so json is never null.
            this.json = json != null ? json : "{}";
            try {
                org.json.JSONObject o = new org.json.JSONObject(this.json);
                mailCode = o.optString("mailCode", "");
                registered = o.optBoolean("registered", false);
                aceEnabled = o.optBoolean("aceEnabled", false);
                lastDay = o.optLong("lastDay", 0);
                downloadProtection = o.optBoolean("downloadProtection", false);
            } catch (org.json.JSONException e) {
                mailCode = "";
            }
        }

        public static boolean hasDownloadProtection(ExtraData data) {
            return data != null && data.downloadProtection;
        }

        public static String getExtraString(ExtraData data) {
            return data != null ? data.json : null;
        }
    }

    /**
     * Result of a bulk-features query: sets or clears premium from what the account server
     * reports for the user and for the queried products.
     */
    public class LicenseQueryCallback implements ILogin.ConnectManager.BulkFeaturesCallback {
        final int type;
        final List payments;
        final boolean recheck;
        final LicenseOptions options;
        final Runnable onDone;
        final ExtraData extra;

        public LicenseQueryCallback(int type, List payments, boolean recheck, LicenseOptions options, Runnable onDone, ExtraData extra, Object unused) {
            this.type = type;
            this.payments = payments;
            this.recheck = recheck;
            this.options = options;
            this.onDone = onDone;
            this.extra = extra;
            // Marks a query as running from the moment its callback exists until finish runs.
            fetchInProgress = true;
        }

        @Override
        public long onFeaturesLoaded(Payments.BulkFeatureResult result) {
            Payments.FeaturesResult best = null;
            if (result != null) {
                // A user-level "yes" wins; otherwise the first product with "yes", in the map's
                // iteration order, is taken.
                if (result.getUser() != null && result.getUser().status == Payments.FeaturesResult.Status.yes)
                    best = result.getUser();
                if (result.getInapps() != null) {
                    for (Payments.FeaturesResult r : result.getInapps().values()) {
                        if (r != null && r.status == Payments.FeaturesResult.Status.yes && best == null)
                            best = r;
                        // A tooManyDevices product posts a clear to the main thread even when
                        // another result grants premium.
                        if (r != null && r.status == Payments.FeaturesResult.Status.tooManyDevices)
                            mainHandler.post(new PremiumClearRunnable());
                    }
                }
            }
            // -1 is returned when no premium was granted or the server gave no expiry.
            long expires = -1;
            if (best != null) {
                PricingPlan plan = PricingPlan.createDefault(PricingPlan.Origin.iap);
                LicenseLevel level = LicenseLevel.fromString(best.pricingPlanName);
                // An unknown plan name is treated as premium.
                plan.licenseLevel = level != null ? level : LicenseLevel.premium;
                plan.level = plan.licenseLevel;
                if (best.getStorageSize() != null)
                    plan.storageSize = best.getStorageSize();
                // Saves and broadcasts; the block below then stores the server's expiry, features
                // and validity source and saves again.
                setPremiumPurchased(type, extra, payments, plan);
                synchronized (LicenseManager.this) {
                    if (best.expires != null) {
                        premiumValidTo = best.expires.getTime();
                        expires = premiumValidTo;
                    }
                    features = best.features;
                    validitySource = best.validitySource != null ? best.validitySource.name() : null;
                    saveLicense();
                }
            } else {
                // No "yes" anywhere: clearPremium follows its recheck rule, so a key licence stays
                // when this is a recheck.
                clearPremium(type, new PricingPlan(), recheck, options);
            }
            finish();
            return expires;
        }

        @Override
        public void onError(ApiException e) {
            // A failed query leaves the stored licence unchanged; finish still runs so the
            // completion is not lost.
            log(Log.DEBUG, "Licenses", "features query failed " + e);
            finish();
        }

        void finish() {
            fetchInProgress = false;
            // The completion runs on whatever thread delivered the answer.
            if (onDone != null)
                onDone.run();
        }
    }

    /** What the payments side of the licence offers, for the screens that sell premium. */
    public class PaymentsProvider {
        public boolean isReady() {
            // Reflects loaded, so it is false while a recheck is running.
            return loaded;
        }

        public boolean isAvailable() {
            return true;
        }

        public boolean canPurchase() {
            return !isPremium();
        }

        public boolean offersPremium() {
            return !isPremium();
        }

        public boolean isActive() {
            return canPurchase();
        }

        public boolean isPremium() {
            return LicenseManager.this.isPremium();
        }

        public boolean isPurchased(NamedItem feature) {
            // Any premium state grants every feature; otherwise the feature's name must be a key
            // of the server's feature map.
            return isPremium() || features != null && feature != null && features.containsKey(feature.getName());
        }

        public boolean isEnabledBySync() {
            // True when the server's answer carried at least one feature.
            return features != null && !features.isEmpty();
        }

        public String getEventName() {
            return isTrial() ? "trial_expired" : "premium_expired";
        }

        public String getEventName(Object source) {
            return "buy_" + source;
        }

        public String getAnalyticsEventName() {
            return getEventName();
        }

        public String getUtmSource() {
            return AppContext.get().getPackageName();
        }

        public int getVersion() {
            // Whole days since expiry, rounded down, e.g. 36 hours after the end gives 1; 0 while
            // not expired.
            return isExpired() ? (int) ((System.currentTimeMillis() - premiumValidTo) / DAY) : 0;
        }

        public int getMessageResId() {
            return isPremium() ? R.string.payment_saved : R.string.gopropremium;
        }

        public String getSummary() {
            return getDescription();
        }

        public String getLicenseInfoText() {
            return getDescription();
        }

        public String getDescription() {
            if (!isPremium())
                return AppContext.get().getString(R.string.gopropremium);
            String name = getLicenseLevelName();
            // Without an end only the level name is shown; with one the days left follow, e.g.
            // "premium (12)".
            return premiumValidTo == 0 ? name : name + " (" + getDaysLeft() + ")";
        }
    }
}
