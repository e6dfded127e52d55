package app.inapp.googleplay

import com.fenlerel.registration2.types.LicenseLevel
import com.fenlerel.registration2.types.PricingPlan

/**
 * One feature of an account's features answer, with the plan that grants it.
 */
class FeatureEntry(@JvmField val feature: String, @JvmField val info: Info) {
    class Info(@JvmField val level: LicenseLevel, @JvmField val name: String?, @JvmField val origin: PricingPlan.Origin?) {
        fun isPremium(): Boolean = level != LicenseLevel.free
    }
}
