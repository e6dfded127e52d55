/*
 * Holds an account's billing state as three maps: premium subscriptions and product subscriptions
 * keyed by name, and devices keyed by token. Subscriptions refer to devices only by token string,
 * through their own device sets. The id-taking constructor fills all three maps with sample data
 * and ties each subscription to the account's device tokens. Each subscription carries a validity
 * window, which its argument-taking constructor sets to 30 days either side of construction time.
 * Accessors hand out and replace the maps and sets themselves.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.ResultBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@Example("")
public class AccountBillingInfo {

    //MAP <premiumName,PremiumSubscription>
    public Map<String, PremiumSubscription> premiums = new HashMap<>();
    //MAP <productName,ProductSubscription>
    public Map<String, ProductSubscription> products = new HashMap<>();
    //MAP <token,Device>
    public Map<String, Device> devices = new HashMap<>();

    public AccountBillingInfo() {

    }

    public AccountBillingInfo(String id) {

        // Runs three times, so devices ends with three entries. Random UUIDs make it practically
        // impossible for one put to overwrite another.
        for (int i = 0; i < 3; i++) {
            String token = StringUtils.concat("msc://", UUID.randomUUID().toString());
            devices.put(token, new Device(token));
        }

        String[] keys = {"FILECOMMANDER_PREMIUM"};
        for (String key : keys) {
            premiums.put(key, new PremiumSubscription(key));
            // PremiumSubscription(String) seeds three random tokens of its own. Clearing them
            // first leaves the set equal to this account's device tokens, so the premium points
            // only at devices present in the devices map.
            premiums.get(key).devices.clear();
            premiums.get(key).devices.addAll(devices.keySet());
        }

        String productName = "OFFICESUITE_NOW";
        String pricingPlan = "business";

        // The product is stored under its product name, while its constructor receives only the
        // pricing plan. The two tokens that constructor seeds are dropped by the clear before
        // addAll.
        products.put(productName, new ProductSubscription(pricingPlan));
        products.get(productName).devices.clear();
        products.get(productName).devices.clear();
        products.get(productName).devices.addAll(devices.keySet());
    }

    /**
     * The getters return the maps themselves, not copies, so a caller that edits the result
     * changes this object.
     */
    public Map<String, AccountBillingInfo.Device> getDevices() {
        return devices;
    }

    public Map<String, AccountBillingInfo.PremiumSubscription> getPremiums() {
        return premiums;
    }

    public Map<String, AccountBillingInfo.ProductSubscription> getProducts() {
        return products;
    }

    /**
     * The setters replace the whole map reference. After a null is passed, toString throws, since
     * it calls size() on each map.
     */
    public void setDevices(Map<String, Device> devices) {
        this.devices = devices;
    }

    public void setPremiums(Map<String, PremiumSubscription> premiums) {
        this.premiums = premiums;
    }

    public void setProducts(Map<String, ProductSubscription> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        // Reports only entry counts. For example, an instance from the id constructor prints
        // premiums=1, products=1, devices=3.
        return StringUtils.newBuilder("AccountBillingInfo{premiums=").append(premiums.size()).append(", products=").append(products.size()).append(", devices=").append(devices.size()).append('}').toString();
    }

    /**
     * One premium subscription: a validity window plus the set of device tokens it covers.
     */
    @Example("")
    public static class PremiumSubscription {
        public Set<String> devices = new HashSet<>();
        public Date validFrom;
        public Date validTo;

        public PremiumSubscription() {

        }

        /**
         * Sets the window to begin 30 days (2,592,000,000 ms) before the current time and end 30
         * days after it, so the subscription is active for 60 days around construction. Each bound
         * reads the clock separately.
         */
        public PremiumSubscription(String productName) {
            this.validFrom = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
            this.validTo = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));


            // Adds three random placeholder tokens. The outer id constructor clears them, so they
            // remain only when this constructor is used on its own.
            devices.add(StringUtils.newBuilder("msc://").append(UUID.randomUUID().toString()).toString());
            devices.add(StringUtils.newBuilder("msc://").append(UUID.randomUUID().toString()).toString());
            devices.add(StringUtils.newBuilder("msc://").append(UUID.randomUUID().toString()).toString());
        }

        public Set<String> getDevices() {
            return devices;
        }

        public Date getValidFrom() {
            return validFrom;
        }

        public Date getValidTo() {
            return validTo;
        }

        public void setDevices(Set<String> devices) {
            this.devices = devices;
        }

        public void setValidFrom(Date validFrom) {
            this.validFrom = validFrom;
        }

        public void setValidTo(Date validTo) {
            this.validTo = validTo;
        }

    }

    /**
     * One product subscription. It has the same window and device set as a premium subscription
     * plus a pricing plan name. Its plan-taking constructor seeds two random tokens rather than
     * three.
     */
    @Example("")
    public static class ProductSubscription {
        public Set<String> devices = new HashSet<>();
        public String pricingPlan;
        public Date validFrom;
        public Date validTo;

        public ProductSubscription() {

        }

        /**
         * Uses the same window as PremiumSubscription: the current time minus 30 days through the
         * current time plus 30 days.
         */
        public ProductSubscription(String pricingPlan) {
            this.pricingPlan = pricingPlan;
            this.validFrom = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
            this.validTo = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));


            devices.add(StringUtils.newBuilder("msc://").append(UUID.randomUUID().toString()).toString());
            devices.add(StringUtils.newBuilder("msc://").append(UUID.randomUUID().toString()).toString());
        }

        public Set<String> getDevices() {
            return devices;
        }

        public String getPricingPlan() {
            return pricingPlan;
        }

        public Date getValidFrom() {
            return validFrom;
        }

        public Date getValidTo() {
            return validTo;
        }

        public void setDevices(Set<String> devices) {
            this.devices = devices;
        }

        public void setPricingPlan(String pricingPlan) {
            this.pricingPlan = pricingPlan;
        }

        public void setValidFrom(Date validFrom) {
            this.validFrom = validFrom;
        }

        public void setValidTo(Date validTo) {
            this.validTo = validTo;
        }

    }

    /**
     * A device identified by its token. When built by the outer id constructor, that token is also
     * the device's key in the devices map.
     */
    @Example("token")
    public static class Device {
        public String token;
        public String name;
        public DeviceType type;

        public Device() {

        }

        /**
         * The single-argument form fills in a placeholder display name and the mobile type, so
         * only the token is specific to the device.
         */
        public Device(String id) {
            this.token = id;
            this.name = "User friendly name of the device";
            this.type = DeviceType.mobile;
        }

        public Device(String token, String name, DeviceType deviceType) {
            this.token = token;
            this.name = name;
            this.type = deviceType;
        }

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        public DeviceType getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(DeviceType type) {
            this.type = type;
        }


    }

    public static class BlockableBuider extends ResultBuilder.AbstractResultBuilder {
    }
}
