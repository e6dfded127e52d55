package app.inapp.billing.core.config

object BillingConfig {
    /**
     * A purchase without a signature is never taken as verified.
     */
    const val allowMissingSignature = false
}
