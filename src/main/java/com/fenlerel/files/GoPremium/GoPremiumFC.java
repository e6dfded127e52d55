/*
 * Shows a premium upgrade screen and starts it. When the package checked in start is installed, a
 * store link opens instead of the screen; otherwise the screen is launched with extras that record
 * where the purchase started. On creation the activity builds a purchase handler, may pick a
 * promotion, and then asks the handler for prices. The handler reports back through the listener
 * from getPriceListener and through requestFinished. Price results are posted to the shared
 * handler, which either fills the price button or turns it into a try-again button whose listener
 * requests prices again. Lifecycle callbacks send shown and closed analytics, and onDestroy resets
 * the handler.
 */
package com.fenlerel.files.GoPremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.core.DownloadProtection;
import app.resources2.ThemeUtils;
import app.storage.saf.SafHelper;
import b.a.d0.a.account.ServerUrls;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;
import app.premium.PurchaseHandler;
import app.premium.GooglePlayPurchaseHandler;
import app.promotion.ConditionsListener;
import app.promotion.ScreenGoPremiumPromotion;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;
import app.promo.CustomMessagePromotion;
import app.config2.AdSettings2;
import app.async.BackgroundTask;
import archive.ArchiveUtils;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.CustomScrollView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.monetization.GoPremiumPromotionFileCommander;
import com.fenlerel.monetization.GoPremiumTracking;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.fragment.msgcenter.CustomMessage;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;
import com.fenlerel.office.monetization.GoPremiumPromotion;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.InAppPurchaseApi.Price;
import com.fenlerel.registration2.types.LicenseLevel;

/**
 * The purchase handler calls back into the overridden methods getPriceListener, requestFinished,
 * setBillingUnavailableResolution and the three price getters. The empty hook methods near the end
 * let subclasses change the layout without changing the request flow.
 */
