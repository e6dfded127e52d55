/*
 * Carries a list of PricingPlanConfig entries and a string-to-string map, both starting empty so
 * callers can add to them without a null check. Each setter replaces the whole collection.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pricing plan configs.
 */
public class PricingPlanConfigs {

	public Map<String, String> inAppToPlanId = new HashMap<>();

	public List<PricingPlanConfig> plans = new ArrayList<>();

	public Map<String, String> getInAppToPlanId() {
		return inAppToPlanId;
	}

	public List<PricingPlanConfig> getPlans() {
		return plans;
	}

	public void setInAppToPlanId(
			Map<String, String> inAppToPlanId) {
		this.inAppToPlanId = inAppToPlanId;
	}

	public void setPlans(List<PricingPlanConfig> plans) {
		this.plans = plans;
	}
}
