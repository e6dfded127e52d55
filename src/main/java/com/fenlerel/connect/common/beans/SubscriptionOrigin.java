/*
 * Where a subscription came from, with a mapping to the payments validity source.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.api.Payments;

/**
 * Subscription origin.
 */
public enum SubscriptionOrigin {
	payment,
	manual,
	subscriptionKey;

	/**
	 * manual has no case and falls through to other, as would any constant added later.
	 */
	public Payments.FeaturesResult.ValiditySource toSource() {
		switch (this) {
		case payment: return Payments.FeaturesResult.ValiditySource.payment;
		case subscriptionKey: return Payments.FeaturesResult.ValiditySource.key;
		}
		return Payments.FeaturesResult.ValiditySource.other;
	}
}
