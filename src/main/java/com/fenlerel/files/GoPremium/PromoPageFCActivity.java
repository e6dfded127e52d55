package com.fenlerel.files.GoPremium;

import android.content.Context;
import android.content.Intent;

import com.fenlerel.office.GoPremium.PromoPageActivity;

public class PromoPageFCActivity extends PromoPageActivity
{
	/**
	 * Builds the intent that opens this page with the URL to load and the promo id, stored under
	 * the page-name key.
	 */
	public static Intent getOpenIntent(String uriToLoad, String promoId, Context context)
	{
		Intent intent = new Intent(context, PromoPageFCActivity.class);
		intent.putExtra("uri_to_load", uriToLoad);
		intent.putExtra(PromoPageActivity.GO_PREMIUM_PAGE_NAME, promoId);
		return intent;
	}

	@Override
	public void onUpgradeClick(String promoId, String extraInfo)
	{
		// Passes this activity's own intent on, extras included, with the promo as the source, and
		// then closes the promo page.
		GoPremiumFC.start(this, getIntent(), null, promoId);
		finish();
	}
}
