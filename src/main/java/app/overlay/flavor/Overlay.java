package app.overlay.flavor;

/**
 * Per-flavor switches and store links. BaseOverlay supplies defaults. A null URL from a flavor
 * means that link is not offered.
 */
public interface Overlay {
	
	public boolean isSupported();
	
	// detect if a feature can be used (e.g. the target device)
	public boolean isInstalled();
	
	public String getOverlayName();

	public String getFeatureId();
	
	public boolean isFreeEdition();
	
	public String getCommunityUrl();

	public String getReviewUrl();
	
	public String getUpgradeUrl();

	public String getReaderStoreUrl();

	public String getBuyUrl();
	
	public String getScannerStoreUrl();

	public int getDisplayMode();

	public boolean canShowUpdates();

	public String getPremiumFeatures();
	
	public boolean showsPromo();
	
	public boolean isForcedPremium();
	
	public boolean isPremiumAvailable();

	public boolean isLoginRequired();

	public boolean isRegistrationAllowed();

	public boolean isLoginEnabled();

	public boolean isCloudSyncEnabled();

	public boolean isFileSharingEnabled();
	
	public boolean isNotificationEnabled();
	
	public boolean isTrialAvailable();

  int getTrialPeriodDays();

  public boolean isAdSupported();

	public boolean hasInAppBilling();
	
	public boolean isPurchasable();
	
	public boolean isNightModeSupported();
	
	public boolean isTrialVersion();

	public boolean isLegacyDevice();

	public boolean isEnabledByDefault();

	public boolean isFeatureEnabled();
	
	/**
	 * BaseOverlay returns the feature id here.
	 */
	public String getFeatureKey();

	public boolean hasLicenseCheck();

	public boolean hasOfflineSupport();

	public boolean isEmailSupported();

	public String getAquaMailUrl();

	/**
	 * The save and load hooks are no-ops in BaseOverlay. ManagedBaseOverlay uses them to sync with
	 * the license state.
	 */
	public void saveSettings();

	public void loadSettings();

	public void registerOverlay();

	/* The settings AdSettings2 reads through the current flavor. */

	public String getOverlay();

	public String getProductName();

	public String getChannel();

	public String getCurrentLicenseFeatures();

	public String getUbreaderUrl();

	public String getOfficeAppUrl();

	public String getAppStoreUrl();

	public boolean isOfferEnabled();

	public boolean isPromoActive();

	public boolean isChatsEnabled();

	public boolean isChatsAllowed();

	public boolean isChatEnabled();

	public boolean isLicensed();

	public boolean isSubscribed();

	public boolean isEnterpriseUser();

	public int getLicenseDays();

	/** Whether error reports may be sent when the remote config does not say. */
	public boolean getErrorReportDefault();

	/** This build reports the EULA activation ping. */
	public boolean isEulaTrackingEnabled();

	/** An installed flavor that must not be applied. */
	public boolean isSuppressed();

	public boolean isTrashEnabled();

	/** The free, ad-supported tier can be chosen instead of premium. */
	public boolean isFreemiumSupported();

	/** The store page where updates of the app are offered. */
	public String getUpdatesUrl();

	/** The "check for updates" setting starts on in this build (no stored choice yet). */
	public boolean isCheckForUpdatesEnabledByDefault();

	/** The system lets the app start itself when a storage device is attached. */
	public boolean isAutostartAllowed();

	/** Google Drive is among the cloud accounts the user can add. */
	public boolean isGoogleDriveEnabled();
}
