/*
 * Contract for a premium purchase option, exposing its display text, SKU and billing terms, checks
 * against a NamedItem, and the name it is tracked under for a given GoPremiumTracking source.
 */
package app.premium.tracking;

import app.about.NamedItem;

import com.fenlerel.monetization.GoPremiumTracking;

import java.util.List;

public interface PremiumProvider {
	String title();

	String getSku();

	boolean isAvailable();

	List<String> getFeatureList();

	String getDescription();

	boolean isTrial();
	boolean isRecurring();
	int getDurationDays();
	boolean isApplicable(NamedItem item);
	boolean isEligible(NamedItem item);

	String trackingName(GoPremiumTracking.Source source);

	int getLimit();
}
