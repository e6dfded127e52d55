package com.fenlerel.office.monetization;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import agitation.card.Agitation;
import app.about.PackageUtils;
import app.inapp.googleplay.LicenseManager;
import app.promo.CacheCleaner2;
import app.promo.Initializer2;
import app.promotion.GoPremiumPromotionHost;
import app.resources2.DrawableIds;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.monetization.GoPremiumFCPushPromotion;
import com.fenlerel.monetization.GoPremiumPromotionFileCommander;
import com.fenlerel.monetization.PushNotificationData;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * A go-premium promotion configured in the remote config ("go_premium_promotion_*" values): a
 * title and message, a discount, and whether it shows as a notification or in the agitation bar.
 * It runs only for users who are not premium.
 */
public abstract class GoPremiumPromotion extends GoPremiumPromotionHost implements Agitation {
    public static final String PREFIX = "go_premium_promotion_";
    public static final int NOTIFICATION_ID = 0x6770;

    @Nullable
    public final SharedPreferences _prefs;
    @Nullable
    public String _name;
    public boolean _enabled;
    @Nullable
    public String _title;
    @Nullable
    public CharSequence _message;
    public int _discount;
    @Nullable
    public Activity activity;
    @Nullable
    public Runnable _ifNoNotificationShown;
    @Nullable
    public Runnable _ifNotificationShown;
    @Nullable
    private Runnable _onPostInit;
    @Nullable
    private ConditionsReadyListener _conditionsListener;
    private volatile boolean _ready;

    public GoPremiumPromotion(@Nullable SharedPreferences prefs) {
        _prefs = prefs;
    }

    /** The promotion of the app: the stored promo push that is due first, else the card promotion of the file browser. */
    public static GoPremiumPromotion createInstance(@Nullable SharedPreferences prefs, boolean forAgitationBar) {
        PushNotificationData push = null;
        for (PushNotificationData stored : CacheCleaner2.getStoredPushNotifications()) {
            push = push == null ? stored : CacheCleaner2.pickEarlierPush(push, stored);
        }
        return push != null ? new GoPremiumFCPushPromotion(prefs, push) : new GoPremiumPromotionFileCommander(prefs);
    }

    public static GoPremiumPromotion createTodaysPromotion() {
        return createInstance(null, false);
    }

    /** The component that sells premium for this promotion. */
    public abstract ComponentName getGoPremiumComponent();

    public abstract void startGoPremiumActivity(@NonNull String origin);

    /** Reads the promotion from the remote config. */
    public void initWithTagManager() {
        _name = getGtmString(PREFIX + "name", _name);
        _enabled = getGtmBoolean(PREFIX + "enabled", false)
                && (_prefs == null || !_prefs.getBoolean(PREFIX + "dismissed_" + getEventLabel(), false));
        _title = getGtmString(PREFIX + "title", null);
        _message = getGtmString(PREFIX + "message", null);
        _discount = getGtmInt(PREFIX + "discount", 0);
    }

