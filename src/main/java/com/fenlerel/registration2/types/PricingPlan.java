package com.fenlerel.registration2.types;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The plan the licence state holds: its level, where it came from and the storage it grants.
 * A plan grants nothing by itself; LicenseManager applies its level only while premium is active.
 */
public class PricingPlan {
    /** Where a plan came from: an in-app purchase, or the package (key or carrier build). */
    public enum Origin {
        iap,
        packageName
    }

    public LicenseLevel level = LicenseLevel.free;
    public LicenseLevel licenseLevel = LicenseLevel.free;
    /** The level the app had on its first run. */
    public LicenseLevel firstRun = LicenseLevel.free;
    public Origin origin;
    /** Storage of the vendor drive this plan grants, in bytes. */
    public long storageSize;
    public long driveStorageSize;
    /** Plan features by name, as the server reports them. */
    public final Map<String, String> features = new HashMap<>();

    /** The free plan. */
    public PricingPlan() {
    }

    /** The default plan of a purchase or activation from the given origin: the premium level. */
    public static PricingPlan createDefault(@NonNull Origin origin) {
        PricingPlan plan = new PricingPlan();
        plan.origin = origin;
        plan.level = LicenseLevel.premium;
        plan.licenseLevel = LicenseLevel.premium;
        return plan;
    }
}
