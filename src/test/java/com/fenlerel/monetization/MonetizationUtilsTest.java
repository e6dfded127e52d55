/*
 * Tests static helpers of MonetizationUtils: tagging a store link with UTM tracking parameters,
 * formatting a price text, and emptying the bulk-features caches on a licence change.
 */
package com.fenlerel.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Monetization policy: store links with tracking parameters, price texts and the bulk-features
 * cache that a licence change drops.
 */
@RunWith(RobolectricTestRunner.class)
public class MonetizationUtilsTest {
    @Test
    public void storeLinkGetsCampaignInReferrerAndKeepsItsQuery() {
        String url = MonetizationUtils.addUtmParams("https://store.example/details?id=app.x", "Drawer");
        Uri uri = Uri.parse(url);
        assertEquals("app.x", uri.getQueryParameter("id"));
        // The referrer value is itself a query string of utm_ pairs, so parsing it behind a dummy
        // host and a question mark reads its parameters one by one.
        Uri referrer = Uri.parse("http://x/?" + uri.getQueryParameter("referrer"));
        assertEquals("Drawer", referrer.getQueryParameter("utm_campaign"));
        assertTrue(url, referrer.getQueryParameterNames().contains("utm_source"));
    }

    @Test
    public void existingReferrerIsKept() {
        String url = "https://store.example/details?id=app.x&referrer=own";
        assertEquals(url, MonetizationUtils.addUtmParams(url, "Drawer"));
        assertEquals("", MonetizationUtils.addUtmParams("", "Drawer"));
    }

    @Test
    public void pricesInDollarsUseTheSignAndSalePricesGoOnTheirOwnLine() {
        // Worked cases: the USD code turns into the dollar sign, while another currency gets a
        // leading line break only when the flag is true.
        assertEquals("$4.99", MonetizationUtils.formatPrice("USD 4.99", true));
        assertEquals("\n4,99 €", MonetizationUtils.formatPrice("4,99 €", true));
        assertEquals("4,99 €", MonetizationUtils.formatPrice("4,99 €", false));
    }

    @Test
    public void licenceChangeDropsBothBulkFeatureCaches() {
        // Each of the two caches, chosen by the boolean, gets an entry, so the two emptiness
        // checks show that onLicenseChanged clears both.
        MonetizationUtils.getBulkFeaturesCache(true).edit().putString("features", "a").commit();
        MonetizationUtils.getBulkFeaturesCache(false).edit().putString("features", "b").commit();
        MonetizationUtils.onLicenseChanged();
        assertTrue(MonetizationUtils.getBulkFeaturesCache(true).getAll().isEmpty());
        assertTrue(MonetizationUtils.getBulkFeaturesCache(false).getAll().isEmpty());
    }
}
