/*
 * Default answers shared by every device or store flavor. Subclasses supply the name, the feature
 * id and the install check, and override only what differs. Remote config supplies the premium
 * feature list, the forced premium and trial flags, and the trial length. Many later methods are
 * aliases that return another method's value, so overriding a base answer also changes its
 * aliases. For example, showsPromo false makes isOfferEnabled and isPromoActive false.
 */
package app.overlay.flavor;

import app.inapp.googleplay.LicenseManager;
import app.tagmanager.ChannelPreferenceUpdater;
import app.tagmanager.RemoteConfig;

public abstract class BaseOverlay implements Overlay {
  
	public boolean isSupported() { 
		return true; 
	}

	public boolean isFreeEdition() {
		return false;
	}

	public String getAquaMailUrl() {
      return "market://details?id=org.kman.AquaMail&referrer=utm_source%%3DFileCommander%%26utm_medium%%3DessentialApps";
	}	

	public String getCommunityUrl() {
		return "https://community.example/groups/about/";
	}

	public String getReviewUrl() {
		return "market://details?id=com.fenlerel.msgsreg&referrer=utm_source%%3DfileCommander";
	}

	public String getUpgradeUrl() {
	    // Unlike the other store links, this one carries {UTM_SOURCE} and {UTM_CAMPAIGN}
	    // placeholders, and nothing here fills them in.
	    return "market://details?id=com.fenlerel.filemao&referrer=utm_source%3D{UTM_SOURCE}%26utm_campaign%3D{UTM_CAMPAIGN}";
    }

	public String getReaderStoreUrl() {
        return "market://details?id=com.fenlerel.ubreader_west&referrer=utm_source%%3DfileCommander";
    }

	public String getBuyUrl() {
		return "market://details?id=com.fenlerel.office&referrer=utm_source%%3DfileCommander";
	}

	public String getScannerStoreUrl() {
        return "market://details?id=com.fenlerel.mobiscanner&referrer=utm_source%%3DfileCommander";
    }

	public int getDisplayMode() {
		return 1;
	}

	public boolean canShowUpdates() {
		return true;
	}

	public String getPremiumFeatures() {
		// Read from the cached remote config key premiumFeatures, with the shown string passed as
		// the default.
		return RemoteConfig.getStringCached("premiumFeatures","{'FCP-A':'yes'}");
	}
	
	public boolean showsPromo() {
		return true;
	}
	
	public boolean isForcedPremium() {
		// The forcedPremium flag, like trialVersion below, defaults to false in remote config.
		return RemoteConfig.getBooleanCached("forcedPremium", false);
	}
	
	public boolean isPremiumAvailable() {
		return true;
	}

	public boolean isLoginRequired() {
		return true;
	}

	public boolean isRegistrationAllowed() {
		return true;
	}

	public boolean isLoginEnabled() {
		return true;
	}

	public boolean isCloudSyncEnabled() {
		return true;
	}

	public boolean isFileSharingEnabled() {
		return true;
	}
	
	public boolean isNotificationEnabled() {
		return true;
	}
	
	public boolean isTrialAvailable() {
		return true;
	}

    @Override
    public int getTrialPeriodDays() {
        // Trial length in days comes from the remote config key trialPeriod, with 7 as the
        // default.
        return RemoteConfig.getIntCached("trialPeriod", 7);
    }

	public boolean isAdSupported() {
		return true;
	}

	public boolean hasInAppBilling() {
		return true;
	}

	public boolean isPurchasable() {
		return true;
	}

	@Override
	public boolean isNightModeSupported() {
		return false;
	}

	public boolean isTrialVersion() {
		return RemoteConfig.getBooleanCached("trialVersion", false);
	}

	public boolean isLegacyDevice() {
		return false;
	}	
	
	public boolean isEnabledByDefault() {
		return true;
	}
	
	public String getFeatureKey() {
		// The feature key, product name and channel all return getFeatureId, so a subclass that
		// changes the id changes all three.
		return getFeatureId();
	}

	public boolean isFeatureEnabled() {
	  // Enabled unless remote config marks this flavor's feature id as a disabled channel.
	  return !RemoteConfig.isChannelDisabled(getFeatureId());
	}
	
	public boolean hasLicenseCheck() {
		return true;
	}

	@Override
	public boolean hasOfflineSupport() {
		return true;
	}

	@Override
	public boolean isEmailSupported() {
		return true;
	}

	@Override
	public void saveSettings() {}

	@Override
	public void loadSettings() {}

	public void registerOverlay() {
	  // Posts a ChannelPreferenceUpdater for the feature id through RemoteConfig.postSafely, with
	  // null as the second argument.
	  RemoteConfig.postSafely(new ChannelPreferenceUpdater(getFeatureId()), null);
	}

	public String getOverlay() {
		return getOverlayName();
	}

	/** The flavor's product, e.g. "fileman_prestigio_free"; it is also the analytics channel. */
	public String getProductName() {
		return getFeatureId();
	}

	public String getChannel() {
		return getFeatureId();
	}

	public String getCurrentLicenseFeatures() {
		return getPremiumFeatures();
	}

	public String getUbreaderUrl() {
		return getReaderStoreUrl();
	}

	public String getOfficeAppUrl() {
		return getBuyUrl();
	}

	public String getAppStoreUrl() {
		return getUpgradeUrl();
	}

	public boolean isOfferEnabled() {
		return showsPromo();
	}

	public boolean isPromoActive() {
		return showsPromo();
	}

	/** Chats share files, so they follow the file sharing switch. */
	public boolean isChatsEnabled() {
		return isFileSharingEnabled();
	}

	public boolean isChatsAllowed() {
		return isFileSharingEnabled();
	}

	public boolean isChatEnabled() {
		return isFileSharingEnabled();
	}

	/* The licence answers come from the licence manager's state. */

	public boolean isLicensed() {
		return LicenseManager.getInstance().isLicensed();
	}

	public boolean isSubscribed() {
		LicenseManager lm = LicenseManager.getInstance();
		// Subscribed requires premium without a trial. For example, premium true and trial true
		// gives false.
		return lm.isPremium() && !lm.isTrial();
	}

	public boolean isEnterpriseUser() {
		return false;
	}

	public int getLicenseDays() {
		// The remaining license days come from the license manager.
		return LicenseManager.getInstance().getDaysLeft();
	}

	public boolean getErrorReportDefault() {
		return true;
	}

	public boolean isEulaTrackingEnabled() {
		return true;
	}

	public boolean isSuppressed() {
		return false;
	}

	public boolean isTrashEnabled() {
		return true;
	}

	public boolean isFreemiumSupported() {
		// Freemium support follows ad support, so a flavor that disables ads also loses freemium.
		return isAdSupported();
	}

	public String getUpdatesUrl() {
		return getUpgradeUrl();
	}

	public boolean isCheckForUpdatesEnabledByDefault() {
		// The update check default follows canShowUpdates, and the updates link follows
		// getUpgradeUrl.
		return canShowUpdates();
	}

	public boolean isAutostartAllowed() {
		return true;
	}

	public boolean isGoogleDriveEnabled() {
		return true;
	}
}
