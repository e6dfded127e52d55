/*
 * Holds a product id together with its pricing plan, both fixed at construction.
 */
package app.inapp.googleplay;

import com.fenlerel.registration2.types.PricingPlan;

public class PlanEntry {
    public final String productId;
    public final PricingPlan plan;

    public PlanEntry(String productId, PricingPlan plan) {
        this.productId = productId;
        this.plan = plan;
    }
}