public class GoPremiumFC extends PremiumUtils implements
		InAppPurchaseApi.PromotionCallback
{
	/**
	 * start tests the same package name as a string literal, and when it is installed opens
	 * _cafeBazaarKeyUrl instead of launching this screen.
	 */
	static public final String _cafeBazaarAppPkg = "com.farsitel.bazaar";
	static public final String _cafeBazaarKeyUrl = "bazaar://details?id=com.fenlerel.filemao.cafebazaar_key";
	/**
	 * Built once when the class loads, from the base server URL; it is not final, so other code
	 * can reassign it.
	 */
	public static String PREMIUM_BY_REDEEM_URL = ServerUrls.getBaseUrl()
			+ "/mobile/android/category/example-family/example-premium.html";

	/**
	 * Filled lazily by priceButton(). onGoPremiumCreate calls priceButton(), so the field is set
	 * once the layout has a premium_year view; _errorClickListener reads the field directly and
	 * skips its button updates while it is null.
	 */
	@Deprecated
	@Nullable
	public GoPremiumButtonFC priceButton;

	/**
	 * Intent extra key. requestPriceStepPromo looks up a message-center message by this id and
	 * wraps it in a promotion.
	 */
	public static final String CUSTOM_MESSAGE_ID = "custom_message_id";

	/**
	 * Default resolution for unavailable billing; setBillingUnavailableResolution can replace it.
	 * The toast is posted 500 ms later on the shared handler, so it appears after the resolution
	 * has started.
	 */
	public Runnable billingUnavailableResolution = () ->
	{
		MonetizationUtils.resolveBillingUnavailable();
		AppContext.HANDLER.postDelayed(
				() -> Toast.makeText(AppContext.get(), R.string.billing_unavailable_message, Toast.LENGTH_LONG).show(),
				500);
	};

	/**
	 * Written only by PriceListener.onPricesLoaded or by the startBuy methods. Only _priceOneTime
	 * decides whether prices count as loaded, through emptyPrices.
	 */
	public InAppPurchaseApi.Price _pricePerYear = null;
	public InAppPurchaseApi.Price _pricePerMonth = null;
	public InAppPurchaseApi.Price _priceOneTime = null;
	/**
	 * Taken in onCreate before any purchase. requestFinished compares the level after a purchase
	 * with it to decide whether the screen closes.
	 */
	public LicenseLevel _initialLicenseLevel = null;
	/**
	 * Taken in onCreate. If this timestamp has changed by the time requestFinished runs, the
	 * handler reset is posted even when the license level did not rise.
	 */
	public long _initialGetBulkFeaturesSyncCacheLastUpdated;
	public PurchaseHandler _purchaseHandler;
	/**
	 * Set in onResume and read in onPause to bucket how long the screen stayed visible.
	 */
	public long _screenShownStartTime;
	/**
	 * Set on each price request and read when prices are shown, to report load time.
	 */
	public long _requestPriceStartTime;
	/**
	 * Makes the try-again analytics fire at most once per activity instance, however many failures
	 * follow.
	 */
	public boolean _tryAgainTracked;

	/**
	 * Null unless purchase type 7 or 9 preset it in onCreate, or a running promotion created it.
	 * It is passed as-is to every purchase handler call.
	 */
	public InAppPurchaseApi.SubscriptionPriceRequestExtra _extra;
	public GoPremiumPromotion _promo;

	/**
	 * Retries after a failed price load. It requests prices again, puts the buy listener back,
	 * shows the progress bar and clears the price text. While the progress bar is visible,
	 * BuyClickListener ignores taps until the new prices arrive.
	 */
	public OnClickListener _errorClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			requestPrices();

			if (priceButton != null)
			{
				priceButton.setOnClickListener(getBuyClickListener());
				priceButton.progressBar.setVisibility(View.VISIBLE);
				priceButton.setPrice("");
			}
		}
	};

	// Retries the price request once the user comes back from the billing resolution
	public OnClickListener _billingUnavailable = (v) -> {
		billingUnavailableResolution.run();
		// v is null when requestFinished calls this listener; the stored retry passes that null on
		// to _errorClickListener, which does not use it.
		this._onResumeAction = () -> _errorClickListener.onClick(v);
	};

	/**
	 * Set by showTryAgainButton and cleared when a promotion message replaces the error.
	 * dispatchKeyEvent uses it to choose which listener the Enter key triggers.
	 */
	public boolean _inErrorState = false;
	/**
	 * One-shot action that onResume runs and clears; _billingUnavailable stores the price retry
	 * here.
	 */
	public Runnable _onResumeAction = null;

	/**
	 * Runs cacheTrialPopupPrices on a BackgroundTask so the caller is not blocked while it runs.
	 */
	public static void cachePrices()
	{
		new BackgroundTask(() ->
		{
			cacheTrialPopupPrices();
		}).start();
	}

	/**
	 * The helper may return null; every caller checks the result before using it.
	 */
	private PurchaseHandler createPurchaseHandler()
	{
		return GoPremiumHelper.getPurchaseHandler(this);
	}

	/**
	 * Every start overload ends in the seven-argument version. This one passes request code -1,
	 * which is not 0, so an Activity caller gets startActivityForResult with -1.
	 */
	public static void start(Activity context, Intent intent, String GOPremiumForceFeature, String purchasedFrom)
	{
		start(context, purchasedFrom, intent, false, -1, null, GOPremiumForceFeature);
	}

	public static void start(Context context, @NonNull String purchasedFrom)
	{
		start(context, purchasedFrom, -1);
	}

	/**
	 * With -1, the rule in the full start method still chooses startActivityForResult when the
	 * context is an Activity.
	 */
	public static void start(Context context, @NonNull String purchasedFrom, int requestCode)
	{
		start(context, purchasedFrom, null, false, requestCode, null, null);
	}

	public static void start(Context context, @NonNull String purchasedFrom, Intent prevIntent)
	{
		start(context, purchasedFrom, prevIntent, false);
	}

	/**
	 * Request code 0 makes the full start method use plain startActivity.
	 */
	public static void start(Context context, @NonNull String purchasedFrom, Intent prevIntent, boolean removeTaskOnFinish)
	{
		start(context, purchasedFrom, prevIntent, removeTaskOnFinish, 0, null, null);
	}

	/**
	 * Either opens the store link or builds the launch intent. Any Throwable is logged and
	 * swallowed, so callers never see a failure.
	 */
	public static void start(
			Context context,
			@NonNull String purchasedFrom,
			Intent prevActivityIntent,
			boolean removeTaskOnFinish,
			int requestCode,
			String openedFrom,
			String GOPremiumForceFeature)
	{
		// Only reports a non-fatal check; an empty purchasedFrom still goes on to launch.
		Debug.checkNonFatalWithMessage(purchasedFrom != null && !purchasedFrom.isEmpty(), "empty purchased from");

		try
		{
			// When this package is installed, every launch argument except the context is ignored
			// and only the store link opens.
			if (DialogUtils.isAppInstalled("com.farsitel.bazaar"))
			{
				Activity activity;
				// The store link needs an Activity. Other contexts fall back to the current
				// activity, and if that is null nothing opens.
				if (context instanceof Activity)
				{
					activity = (Activity) context;
				} else
				{
					Debug.softAssertFailedWith("context must be instance of Activity");
					activity = AppContext.get().getCurrentActivity();
				}

				if (activity != null)
				{
					AppUtils.openStoreLink(activity, "CafebazaarPremiumKeyApp", _cafeBazaarKeyUrl, "GoPremiumFC");
				}
			} else
			{
				Intent intent = new Intent();
				// The component is chosen from purchasedFrom, so different features can open
				// different screen classes.
				intent.setComponent(GoPremiumHelper.getComponentForFeature(purchasedFrom));
				intent.putExtra("prevActivityIntent", prevActivityIntent);
				intent.putExtra(PremiumUtils.REMOVE_TASK_ON_FINISH, removeTaskOnFinish);
				intent.putExtra("PurchasedFrom", purchasedFrom);
				intent.putExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE, GOPremiumForceFeature);
				// An openedFrom value marks the launch as coming from a notification;
				// trackStartBuyEvents, startBuyMonthIAP and requestFinished check for that marker.
				if (openedFrom != null && !TextUtils.isEmpty(openedFrom))
				{
					intent.putExtra("notification_from_alarm", true);
					intent.putExtra("opened_from", openedFrom);
				}

				// A context that is not an Activity has no task to start into, so NEW_TASK is
				// required.
				if (!(context instanceof Activity))
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				// Any non-zero request code, -1 included, uses startActivityForResult. For
				// example, start(activity, "x") passes -1 and gets a result callback.
				if (context instanceof Activity && requestCode != 0)
				{
					((Activity) context).startActivityForResult(intent, requestCode);
				} else
				{
					context.startActivity(intent);
				}
			}
		} catch (Throwable t)
		{
			Debug.logThrowableWith(t, "GoPremiumFC.start");
		}
	}

	public static void start(Context context,
							 @NonNull String purchasedFrom,
							 String openedFrom)
	{
		start(context, purchasedFrom, null, false, 0, openedFrom, null);
	}

	/**
	 * Sends one of two event shapes. Notification launches send personal_promo_buy with
	 * opened_from. Other launches send the payments provider's event for the source, with the
	 * period and clicked_by.
	 */
	private void trackStartBuyEvents(Intent intent, String timePeriod)
	{
		AnalyticsEvent buyEvent;

		if (getIntent().hasExtra("notification_from_alarm"))
		{
			String openedFrom = intent.getStringExtra("opened_from");
			buyEvent = AnalyticsFactory.createEvent("personal_promo_buy");
			buyEvent.addParam("opened_from", openedFrom);
		} else
		{
			// A source set on _extra takes precedence over the screen's own tracking source.
			GoPremiumTracking.Source source =
					(_extra != null && _extra.source != null) ? _extra.source : getTrackingSource();
			buyEvent = AnalyticsFactory.createEvent(LicenseManager.peekInstance().getPaymentsProvider().getEventName(source));
			buyEvent.addParam("subscription_period", timePeriod);

			String from = getIntent().getStringExtra("PurchasedFrom");
			if (!TextUtils.isEmpty(from))
				buyEvent.addParam("clicked_by", from);
		}

		buyEvent.send();
	}

	public void finishGoPremium()
	{
		AppUtils.finishActivity(this);
		finish();
	}

	/**
	 * The theme and status bar color are applied before super.onCreate so they take effect before
	 * any content is set. The status bar call needs API 21.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (kitKatTaskHackOnCreate())
			return;

		onActivityCreateSetTheme();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.fc_status_bar_translucent));
		}
		super.onCreate(savedInstanceState);
		// getInstance() runs here, before the peekInstance() calls later in this method.
		LicenseManager.getInstance();

		_purchaseHandler = createPurchaseHandler();
		if (_purchaseHandler == null)
		{
			Toast.makeText(this, "IAP not supported", Toast.LENGTH_LONG).show();
			finish();
		}

		// Purchase types 7 and 9 preset _extra with a useIap value. Other types leave it null
		// until a promotion runs.
		if (AdSettings2.getPurchaseType() == 7)
		{
			_extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
			_extra.useIap = "PayPal";
		} else if (AdSettings2.getPurchaseType() == 9)
		{
			_extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
			_extra.useIap = "Web";
		}

		DownloadProtection.setSavePaymentDialogShown(false);
		// Must run before initLayout, which looks up views in the layout that onGoPremiumCreate
		// inflates.
		onGoPremiumCreate();

		initLayout();

		// Snapshots are taken after the layout is built and before any purchase result can arrive.
		_initialLicenseLevel = LicenseManager.peekInstance().pricingPlan.licenseLevel;
		_initialGetBulkFeaturesSyncCacheLastUpdated = MonetizationUtils.getBulkFeaturesCacheLastUpdated();

		// Phones start the login activity with request code 1 when the user is not signed in;
		// tablets skip it.
		if (!DialogUtils.isSignedIn(this, false))
		{
			if (!DeviceUtils.isTablet())
				AppUtils.startLoginActivity(this, 1);
		}

		// An inactive payments provider ends the screen at once with RESULT_OK.
		if (!LicenseManager.peekInstance().getPaymentsProvider().isActive())
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Inflates the screen and header and finds the message views. setPrices does nothing on this
	 * first call because no prices are loaded yet. requestPrices then starts the load.
	 */
	public void onGoPremiumCreate()
	{
		setContentView(R.layout.goprofc);

		// C. impl header
		ViewGroup header = (ViewGroup) findViewById(com.fenlerel.filemao.R.id.header);
		getLayoutInflater().inflate(R.layout.goprofc_header, header);

		// Either view can be missing from the layout, so every setter that uses them checks for
		// null.
		textMessage = (TextView) findViewById(com.fenlerel.filemao.R.id.message);
		messageWarning = findViewById(R.id.message_warning);

		// D. impl body
		setPrices();

		GoPremiumButtonFC button = priceButton();
		if (button != null)
		{
			button.setOnClickListener(new BuyClickListener());
		}

		requestPrices();
	}

	/**
	 * Adjusts the static layout: the no-ads icon by theme, the hidden head view, the content
	 * width, and feature rows by device type and enabled features.
	 */
	public void initLayout()
	{
		ImageView torrents = (ImageView) findViewById(R.id.NoAds);
		if (isThemeDark())
			torrents.setImageResource(R.drawable.ic_no_ads);
		else
			torrents.setImageResource(R.drawable.ic_no_ads_text);

		CustomScrollView sv = (CustomScrollView) findViewById(R.id.scroll_view);
		View v = sv.findViewById(R.id.head);
		v.setVisibility(View.GONE);

		determineWidth();

		// Tablets hide the no-ads row as well as the bookmarks and vault rows below; phones hide
		// it only when ads are disabled.
		if (!AdLogicFactory.isAdsEnabled() || DeviceUtils.isTablet())
		{
			LinearLayout noAdsRow = (LinearLayout) findViewById(R.id.NoAdsRow);
			ViewUtils.hide(noAdsRow);
		}

		if (DeviceUtils.isTablet())
		{
			LinearLayout bookmarksRow = (LinearLayout) findViewById(R.id.BookmarksRow);
			LinearLayout vaultRow = (LinearLayout) findViewById(R.id.vaultRow);

			bookmarksRow.setVisibility(View.GONE);
			vaultRow.setVisibility(View.GONE);
		}

		if (MonetizationUtils.isMusicPlayerEnabled())
		{
			LinearLayout musicRow = (LinearLayout) findViewById(R.id.musicPlayerRow);
			musicRow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isThemeDark()
	{
		return !ThemeUtils.isLightTheme(this);
	}

	/**
	 * Does nothing until a one-time price exists; after that it shows the price group and writes
	 * the button text.
	 */
	public void setPrices()
	{
		if (emptyPrices())
		{
			return;
		} else
		{
			showPriceGroup();
			setPriceButtonText();
		}
	}

	public void requestPrices()
	{
		requestPricesImpl();
	}

	/**
	 * Records the start time, then decides whether a promotion check comes first. The listed
	 * purchase types go through requestPriceStepPromo; for example, type 2 goes straight to
	 * requestPriceStep2 with _extra unchanged.
	 */
	public void requestPricesImpl()
	{
		_requestPriceStartTime = System.currentTimeMillis();

		int licenseToShow = AdSettings2.getPurchaseType();
		if (licenseToShow == 0 ||
				licenseToShow == 1 ||
				licenseToShow == 3 ||
				licenseToShow == 5 ||
				licenseToShow == 6 ||
				licenseToShow == 7 ||
				licenseToShow == 9 ||
				licenseToShow == 10)
		{
			requestPriceStepPromo();
		} else
		{
			requestPriceStep2();
		}
	}

	/**
	 * Picks one promotion in this priority order: a forced feature string, then a custom message
	 * from the intent, then today's promotion. The listener below calls requestPriceStep2 in every
	 * branch, so prices are requested whether or not the promotion applies.
	 */
	public void requestPriceStepPromo()
	{
		String customMessageId = getIntent().getStringExtra(CUSTOM_MESSAGE_ID);
		CustomMessage customMessage = null;
		if (!TextUtils.isEmpty(customMessageId))
		{
			customMessage = MessageCenterController.getInstance().getCustomMessageByID(customMessageId);
		}

		String GOPremiumForceFeature = getIntent().getStringExtra(PremiumUtils.GO_PREMIUM_FORCE_FEATURE);

		if ("facebook_no_trial".equalsIgnoreCase(GOPremiumForceFeature) ||
				"facebook_personal_50_off".equalsIgnoreCase(GOPremiumForceFeature))
		{
			_promo = new ScreenGoPremiumPromotion(GOPremiumForceFeature);
		} else if (customMessage != null)
		{
			_promo = new CustomMessagePromotion(customMessage);
		} else
		{
			_promo = (GoPremiumPromotionFileCommander) GoPremiumPromotion.createTodaysPromotion();
		}

		_promo.setOnConditionsReadyListener(new ConditionsListener.ConditionsReadyListener()
		{
			@Override
			public void onConditionsReady(
					ConditionsListener conditions)
			{
				// Only purchase type 7 keeps the extra built in onCreate; any other type,
				// including 9, gets a fresh extra without useIap before the promotion name is set.
				if (_promo.areConditionsReady() && _promo.isRunningNow())
				{
					if (AdSettings2.getPurchaseType() != 7)
					{
						_extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
					}
					_extra.promoName = _promo.getName();

					// The promotion message replaces an error message only while the network is
					// available; this also leaves the error state.
					if (!TextUtils.isEmpty(_promo.getMessage()))
						if (AppHooks.isNetworkAvailable())
						{
							setPromoOrErrorMessage(_promo.getMessage());
							if (messageWarning != null)
								messageWarning.setVisibility(View.GONE);
							_inErrorState = false;
						}
				} else
				{
					// When no promotion is running, only the header background color changes.
					View headerBg = findViewById(R.id.header_background);
					if (headerBg != null)
						headerBg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.fb_blue));
				}

				requestPriceStep2();
			}
		});

		_promo.init();
	}

	private void requestPriceStep2()
	{
		// The previous handler is reset before a new handler replaces it, so only the
		// latest request can report back.
		if (_purchaseHandler != null)
		{
			_purchaseHandler.reset();
		}

		_purchaseHandler = createPurchaseHandler();

		if (_purchaseHandler != null)
		{
			// startPurchase gets the current _extra, which can still be null at this point.
			_purchaseHandler.startPurchase(_extra);
		}
	}

	public void setPromoOrErrorMessage(CharSequence text)
	{
		if (textMessage != null)
			textMessage.setText(text);
	}

	public void setPremiumMessage()
	{
		if (textMessage != null)
			textMessage.setText(R.string.fc_premium_message);
	}

	/**
	 * Monthly and yearly prices do not count; for example, a load with only monthly and yearly
	 * prices is still treated as empty.
	 */
	public boolean emptyPrices()
	{
		return _priceOneTime == null;
	}

	/**
	 * Animates the one-time price onto the button. Ribbon and discount are added only for a
	 * promotion that is not a usage promotion.
	 */
	public void setPriceButtonText()
	{
		GoPremiumButtonFC priceBtn = priceButton();

		if (priceBtn != null)
		{
			priceBtn.setPriceAnimated(_priceOneTime, false, false);

			if (_promo != null && !_promo.isUsage())
			{
				priceBtn.setRibbonText(_promo.getDiscount(_priceOneTime));
				priceBtn.setDiscount(_promo.getDiscountFloat(_priceOneTime));
			}
		}
	}

	/**
	 * Turns the price button into a retry button: it shows the message and warning, enters the
	 * error state and picks the click listener. If the button is missing, only the two progress
	 * hooks run.
	 */
	private void showTryAgainButton(String retryMsg, String strFrPrices, int error)
	{
		this.showRow1Progress();
		this.showRow2Progress();

		GoPremiumButtonFC priceBtn = priceButton();
		if (priceBtn == null)
			return;

		setPromoOrErrorMessage(retryMsg);

		if (messageWarning != null)
			messageWarning.setVisibility(View.VISIBLE);
		_inErrorState = true;
		OnClickListener l = _errorClickListener;
		// Error 3 gets the billing-unavailable listener, which runs the resolution and leaves the
		// retry for the next onResume; any other code retries immediately on click.
		if (error == 3)
		{
			l = _billingUnavailable;
		}

		priceBtn.progressBar.setVisibility(View.GONE);
		priceBtn.setPrice(getString(R.string.try_again_label).toUpperCase());

		priceBtn.postInvalidate();
		priceBtn.setOnClickListener(l);

		// strFrPrices is "offline" or "error", depending on which path led here.
		if (!_tryAgainTracked)
		{
			_tryAgainTracked = true;
			if (SafHelper.isTrackingAllowed())
			{
				AnalyticsEvent tryAgain = AnalyticsFactory.createEvent("go_premium");
				tryAgain.addParam("purchase", "Try again");
				tryAgain.send();
				Logger.log(4, "GoPremiumTracking", "go_premium, purchase Try again");
			}
			if (SafHelper.isTrackingAllowed())
			{
				AnalyticsEvent tryAgain = AnalyticsFactory.createEvent("go_premium");
				tryAgain.addParam("price_load_time", strFrPrices);
				tryAgain.send();
				Logger.log(4, "GoPremiumTracking", "go_premium, price_load_time " + strFrPrices);
			}
		}
	}

	/**
	 * Posting makes the UI work run on the shared handler's thread instead of the thread the price
	 * listener was called on.
	 */
	private void resetPricesAndShowButtonsOnUI(final int error)
	{
		AppContext.HANDLER.post(new Runnable()
		{
			@Override
			public void run()
			{
				resetPricesAndShowButtonsPrv(error);
			}
		});
	}

	/**
	 * Offline shows the offline message. Online with no one-time price, or with error 3, goes to
	 * handlePricesError. Otherwise it shows prices, tracks and reports load time, and sets the
	 * message. For example, onPricesLoaded with a null one-time price passes error 0 but still
	 * takes the error path.
	 */
	public void resetPricesAndShowButtonsPrv(int error)
	{
		try
		{
			GoPremiumButtonFC priceBtn = priceButton();
			if (!AppHooks.isNetworkAvailable())
			{
				hidePriceGroup();
				String s = AppContext.get().getString(R.string.internet_required_to_upgrade);
				showTryAgainButton(s, "offline", error);
				updateHeaderText(s, false);
			} else
			{
				if (emptyPrices()
						|| error == 3)
				{
					handlePricesError(error);
					return;
				}

				updateHeaderText(null, true);

				showPriceGroup();
				setPrices();

				if (SafHelper.isTrackingAllowed())
				{
					AnalyticsEvent tryAgain = AnalyticsFactory.createEvent("go_premium");
					tryAgain.addParam("purchase", "Price shown");
					tryAgain.send();

					Logger.log(4, "GoPremiumTracking", "go_premium, purchase Price shown");
				}

				final long endTime = System.currentTimeMillis();
				// For example, a request started at 1000 ms and shown at 3500 ms reports 2500 ms.
				long priceLoadTime = endTime - _requestPriceStartTime;
				SafHelper.trackPriceLoadTime(priceLoadTime);

				if (_promo != null && !TextUtils.isEmpty(_promo.getMessage()))
				{
					setPromoOrErrorMessage(_promo.getMessage());
				} else
				{
					setPremiumMessage();
				}

				if (priceBtn != null)
				{
					priceBtn.progressBar.setVisibility(View.GONE);
					priceBtn.postInvalidate();
				}
			}
		} catch (Throwable t)
		{
			// Any exception while showing prices falls back to the error UI with the same code.
			handlePricesError(error);
			Debug.logThrowable(t);
		}
	}

	/**
	 * Purchase type 0 shows the account-access message; every other type shows the generic error.
	 * Both then show the retry button.
	 */
	public void handlePricesError(int error)
	{
		hidePriceGroup();
		String s;
		if (AdSettings2.getPurchaseType() == 0)
		{
			s = AppContext.get().getString(R.string.cannot_access_account);
		} else
		{
			s = AppContext.get().getString(R.string.go_premium_error);
		}
		showTryAgainButton(s, "error", error);
		updateHeaderText(s, false);
	}

	@Override
	public boolean showLoginToSavePurchase()
	{
		return false;
	}

	/**
	 * Enter or D-pad center on the focused price button runs the retry or the buy listener,
	 * depending on _inErrorState, and consumes the key. Other keys pass through.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			int keycode = event.getKeyCode();
			if (keycode == KeyEvent.KEYCODE_DPAD_CENTER ||
					keycode == KeyEvent.KEYCODE_ENTER)
			{
				if (priceButton() != null && priceButton().isFocused())
				{
					if (_inErrorState)
					{
						_errorClickListener.onClick(priceButton());
					} else
					{
						getBuyClickListener().onClick(priceButton());
					}
					return true;
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onResume()
	{
		// Full-screen flags are set before super.onResume.
		updateSystemUiFlags();

		super.onResume();

		if (AnalyticsFactory.debugEnabled)
		{
			Log.println(Log.DEBUG, AnalyticsFactory.logTag,
					"purchased from : " + getIntent().getStringExtra("PurchasedFrom"));
		}

		_screenShownStartTime = System.currentTimeMillis();

		if (SafHelper.isTrackingAllowed())
		{
			GoPremiumTracking.Source source = getTrackingSource();

			AnalyticsEvent av = null;
			String purchasedFrom = getIntent().getStringExtra("PurchasedFrom");

			GoPremiumTracking.WebPageResult webPageResult = GoPremiumTracking.WebPageResult.OK;

			// The two trial sources report a fixed OK result and a load time of 0; all other
			// sources send a plain screen-shown event.
			if (source == GoPremiumTracking.Source.GO_PERSONAL_WITH_TRIAL)
			{
				av = AnalyticsFactory.createEvent("go_personal_with_trial_shown");
				av.addParam("result", webPageResult.name());
				av.addParam("time", SafHelper.formatLoadTime(0));
			} else if (source == GoPremiumTracking.Source.GO_PREMIUM_WITH_TRIAL)
			{
				av = AnalyticsFactory.createEvent("go_premium_with_trial_shown");
				av.addParam("result", webPageResult.name());
				av.addParam("time", SafHelper.formatLoadTime(0));
			} else
			{
				av = AnalyticsFactory.createEvent("go_premium");
				av.addParam("purchase", "Screen shown");
			}

			if (!TextUtils.isEmpty(purchasedFrom))
			{
				av.addParam("clicked_by", purchasedFrom);
			}

			av.send();
			Logger.log(4, "GoPremiumTracking", "go_premium, purchase Screen shown");
		}

		// The action is cleared before it runs, so an action that schedules a new one, as
		// _billingUnavailable does, keeps the new one.
		Runnable onResumeAction = _onResumeAction;
		if (onResumeAction != null)
		{
			_onResumeAction = null;
			onResumeAction.run();
		}
	}

	/**
	 * Sends a close event named by tracking source with a time bucket; for example, 2500 ms gives
	 * "1-3 sec" and exactly 10000 ms gives "> 10 sec".
	 */
	@Override
	public void onPause()
	{
		GoPremiumTracking.Source source = getTrackingSource();

		long endTime = System.currentTimeMillis();
		long timeMs = endTime - _screenShownStartTime;

		if (SafHelper.isTrackingAllowed())
		{
			String time = "";

			if (timeMs < 1000L)
				time = "< 1 sec";
			else if (timeMs < 3000L)
				time = "1-3 sec";
			else if (timeMs < 10000L)
				time = "3-10 sec";
			else
				time = "> 10 sec";

			AnalyticsEvent closeEvent;

			if (source == GoPremiumTracking.Source.GO_PREMIUM_WITH_TRIAL)
			{
				closeEvent = AnalyticsFactory.createEvent("go_premium_with_trial_screen_closed");
			} else if (source == GoPremiumTracking.Source.GO_PERSONAL_WITH_TRIAL)
			{
				closeEvent = AnalyticsFactory.createEvent("go_personal_with_trial_screen_closed");
			} else if (source == GoPremiumTracking.Source.GO_PERSONAL)
			{
				closeEvent = AnalyticsFactory.createEvent("go_personal_screen_closed");
			} else
			{
				closeEvent = AnalyticsFactory.createEvent("go_premium_screen_closed");
			}

			closeEvent.addParam("closed_after", time);
			closeEvent.send();

			Logger.log(4, "GoPremiumTracking", closeEvent.eventName + ", closed_after " + time);
		}

		super.onPause();
	}

	@Override
	public void updateSystemUiFlags()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	public void onDestroy()
	{
		// The early return skips the handler reset and super.onDestroy when the task hack handles
		// destruction.
		if (kitKatTaskHackOnDestroy())
			return;

		// Resetting here stops the handler from reporting to a destroyed activity.
		if (_purchaseHandler != null)
		{
			_purchaseHandler.reset();
		}

		_purchaseHandler = null;
		super.onDestroy();
	}

	public void onActivityCreateSetTheme()
	{
		ThemeUtils.applyTheme(this);
	}

	/**
	 * Converts screen width to dp. Above 500 dp the content gets a fixed 468 dp width, otherwise
	 * full width. For example, 1080 px at density 2.0 is 540 dp, giving 468 dp; at density 3.0 it
	 * is 360 dp, giving match parent.
	 */
	public void determineWidth()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float width = dm.widthPixels / dm.density;
		View manLayout = getManLayout();
		if (width > 500)
		{
			manLayout.getLayoutParams().width = AppHooks.dpToPx(468.0f);
		} else
		{
			manLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		determineWidth();
	}

	/**
	 * Codes 0 and 7 are both handled as premium; any other code goes to the error branch. Both
	 * branches set the premium flag state or report the error before returning.
	 */
	@Override
	public synchronized void requestFinished(final int error)
	{
		try {
			if (error == 0 || error == 7/*Already premium*/)
			{
				boolean finishActivity = true;

				ArchiveUtils.setPremiumFlag(true);

				// Only a real purchase (0) reports buy success; code 7 skips it. openedFrom stays
				// "" unless the launch came from a notification.
				if (error == 0)
				{
					Intent intent = getIntent();

					String openedFrom = "";
					if (intent != null && intent.hasExtra("notification_from_alarm"))
					{
						openedFrom = intent.getStringExtra("opened_from");
					}
					SafHelper.trackBuySuccess(intent.getStringExtra("PurchasedFrom"), getTrackingSource(), openedFrom);
				}

				// With no valid license nothing else happens, and the screen stays open.
				if (LicenseManager.peekInstance().isLicenseValid())
				{
					LicenseLevel licenseLevel = LicenseManager.peekInstance().pricingPlan.licenseLevel;

					if (_initialLicenseLevel != null)
					{
						// For example, a level equal to the initial one with the provider still
						// active gives compare 0 and keeps the screen open; a higher level closes
						// it.
						int compare = licenseLevel.compareTo(_initialLicenseLevel);

						//If the new license is higher, or the same while the payments provider is not active, then finish activity
						if ((compare > 0) || (compare == 0 && !LicenseManager.peekInstance().getPaymentsProvider().isActive()))
							finishActivity = true;
						else
							finishActivity = false;

					} else
					{
						// Without an initial level the screen never closes here, though a changed
						// features timestamp still posts the reset.
						finishActivity = false;
					}

					if ((finishActivity && !isFinishing())
							|| MonetizationUtils.getBulkFeaturesCacheLastUpdated() != _initialGetBulkFeaturesSyncCacheLastUpdated)
					{
						// The handler reset and the toast run later on the shared
						// handler, not inside this synchronized callback.
						AppContext.HANDLER.post(new Runnable() {
							@Override
							public void run() {
								if (_purchaseHandler != null)
									_purchaseHandler.reset();

								if (error == 7/*Already premium*/ &&
										!LicenseManager.peekInstance().isPayPalPremium() &&
										!LicenseManager.peekInstance().isWebIapPremium())
								{
									Toast.makeText(GoPremiumFC.this, R.string.already_premium_fc, Toast.LENGTH_LONG).show();
								}
							}
						});

						if (finishActivity)
							finishGoPremium();
					}
				}
			} else
			{
				// Error 3 with billing unavailable runs the same resolution as the try-again
				// button, including scheduling a retry for the next onResume. The error is still
				// reported to the handler afterwards.
				if (error == 3 && _purchaseHandler instanceof GooglePlayPurchaseHandler) {
					_billingUnavailable.onClick(null);
				}

				_purchaseHandler.onBillingError(error);
			}
		} catch (Throwable t)
		{
		}
	}

	/**
	 * Request codes 1001 to 1004 close the screen on RESULT_OK. Every result, these included, then
	 * reaches super and the purchase handler.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// These result codes close the screen on RESULT_OK, but the result is still forwarded
			// to the handler below.
			case 1001:
			case 1002:
			case 1003:
			case 1004:
				if (resultCode == RESULT_OK)
				{
					finishGoPremium();
				}

				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
		if (_purchaseHandler != null)
		{
			_purchaseHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each call returns a new listener, so the requestStartTime it keeps belongs to one request.
	 */
	@Override
	public InAppPurchaseApi.PriceRequestListener getPriceListener()
	{
		return new PriceListener();
	}

	/**
	 * Replaces the resolution that _billingUnavailable runs, in place of the default set on the
	 * field.
	 */
	@Override
	public void setBillingUnavailableResolution(Runnable openBillingSettings) {
		this.billingUnavailableResolution = openBillingSettings;
	}

	@Override
	public Price getPriceMonthly()
	{
		return _pricePerMonth;
	}

	@Override
	public Price getPriceOneTime()
	{
		return _priceOneTime;
	}

	@Override
	public Price getPriceYearly()
	{
		return _pricePerYear;
	}

	/**
	 * Returns GO_PREMIUM here. The analytics in onResume, onPause and the buy tracking all branch
	 * on this value, so overriding it changes their event names.
	 */
	public GoPremiumTracking.Source getTrackingSource()
	{
		return GoPremiumTracking.Source.GO_PREMIUM;
	}

	/**
	 * Empty hook that the price and error paths call; subclasses can override it.
	 */
	public void hidePriceGroup()
	{
	}

	public void showPriceGroup()
	{
	}

	public void showRow1Progress()
	{
	}

	public void showRow2Progress()
	{
	}

	/**
	 * Each call returns a new BuyClickListener instance.
	 */
	public OnClickListener getBuyClickListener()
	{
		OnClickListener listener = new BuyClickListener();
		return listener;
	}

	@Nullable
	public View messageWarning;
	public TextView textMessage;

	public View getManLayout()
	{
		return findViewById(R.id.go_premium_fc);
	}

	// Looks the price button up once and caches it
	public GoPremiumButtonFC priceButton()
	{
		GoPremiumButtonFC button = this.priceButton;
		if (button != null)
		{
			return button;
		}
		// When findViewById returns null, nothing is cached and the next call looks the view up
		// again.
		return this.priceButton = (GoPremiumButtonFC) findViewById(R.id.premium_year);
	}

	/**
	 * Empty hook called with the error text, or with null once prices are shown.
	 */
	public void updateHeaderText(String text, boolean hasInternet)
	{
	}

	/**
	 * Returns null before requestPriceStepPromo has picked a promotion.
	 */
	@Override
	public String getPromotionName()
	{
		if (_promo == null)
			return null;
		return _promo.getName();
	}

	/**
	 * A visible progress bar means prices are still loading, so taps are ignored. The tap is
	 * tracked only when a handler exists to take it.
	 */
	public class BuyClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (priceButton().progressBar.getVisibility() == View.VISIBLE)
			{
				return;
			}

			if (_purchaseHandler != null)
			{
				_purchaseHandler.onOneTimeClick(_extra);
				SafHelper.trackBuyTapped(getIntent().getStringExtra("PurchasedFrom"));
			}
		}
	}

	public class PriceListener implements InAppPurchaseApi.PriceRequestListener
	{
		/**
		 * Stays -1 until onPriceUpdated supplies a time, and only then is a successful load
		 * tracked with it.
		 */
		public long requestStartTime = -1;

		@Override
		public void onPricesLoaded(InAppPurchaseApi.ProductPrices products)
		{
			if (requestStartTime >= 0)
			{
				SafHelper.trackGoPremiumPrice(true, null, requestStartTime);
			}

			try
			{
				// All three prices are stored before the UI update is posted with error 0, so
				// resetPricesAndShowButtonsPrv sees them together.
				_pricePerYear = products.yearly;
				_pricePerMonth = products.monthly;
				_priceOneTime = products.oneTime;

				resetPricesAndShowButtonsOnUI(0);
			} catch (Throwable t)
			{
			}
		}

		@Override
		public void onTrialStarted(long trialDays)
		{
		}

		@Override
		public void onPriceUpdated(long priceUpdateTime)
		{
			requestStartTime = priceUpdateTime;
		}

		@Override
		public void onError(int error)
		{
			// The failure is tracked with start time 0 and the error code is posted to the UI
			// unchanged.
			SafHelper.trackGoPremiumPrice(false, null, 0);

			try
			{
				resetPricesAndShowButtonsOnUI(error);
			} catch (Throwable t)
			{
			}
		}
	}

	/**
	 * Sends the same events as trackStartBuyEvents with "Month". If no monthly price is loaded, it
	 * stores a zero-priced placeholder whose sku is the forced product's sku plus ".monthly"; for
	 * example, "abc" becomes "abc.monthly".
	 */
	public void startBuyMonthIAP()
	{
		Intent intent = getIntent();

		AnalyticsEvent buyEvent;

		if (getIntent().hasExtra("notification_from_alarm"))
		{
			String openedFrom = intent.getStringExtra("opened_from");
			buyEvent = AnalyticsFactory.createEvent("personal_promo_buy");
			buyEvent.addParam("opened_from", openedFrom);
		} else
		{
			GoPremiumTracking.Source source =
					(_extra != null && (_extra.source != null)) ? _extra.source : getTrackingSource();
			buyEvent = AnalyticsFactory.createEvent(LicenseManager.peekInstance().getPaymentsProvider().getEventName(source));
			buyEvent.addParam("subscription_period", "Month");

			String from = getIntent().getStringExtra("PurchasedFrom");
			if (!TextUtils.isEmpty(from))
				buyEvent.addParam("clicked_by", from);
		}

		buyEvent.send();

		if (_pricePerMonth == null)
			_pricePerMonth = Price.createMonthly(0L,
					"",
					_extra.forcedProductDef.sku + ".monthly");

		if (_purchaseHandler != null)
		{
			_purchaseHandler.onMonthClick(_extra);
		}
	}

	public void startBuyYearIAP()
	{
		// Same placeholder rule as the monthly path, giving the forced sku plus ".yearly" when no
		// yearly price is loaded.
		trackStartBuyEvents(getIntent(), "Year");

		if (_pricePerYear == null)
			_pricePerYear = Price.createYearly(0L,
					"",
					_extra.forcedProductDef.sku + ".yearly");
		if (_purchaseHandler != null)
		{
			_purchaseHandler.onYearClick(_extra);
		}
	}

	/**
	 * Unlike startBuyMonthIAP, this always overwrites _pricePerMonth with the placeholder, even
	 * when a loaded monthly price exists.
	 */
	public void startBuyMonthlyIAP()
	{
		Intent intent = getIntent();
		trackStartBuyEvents(intent, "Month");

		_pricePerMonth = Price.createMonthly(0L,
				"",
				_extra.forcedProductDef.sku + ".monthly");
		if (_purchaseHandler != null)
		{
			_purchaseHandler.onMonthClick(_extra);
		}
	}
}