    /** Reads the promotion off the main thread; ready listeners and the post-init task follow. */
    @Override
    public void init() {
        synchronized (this) {
            _ready = false;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            initWithTagManager();
            AppContext.App_mainHandler.post(this::onInitialized);
        });
    }

    private void onInitialized() {
        Runnable postInit;
        synchronized (this) {
            _ready = true;
            postInit = _onPostInit;
            _onPostInit = null;
        }
        ConditionsReadyListener listener = _conditionsListener;
        if (listener != null)
            listener.onConditionsReady(this);
        if (postInit != null)
            postInit.run();
    }

    /** Runs the task once the promotion is read: now if it is, else when it is. */
    public void setOnPostInit(@Nullable Runnable onPostInit) {
        synchronized (this) {
            if (!_ready) {
                _onPostInit = onPostInit;
                return;
            }
        }
        if (onPostInit != null)
            onPostInit.run();
    }

    /** The promotion named by a link: it is read again under that name. */
    public void handleName(String name) {
        _name = name;
        init();
    }

    @Override
    public void refresh() {
        initWithTagManager();
    }

    /** Shows a notification when the promotion runs and wants one; then reports which it did. */
    @Override
    public void start(Runnable ifNoNotificationShown, Runnable ifNotificationShown) {
        _ifNoNotificationShown = ifNoNotificationShown;
        _ifNotificationShown = ifNotificationShown;
        init();
        setOnPostInit(() -> {
            boolean shown = isRunningNow() && !getGtmBoolean(PREFIX + "disable_notification", false)
                    && AppUtils.isNotificationAllowed() && showNotification();
            Runnable next = shown ? _ifNotificationShown : _ifNoNotificationShown;
            if (next != null)
                next.run();
        });
    }

    /** Posts the promotion's notification; false when there is nothing to show. */
    public boolean showNotification() {
        CharSequence message = getMessage();
        if (TextUtils.isEmpty(message))
            return false;
        Intent intent = createNotificationIntent();
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.get(), NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = getTitle();
        Notification notification = Initializer2.buildTextNotification(
                Initializer2.createPushNotificationBuilder().setSmallIcon(DrawableIds.notification_icon)
                        .setContentIntent(contentIntent).setAutoCancel(true),
                title != null ? title : "", message.toString(), 0);
        NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return false;
        manager.notify(NOTIFICATION_ID, notification);
        onNotification(notification);
        return true;
    }

    /** The intent the notification opens: the configured one, else the go-premium component. */
    public Intent createNotificationIntent() {
        Intent intent = PackageUtils.createIntent(new IntentSource(this));
        if (intent == null || (intent.getAction() == null && intent.getData() == null && intent.getComponent() == null)) {
            intent = new Intent();
            ComponentName component = getGoPremiumComponent();
            if (component != null)
                intent.setComponent(component);
            else
                intent.setClassName(AppContext.get(), "com.fenlerel.files.FcFileBrowserWithDrawer");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_from_alarm", "GoPremiumPromotion");
        return intent;
    }

    /** Called with each notification the promotion posts; it records when. */
    public void onNotification(Notification notification) {
        if (_prefs != null)
            _prefs.edit().putLong(PREFIX + "notified_" + getEventLabel(), System.currentTimeMillis()).apply();
    }

    /** Counts how often the promotion was shown in a feature slot. */
    public void featureShown(@Nullable Agitation agitation) {
        if (_prefs != null) {
            String key = PREFIX + "shown_" + getEventLabel();
            _prefs.edit().putInt(key, _prefs.getInt(key, 0) + 1).apply();
        }
    }

    public boolean fromPushNotification() {
        return false;
    }

    public boolean shouldShowCloseButtonOnNextWindowFocusGain() {
        return false;
    }

    public String getEventLabel() {
        return _name != null ? _name : "go_premium_promotion";
    }

    public String getPurchasedFrom() {
        return "Promotion notification";
    }

    @Nullable
    public String getName() {
        return _name;
    }

    @Nullable
    public String getTitle() {
        return _title;
    }

    @Override
    public CharSequence getMessage() {
        return _message;
    }

    /** A usage promotion offers premium without a discount. */
    public boolean isUsage() {
        return _discount <= 0;
    }

    /** The discount in percent, 0 for none. */
    public int getDiscountInt(@Nullable InAppPurchaseApi.Price price) {
        return Math.max(0, Math.min(_discount, 99));
    }

    public float getDiscountFloat(@Nullable InAppPurchaseApi.Price price) {
        return getDiscountInt(price) / 100f;
    }

    /** The discount as a badge ("-30%"), or null without one. */
    @Nullable
    public String getDiscount(@Nullable InAppPurchaseApi.Price price) {
        int discount = getDiscountInt(price);
        return discount > 0 ? "-" + discount + "%" : null;
    }

    @Nullable
    public String getDiscountBadge() {
        return getDiscount(null);
    }

    /** Runs while enabled, for users who are not premium. */
    @Override
    public boolean isRunningNow() {
        return _enabled && !LicenseManager.get().isPremium();
    }

    @Override
    public boolean isValidForAgitationBar() {
        return isRunningNow() && getGtmBoolean(PREFIX + "show_banderol", true);
    }

    @Override
    public boolean areConditionsReady() {
        return _ready;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsReadyListener listener) {
        _conditionsListener = listener;
        if (_ready && listener != null)
            listener.onConditionsReady(this);
    }

    @Override
    public void setAgitationBarController(AgitationBarController controller) {
        activity = AppContext.get().getCurrentActivity();
    }

    @Override
    public void onClick() {
        startGoPremiumActivity("agitation_bar");
    }

    @Override
    public void onShow() {
        featureShown(this);
    }

    /** A dismissed promotion stays closed in the bar. */
    @Override
    public void onDismiss() {
        _enabled = false;
        if (_prefs != null)
            _prefs.edit().putBoolean(PREFIX + "dismissed_" + getEventLabel(), true).apply();
    }

    /** The promotion's intent values ("intentAction", "intentDataURI", ...) read from its config. */
    public static class IntentSource extends AbstractMap<String, String> {
        @NonNull
        public final GoPremiumPromotion promotion;

        public IntentSource(@NonNull GoPremiumPromotion promotion) {
            this.promotion = promotion;
        }

        @Override
        public String get(Object key) {
            return key instanceof String ? promotion.getGtmString((String) key, null) : null;
        }

        @Override
        public boolean containsKey(Object key) {
            return get(key) != null;
        }

        @NonNull
        @Override
        public Set<Entry<String, String>> entrySet() {
            return Collections.emptySet();
        }
    }
}
