/*
 * Declares application-authorised admin commands under the admin path on the connect server's
 * "/api" resource. They force-verify an account and export manifests for messaging and payments.
 * PaymentsManifest groups app families (a name and its package ids), in-app items (an id, a grace
 * period and a family name) and products that list in-app items. Items refer to families only by
 * the family name string, which findAppFamily resolves. checkIfInAppIsInProduct decides whether an
 * item belongs to a product, using the product's inclusive flag.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Path("admin")
@Server(value = Server.Type.connect, resource = "/api")
public interface Admin {

    @Authorisation(Authorisation.Type.application)
    @Command("force-verify")
    @Description("Force verify user. Requires app authentication")
    @Nullable
    Void forceVerify(@Param("account") @NonNull @Description("Account's email/id") @Example("user@test.com") String account);

    @Authorisation(Authorisation.Type.application)
    @Command("export-messaging-manifest")
    @NonNull
    @Example("")
    @Description("Export messaging meta data for app server")
    MessagingManifest exportMessagingManifest();

    @Example("")
    public static class MessagingManifest {

        public String gcmSenderId;

        public MessagingManifest() {
        }

        public MessagingManifest(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
        }

        public String getGcmSenderId() {
            return gcmSenderId;
        }

        public void setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
        }
    }

    @Authorisation(Authorisation.Type.application)
    @Command("export-payments-manifest")
    @NonNull
    @Example("")
    @Description("Export all payment mapping data")
    PaymentsManifest exportPaymentsManifest();

    @Example("")
    public static class PaymentsManifest {

        /**
         * The lists start empty so that the String constructor can add to them directly.
         */
        public List<AppFamily> appFamilies = new ArrayList();
        public List<InAppItem> inAppItems = new ArrayList();
        public List<InAppProduct> inAppProducts = new ArrayList();
        public int maxDevicesPerPayment;

        public PaymentsManifest() {
        }

        public PaymentsManifest(int maxDevicesPerPayment, List<AppFamily> appFamilies, List<InAppItem> iaps, List<InAppProduct> inAppProducts) {
            // Stores the given lists as they are, so later changes through the caller's references
            // are visible here.
            this.appFamilies = appFamilies;
            this.inAppItems = iaps;
            this.inAppProducts = inAppProducts;
            this.maxDevicesPerPayment = maxDevicesPerPayment;
        }

        // Builds a fixed sample manifest; the argument is not used
        public PaymentsManifest(String backendMasterId) {

            this.appFamilies.add(new AppFamily("officesuite", Arrays.asList("com.fenlerel.office", "com.fenlerel.ios.office.free")));
            this.appFamilies.add(new AppFamily("fileman", Arrays.asList("com.fenlerel.filemao")));
            this.appFamilies.add(new AppFamily("web", Arrays.asList("com.fenlerel.web")));

            // The grace period is three days in milliseconds, 259,200,000, and the item names the
            // "officesuite" family added above.
            this.inAppItems.add(new InAppItem("com.fenlerel.office.premium.acer50.yearly", TimeUnit.DAYS.toMillis(3), "officesuite"));

            // Built with only an id, so inclusive is false and its inapps list is empty.
            this.inAppProducts.add(new InAppProduct("OFFICESUITE_PREMIUM"));

            this.maxDevicesPerPayment = 5;
        }


        /**
         * For an inclusive product, returns true only when a listed item matches the given one on
         * both family and id; for a product that is not inclusive, the loop can never return, so
         * the result is true. For example, an inclusive product listing id "x" in family "a" gives
         * true for item "x" in "a" and false for item "x" in "b".
         */
        public static boolean checkIfInAppIsInProduct(InAppProduct product, InAppItem inApp) {
            for (InAppItem foundItem : product.getInapps()) {
                if (foundItem.getAppFamily().equals(inApp.getAppFamily()) && foundItem.getId().equals(inApp.getId()) && product.isInclusive()) {
                    return true;
                }
            }
            return !product.isInclusive();
        }

        /**
         * Linear search by exact name; with duplicate names the first wins, and null is returned
         * when there is no match.
         */
        public AppFamily findAppFamily(String family) {
            for (AppFamily af : appFamilies) {
                if (af.getFamilyName().equals(family))
                    return af;
            }
            return null;
        }

        public List<AppFamily> getAppFamilies() {
            return appFamilies;
        }

        public List<InAppItem> getInAppItems() {
            return inAppItems;
        }

        public List<InAppProduct> getInAppProducts() {
            return inAppProducts;
        }

        public int getMaxDevicesPerPayment() {
            return maxDevicesPerPayment;
        }

        public void setAppFamilies(List<AppFamily> appFamilies) {
            this.appFamilies = appFamilies;
        }

        public void setInAppItems(List<InAppItem> inAppItems) {
            this.inAppItems = inAppItems;
        }

        public void setInAppProducts(List<InAppProduct> inAppProducts) {
            this.inAppProducts = inAppProducts;
        }

        public void setMaxDevicesPerPayment(int maxDevicesPerPayment) {
            this.maxDevicesPerPayment = maxDevicesPerPayment;
        }
    }

    @Example("")
    public static class AppFamily {
        @Description("Application family name")
        public String familyName;

        @Description("Application Id's")
        public List<String> packages = new ArrayList<>();

        public AppFamily() {
        }

        public AppFamily(String familyName) {
            this.familyName = familyName;
        }

        public AppFamily(String familyName, List<String> packages) {
            this.familyName = familyName;
            this.packages = packages;
        }

        public AppFamily(String familyName, String... packages) {
            this.familyName = familyName;
            // Arrays.asList gives a fixed-size list backed by the array, so calling add on these
            // packages throws UnsupportedOperationException.
            this.packages = Arrays.asList(packages);
        }

        public String getFamilyName() {
            return familyName;
        }

        public List<String> getPackages() {
            return packages;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public void setPackages(List<String> packages) {
            this.packages = packages;
        }

        @Override
        public String toString() {
            return familyName;
        }
    }

    @Example("")
    public static class InAppItem {

        public String id;
        public long gracePeriod;
        public String appFamily;

        public InAppItem() {

        }

        public InAppItem(String id) {
            this.id = id;
        }

        public InAppItem(String id, long gracePeriod, String appFamily) {
            this.id = id;
            this.gracePeriod = gracePeriod;
            this.appFamily = appFamily;
        }

        public String getAppFamily() {
            return appFamily;
        }

        public long getGracePeriod() {
            return gracePeriod;
        }

        public String getId() {
            return id;
        }

        public void setAppFamily(String appFamily) {
            this.appFamily = appFamily;
        }

        public void setGracePeriod(long gracePeriod) {
            this.gracePeriod = gracePeriod;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // For example, id "x" in family "officesuite" prints as "x#officesuite".
            return id + "#" + appFamily;
        }
    }

    @Example("")
    public static class InAppProduct {
        public String id;
        public String description;
        /**
         * Defaults to false, so products built without it are treated as not inclusive by
         * checkIfInAppIsInProduct.
         */
        public boolean inclusive;
        public List<InAppItem> inapps = new ArrayList<>();

        public InAppProduct() {

        }

        public InAppProduct(String id) {
            this.id = id;
        }

        public InAppProduct(String id, String description, boolean inclusive, List<InAppItem> inapps) {
            this.id = id;
            this.description = description;
            this.inclusive = inclusive;
            // Copies the items into this product's own list, whereas setInapps stores the caller's
            // list itself.
            this.inapps.addAll(inapps);
        }

        public InAppProduct(String id, String description, boolean inclusive, InAppItem... inapps) {
            // The varargs are wrapped by Arrays.asList, and the delegated constructor then copies
            // them, so the product's list can still grow.
            this(id, description, inclusive, Arrays.asList(inapps));
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public List<InAppItem> getInapps() {
            return inapps;
        }

        public boolean isInclusive() {
            return inclusive;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInapps(List<InAppItem> inapps) {
            this.inapps = inapps;
        }

        public void setInclusive(boolean inclusive) {
            this.inclusive = inclusive;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
