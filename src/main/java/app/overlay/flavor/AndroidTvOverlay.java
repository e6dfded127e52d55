/*
 * Free-edition flavor detected only by TV mode. It returns null for the review, mail app, reader
 * and buy links, so callers get no store page from them. It also turns off purchase, promos,
 * premium, login and offline support.
 */
package app.overlay.flavor;

import app.ui.common.DeviceUtils;

public class AndroidTvOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "AndroidTvOverlay";
	}

	public String getFeatureId() {
		return "fileman_AndroidTV";
	}

	public boolean isInstalled() {
        return DeviceUtils.isTvMode();
    }

	public boolean isFreeEdition() {
		return true;
	}
	
	public String getReviewUrl() {
		return null;
	}
	
	public String getAquaMailUrl() {
		return null;
	}	

	public boolean isPurchasable() {
		return false;
	}	

	/**
	 * Because BaseOverlay's isOfferEnabled and isPromoActive read showsPromo, both are false for
	 * this flavor as well.
	 */
	@Override
	public boolean showsPromo() {
		return false;
	}	

	@Override
	public String getReaderStoreUrl() {
		return null;
	}

	@Override
	public String getBuyUrl() {
		return null;
	}

    @Override
    public boolean isPremiumAvailable() {
        return false;
    }

    @Override
    public boolean isLoginEnabled() {
        return false;
    }

    @Override
    public boolean hasOfflineSupport() {
        return false;
    }
}
