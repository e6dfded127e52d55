/*
 * Declares a set of remote payment commands as annotated interface methods, along with the plain
 * data classes those commands take and return. Payments go in as PaymentIn objects, whose fields
 * all live in PaymentBase, through the save commands, and each save comes back as a
 * SavePaymentResult. Stored payments are read back as PaymentInfo, optionally narrowed by a
 * PaymentsFilter. Entitlements come back as a FeaturesResult, either alone or grouped by in-app
 * id, key or payment in BulkFeatureResult and ExtendedFeaturesResult. ValidPayment can be derived
 * from a FeaturesResult.Status for the hasValidPayment answer. The classes share no state: every
 * field is public and mutable, and most classes have a one-string constructor that either fills
 * sample values or leaves the defaults.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.beans.DeviceType;
import com.fenlerel.connect.common.beans.ExtendedFeaturesRequest;
import com.fenlerel.connect.common.beans.PricingPlanConfigs;
import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Blockable;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.ResultBuilder;
import com.fenlerel.connect.common.io.Server;
import com.fenlerel.connect.common.io.Zip;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@Path("payments")
@Server(value = Server.Type.connect, resource = "/api")
public interface Payments {

    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.SavePaymentResult.class)
    @Command(value = "save-payment")
    @Description("")
    @Example("yes")
    @NonNull
    SavePaymentResult savePayment(
            @Example("valid-payment")
            @Param("payment")
            @Zip
            @NonNull
            PaymentIn p);

    /**
     * Batch form of savePayment, taking a list under the name payments; the result is a map rather
     * than a list, so a caller finds each payment's outcome by key, not by position in the input
     * list.
     */
    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.SavePaymentResult.class)
    @Command(value = "save-payments")
    @Description({
            "Saves multiple payments",
            "Returns map - payemntId to SavePaymentResult"
    })
    @Example({
            "123456",
            "123457"
    })
    @NonNull
    Map<String, Payments.SavePaymentResult> savePayments(
            @Example({
                    "payment1",
                    "payment2"
            })
            @Param("payments")
            @Zip
            @NonNull
            List<PaymentIn> p);

    /**
     * Outcome of one save. status comes from the one- or two-argument constructor or from
     * setStatus. anotherUserId comes only from the two-argument constructor or its setter, so it
     * stays null unless a caller supplies it.
     */
    @Example("")
    class SavePaymentResult {
        public SavePaymentResult() {
        }

        public SavePaymentResult(Status status) {
            this.status = status;
        }

        public SavePaymentResult(Status status,
                String anotherUserId) {
            this.status = status;
            this.anotherUserId = anotherUserId;
        }

        /**
         * Ignores its argument and leaves status and anotherUserId null, the same as the
         * no-argument constructor.
         */
        public SavePaymentResult(String unused) {
        }

        public Status status;
        public String anotherUserId;

        public String getAnotherUserId() {
            return anotherUserId;
        }

        public Status getStatus() {
            return status;
        }

        public void setAnotherUserId(String anotherUserId) {
            this.anotherUserId = anotherUserId;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        /**
         * Nothing in this class ties anotherUserId to paymentAlreadyExistsForAnotherUser; any
         * status may be paired with an id, or with none.
         */
        public enum Status {
            ok,
            paymentAlreadyExistsForThisUser,
            paymentAlreadyExistsForAnotherUser,
            invalidPayment
        }

        /**
         * Prints the status, then the other user only when one is present. Status
         * paymentAlreadyExistsForAnotherUser with anotherUserId u1 gives
         * paymentAlreadyExistsForAnotherUser; (other user: u1), status ok with a null id gives
         * just ok, and a null status prints as null.
         */
        @Override
        public String toString() {
            return status + (anotherUserId == null ? "" : "; (other user: "
            + anotherUserId + ")");
        }
    }

    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.Void.class)
    @Command(value = "update-payment")
    @Description({
            "Ping payment on create of application. Validity will be extended with X days"})
    @Nullable
    Void updatePayment(@Example("1234567890")
                       @Param("payment")
            @NonNull
            String paymentId,
            @Example("valid")
            @Param("status")
            @NonNull
            UpdatePaymentStatus status

    );

    /**
     * Asks about a product id rather than a payment id. Besides yes and no, the ValidPayment in
     * the answer can report tooManyDevices, paymentExpired or paymentNotUpdatedRecently, and the
     * answer may carry an expiry date.
     */
    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.ValidPaymentStatus.class)
    @Command(value = "has-valid-payment")
    @Example("test")
    @NonNull
    ValidPaymentStatus hasValidPayment(
            @Example("office_suite_premium")
            @Param("product-id")
            @NonNull
            String productId);

    /**
     * The filter may be null. When one is given, it narrows the list by FilterType and by
     * created-date bounds, and either bound may itself be null.
     */
    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.EmptyList.class)
    @Command(value = "load-payments-info")
    @Description({
            "Method to extract information about payments of the current user"
    })
    @Example({"a", "b"})
    @NonNull
    List<PaymentInfo> loadPaymentsInfo(@Description("filter payments returned")
                                   @Example("filter")
                                   @Param("filter")
                                   @Nullable
                                   PaymentsFilter filter);

    /**
     * Single-payment counterpart of loadPaymentsInfo, keyed by the same kind of string id that
     * updatePayment takes. The answer carries a status of valid or canceledOrExpired together with
     * dates, devices and display names.
     */
    @Authorisation(Authorisation.Type.user)
    @Blockable(ResultBuilder.Void.class)
    @Command(value = "load-payment-info")
    @Description({
            "Method to extract information about a payment of the current user"
    })
    @Example("")
    @NonNull
    PaymentInfo loadPaymentInfo(@Description("string id of the payment")
                                @Example("1234567890")
                                @Param("payment")
                                @NonNull
                                    String paymentId);

    @Authorisation(Authorisation.Type.user)
    @Blockable(FeaturesResult.BlockableBuilder.class)
    @Command(value = "get-features")
    @Description({"Load subscription features for account. "})
    @NonNull
    @Example("features")
    FeaturesResult getFeatures(@Example("OFFICESUITE_NOW")
                               @Param("product")
            @NonNull
            String product
    );

    @Command(value = "get-features-inapp")
    @Description({"Load features for inapp"})
    @NonNull
    @Example("features-for-inapp")
    FeaturesResult getFeatures(
            @Example("OFFICESUITE_NOW")
            @Param("product")
            @NonNull
            String product,

            @Example("com.fenlerel.office.oneoff")
            @Param("inappid")
            @NonNull
            String inapp
    );

    @Command(value = "get-bulk-features")
    @Description({"Load subscription features for account and for inApp items."})
    @NonNull
    @Example("features")
    BulkFeatureResult getBulkFeatures(@Description("Product identifier")
                               @Example("OFFICESUITE_NOW")
                               @Param("product")
                               @NonNull String product,

                               @Description("List of ids for inApp items, for which to return features.")
                               @Example({"2", "5"})
                               @Param("in-app-items")
                               List<String> inAppItemIds
    );

    /**
     * Same inputs as getBulkFeatures plus a list of payment ids. The answer is still a
     * BulkFeatureResult, which has only user and inapps, so this return type has no separate map
     * keyed by payment id.
     */
    @Command(value = "get-all-features")
    @Description({"Load subscription features for account and for inApp items."})
    @NonNull
    @Example("features")
    BulkFeatureResult getAllFeatures(@Description("Product identifier")
                               @Example("OFFICESUITE_NOW")
                               @Param("product")
                               @NonNull String product,

                               @Description("List of ids for inApp items, for which to return features.")
                               @Example({"2", "5"})
                               @Param("in-app-items")
                               List<String> inAppItemIds,

                               @Description("List of payment ids, for which to return features.")
                               @Example({"GPA.1.2.3", "GPA.3.2.1"})
                               @Param("payments")
                               List<String> paymentIds
    );

    @Command(value = "get-extended-features")
    @Description("Load extended features for product, inapps and keys.")
    @NonNull
    ExtendedFeaturesResult getExtendedFeatures(@Description("Object containing product, inapps and keys for which the client would like to obtain information")
    @Param("extended-features-request")
    ExtendedFeaturesRequest extendedFeaturesRequest);


    /**
     * Holds one account-level FeaturesResult plus per-in-app results. inapps starts as an empty
     * HashMap, so getInapps returns a map until setInapps or the two-argument constructor replaces
     * it, possibly with null.
     */
    class BulkFeatureResult {
        public BulkFeatureResult() {
        }

        public BulkFeatureResult(FeaturesResult user, Map<String, FeaturesResult> inapps) {
            this.user = user;
            this.inapps = inapps;
        }

        /**
         * Builds a sample with an empty user result and two in-app entries under fixed ids. The
         * puts succeed because the field initializer that creates inapps runs before this
         * constructor body.
         */
        public BulkFeatureResult(String unused) {
            this.user = new FeaturesResult("");
            String[] inAppItemIds = new String[] { "a.a.a", "b.b.b" };
            for (String inAppItemId : inAppItemIds) {
                inapps.put(inAppItemId, new FeaturesResult(""));
            }
        }

        public FeaturesResult getUser() {
            return user;
        }

        public void setUser(FeaturesResult user) {
            this.user = user;
        }

        public Map<String, FeaturesResult> getInapps() {
            return inapps;
        }

        public void setInapps(Map<String, FeaturesResult> inapps) {
            this.inapps = inapps;
        }

        public FeaturesResult user;
        public Map<String, FeaturesResult> inapps = new HashMap<>();
    }

    /**
     * Extends the bulk shape with results keyed by key id and by payment id. All three maps start
     * empty. The three-argument constructor sets user, inapps and keys but leaves payments at its
     * empty default, which only setPayments changes.
     */
    class ExtendedFeaturesResult {
        public ExtendedFeaturesResult() {
        }

        public ExtendedFeaturesResult(FeaturesResult user, Map<String, FeaturesResult> inapps, Map<String, FeaturesResult> keys) {
            this.user = user;
            this.inapps = inapps;
            this.keys = keys;
        }

        /**
         * Sample filled like BulkFeatureResult's, plus two key entries under fixed ids, while
         * payments stays empty. As there, the field initializers must run before this body for the
         * puts to find their maps.
         */
        public ExtendedFeaturesResult(String unused) {
            this.user = new FeaturesResult("");
            String[] inAppItemIds = new String[] { "a.a.a", "b.b.b" };
            for (String inAppItemId : inAppItemIds) {
                inapps.put(inAppItemId, new FeaturesResult(""));
            }
            String[] keyIds = new String[] {"AAAA-AAAA", "BBBB-BBBB"};
            for (String keyId : keyIds) {
                keys.put(keyId, new FeaturesResult(""));
            }
        }

        public FeaturesResult getUser() {
            return user;
        }

        public void setUser(FeaturesResult user) {
            this.user = user;
        }

        public Map<String, FeaturesResult> getInapps() {
            return inapps;
        }

        public void setInapps(Map<String, FeaturesResult> inapps) {
            this.inapps = inapps;
        }

        public Map<String, FeaturesResult> getKeys() {
            return keys;
        }

        public void setKeys(Map<String, FeaturesResult> keys) {
            this.keys = keys;
        }

        public Map<String, FeaturesResult> getPayments() {
            return payments;
        }

        public void setPayments(Map<String, FeaturesResult> payments) {
            this.payments = payments;
        }

        public FeaturesResult user;

        public Map<String, FeaturesResult> inapps = new HashMap<>();
        public Map<String, FeaturesResult> keys = new HashMap<>();
        public Map<String, FeaturesResult> payments = new HashMap<>();
    }

    /**
     * One entitlement answer. numDevices and available start as empty HashMaps, while features and
     * settings start null. Code reading features or settings must therefore handle null unless a
     * constructor or setter filled them.
     */
    @Example("")
    class FeaturesResult {

        public FeaturesResult() {
        }

        /**
         * Ignores its argument; as with the no-argument constructor, only numDevices and available
         * are non-null.
         */
        public FeaturesResult(String unused) {
        }

        /**
         * Base five-argument form. numDevices and available keep their empty defaults, and
         * storageSize and validitySource stay null.
         */
        public FeaturesResult(Status status,
                Date expires,
                String pricingPlanName,
                Map<String, String> features,
                Map<String, String> settings) {
            this.status = status;
            this.expires = expires;
            this.pricingPlanName = pricingPlanName;
            this.features = features;
            this.settings = settings;
        }

        /**
         * Delegates to the five-argument form and then sets storageSize, so passing null here
         * gives the same object as that form.
         */
        public FeaturesResult(Status status,
                Date expires,
                String pricingPlanName,
                Map<String, String> features,
                Map<String, String> settings,
                Long storageSize) {
            this(status, expires, pricingPlanName, features, settings);
            this.storageSize = storageSize;
        }

        /**
         * Also takes six arguments, but the compiler tells it apart from the storage-size form by
         * parameter types: here numDevices is a map placed before settings. Passing a null
         * numDevices replaces the empty default with null.
         */
        public FeaturesResult(Status status,
                Date expires,
                String pricingPlanName,
                Map<String, String> features,
                Map<DeviceType, Integer> numDevices,
                Map<String, String> settings) {
            this(status, expires, pricingPlanName, features, settings);
            this.numDevices = numDevices;
        }

        /**
         * Sets all nine fields directly instead of delegating, so a null passed for available or
         * numDevices replaces their empty defaults.
         */
        public FeaturesResult(Status status,
                Date expires,
                String pricingPlanName,
                Map<String, String> features,
                Map<String, String> available,
                Map<String, String> settings,
                Map<DeviceType, Integer> numDevices,
                ValiditySource validitySource,
                Long storageSize) {
            this.status = status;
            this.expires = expires;
            this.pricingPlanName = pricingPlanName;
            this.features = features;
            this.available = available;
            this.settings = settings;
            this.numDevices = numDevices;
            this.validitySource = validitySource;
            this.storageSize = storageSize;
        }

        public Long getStorageSize() {
            return storageSize;
        }

        public Status status;
        public Date expires;
        public String pricingPlanName;
        public Map<String, String> features;
        public Map<DeviceType, Integer> numDevices = new HashMap<>();

        public Long storageSize;
        public Map<String, String> settings;
        public Map<String, String> available = new HashMap<>();
        public ValiditySource validitySource;

        /**
         * Set only by the nine-argument constructor or by setValiditySource; every other
         * constructor leaves it null.
         */
        public enum ValiditySource {
            payment,
            key,
            other
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public Date getExpires() {
            return expires;
        }

        public Map<String, String> getAvailable() {
            return available;
        }

        public void setAvailable(Map<String, String> available) {
            this.available = available;
        }

        public String getPricingPlanName() {
            return pricingPlanName;
        }

        public void setPricingPlanName(String pricingPlanName) {
            this.pricingPlanName = pricingPlanName;
        }

        public Map<String, String> getFeatures() {
            return features;
        }

        public void setFeatures(Map<String, String> features) {
            this.features = features;
        }

        public Map<DeviceType, Integer> getNumDevices() {
            return numDevices;
        }

        public Map<String, String> getSettings() {
            return settings;
        }

        public ValiditySource getValiditySource() {
            return validitySource;
        }

        public void setValiditySource(ValiditySource validitySource) {
            this.validitySource = validitySource;
        }

        /**
         * Unlike the other setters, it returns this, so it can be chained onto a constructor call,
         * as in new FeaturesResult(...).setNumDevices(counts).
         */
        public FeaturesResult setNumDevices(Map<DeviceType, Integer> numDevices) {
            this.numDevices = numDevices;
            return this;
        }

        public void setExpires(Date expires) {
            this.expires = expires;
        }

        public void setSettings(Map<String, String> settings) {
            this.settings = settings;
        }

        public void setStorageSize(Long storageSize) {
            this.storageSize = storageSize;
        }

        /**
         * ValidPayment.fromFeaturesResultStatus maps each of these four values; a constant added
         * here without a matching case makes that method return null for it.
         */
        public enum Status {
            yes, expired, tooManyDevices, no
        }

        /**
         * Omits expires entirely when it is null, but prints the other fields even when they are
         * null. Status yes, plan premium, no expiry and empty device counts give yes premium {}.
         */
        @Override
        public String toString() {
            return status + " " + pricingPlanName + (expires == null ? "" :
                    " " + expires) + " " + numDevices;
        }

        /**
         * Compares seven fields null-safely: expires, features, numDevices, pricingPlanName,
         * settings, status and storageSize. available and validitySource are not compared, so two
         * results that differ only there are equal. The exact class check means an instance of a
         * subclass never equals a plain FeaturesResult.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || FeaturesResult.class != o.getClass()) return false;

            FeaturesResult that = (FeaturesResult) o;

            if (expires != null ? !expires.equals(that.expires)
                    : that.expires != null) return false;
            if (features != null ? !features.equals(that.features)
                    : that.features != null) return false;
            if (numDevices != null ? !numDevices.equals(that.numDevices)
                    : that.numDevices != null) return false;
            if (pricingPlanName != null ? !pricingPlanName.equals(
                    that.pricingPlanName) : that.pricingPlanName != null) return false;
            if (settings != null ? !settings.equals(that.settings)
                    : that.settings != null) return false;
            if (status != that.status) return false;
            return storageSize != null ? storageSize.equals(that.storageSize) : that.storageSize == null;

        }

        /**
         * Folds the same seven fields that equals uses, each step multiplying by 31, with a null
         * field counting as 0, so equal results hash alike. A field added to equals has to be
         * added here as well to keep that true.
         */
        @Override public int hashCode() {
            int result = status != null ? status.hashCode() : 0;
            result = 31 * result + (expires != null ? expires.hashCode() : 0);
            result = 31 * result + (pricingPlanName != null ? pricingPlanName.hashCode() : 0);
            result = 31 * result + (features != null ? features.hashCode() : 0);
            result = 31 * result + (settings != null ? settings.hashCode() : 0);
            result = 31 * result + (numDevices != null ? numDevices.hashCode() : 0);
            result = 31 * result + (storageSize != null ? storageSize.hashCode() : 0);
            return result;
        }

        /**
         * Compact form showing only the plan name and settings, for example premium; {a=b}. Either
         * part prints as null when unset.
         */
        public String toShortString() {
            return getPricingPlanName() + "; " + getSettings();
        }

        public static class BlockableBuilder extends ResultBuilder.AbstractResultBuilder {
            @Override
            public Object buildResult() {
                Map<String, String> features = new HashMap<>();
                features.put("blocked command", "blocked command");
                Map<String, String> settings = new HashMap<>();
                FeaturesResult fr = new FeaturesResult(Status.no, null, null,
                        features, settings);
                return fr;
            }
        }
    }

    /**
     * Takes no parameters. The answer is a level name together with the allowed MIME types and
     * file extensions.
     */
    @Command(value = "get-upload-level")
    @Description("Method to get the information which are the allowed file types " +
            "in Drive that can be uploaded")
    @Example("uploadLevel")
    @NonNull
    @Authorisation(Authorisation.Type.user)
    UploadLevelResult getUploadLevel();

    /**
     * Both sets start as empty HashSets, so a default-constructed result has a null level and two
     * empty sets. The three-argument constructor and the setters replace the sets, null included.
     */
    @Example("")
    class UploadLevelResult {

        public UploadLevelResult() {
        }

        public UploadLevelResult(String level, Set<String> mimeTypes, Set<String> extensions) {
            this.level = level;
            this.mimeTypes = mimeTypes;
            this.extensions = extensions;
        }

        public String level;
        public Set<String> mimeTypes = new HashSet<>();
        public Set<String> extensions = new HashSet<>();

        public Set<String> getExtensions() {
            return extensions;
        }

        public void setExtensions(Set<String> extensions) {
            this.extensions = extensions;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public Set<String> getMimeTypes() {
            return mimeTypes;
        }

        public void setMimeTypes(Set<String> mimeTypes) {
            this.mimeTypes = mimeTypes;
        }
    }

    @Command(value = "get-plans-by-inapps")
    @Description("Retrieve detailed information about pricing plans based on inapp ids array")
    @NonNull
    @Example("")
    PricingPlanConfigs getPlansByInApps(
            @Description("Pricing plan product")
            @Example("OFFICESUITE_NOW")
            @Param("product")
            String product,
            @Description("List of inapp items as strings")
            @Example("['a.b.c', 'd.e.f']")
            @Param("inapps")
            List<String> inapps
    );


    /**
     * The two values that updatePayment accepts for its status parameter.
     */
    enum UpdatePaymentStatus {
        valid,
        finished
    }

    /**
     * Status inside ValidPaymentStatus. It has one more value than FeaturesResult.Status,
     * paymentNotUpdatedRecently, which the conversion below never produces. It also names expiry
     * paymentExpired rather than expired.
     */
    enum ValidPayment {
        yes,
        no,
        tooManyDevices,
        paymentExpired,
        paymentNotUpdatedRecently;

        /**
         * Maps each FeaturesResult.Status by name, except that expired becomes paymentExpired. The
         * trailing return null is needed because the compiler does not treat a switch statement
         * over an enum as exhaustive; it is reached only by a constant the switch does not list. A
         * null argument makes the switch throw NullPointerException.
         */
        public static ValidPayment fromFeaturesResultStatus(FeaturesResult.Status status) {
            switch (status) {
                case expired:
                    return ValidPayment.paymentExpired;
                case no:
                    return ValidPayment.no;
                case tooManyDevices:
                    return ValidPayment.tooManyDevices;
                case yes:
                    return ValidPayment.yes;
            }
            return null;
        }
    }

    /**
     * Pairs a ValidPayment with an optional expiry date; the no-argument and one-string
     * constructors leave both null.
     */
    @Example("")
    class ValidPaymentStatus {
        public ValidPaymentStatus() {
        }

        public ValidPaymentStatus(String unused) {
        }

        public ValidPaymentStatus(ValidPayment status) {
            this.status = status;
        }

        public ValidPaymentStatus(ValidPayment status, Date expires) {
            this.status = status;
            this.expires = expires;
        }

        public ValidPayment status;
        public Date expires;

        public Date getExpires() {
            return expires;
        }

        public ValidPayment getStatus() {
            return status;
        }

        public void setExpires(Date expires) {
            this.expires = expires;
        }

        public void setStatus(ValidPayment status) {
            this.status = status;
        }

        /**
         * The leading empty string forces string concatenation, so a null status prints as null. A
         * tab and the date follow only when expires is set.
         */
        @Override
        public String toString() {
            return "" + status + (expires != null ? "\t" + expires : "");
        }
    }

    /**
     * Request form of a payment. It adds no fields to PaymentBase, only constructors and a
     * factory, so every field, trial included, lives in the base class.
     */
    @Description({
            "Representation of the payment",
            "'trial' field must be used only by web payments to indicate trial/non-trial payments",
    })
    @Example("")
    class PaymentIn extends PaymentBase {
        public PaymentIn() {
        }

        public PaymentIn(String unused) {
            super(unused);
        }

        public PaymentIn(String id, String product, Date validFrom, Date validTo, String origin, String inAppItemId, Map<String, String> payload) {
            super(id, product, validFrom, validTo, origin, inAppItemId, payload);
        }

        public static PaymentIn create(String inAppItemId,
                TimeUnit timeUnit,
                long delta) {
            String id = "test://" + UUID.randomUUID().toString();
            String product = null;
            Date validFrom = new Date();
            Date validTo = new Date(System.currentTimeMillis() + timeUnit.toMillis(delta));
            String origin = "test source";
            Map<String, String> payload = new HashMap<>();

            return new PaymentIn(id, product, validFrom, validTo, origin, inAppItemId, payload);
        }
    }

    /**
     * Shared payment fields, reachable either directly or through getters and setters. trial has
     * no constructor argument and stays null unless setTrial is called.
     */
    class PaymentBase {
        public PaymentBase() {
        }

        /**
         * Fills a sample payment: a random UUID id and a null product. Its window is 30 days from
         * now, 30 × 86,400,000 = 2,592,000,000 ms. Origin and in-app item id are fixed, the
         * payload holds two fixed entries, and trial stays null.
         */
        public PaymentBase(String unused) {
            id = UUID.randomUUID().toString();
            product = null;
            validFrom = new Date(System.currentTimeMillis());
            validTo = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            origin = "PAYPAL_ACTIVATION";
            inAppItemId = "com.fenlerel." +
                    "web.officepremium.paypal.subscription.yearly";
            payload = new HashMap<>();
            payload.put("paymentId", "PAY-4DS7131800961802SK6IFHWY");
            payload.put("createTime", "2016-07-21T04:47:32Z");
        }

        /**
         * Stores every argument as given, including the payload map reference, so later changes to
         * the caller's map show through this payment.
         */
        public PaymentBase(String id, String product, Date validFrom, Date validTo, String origin, String inAppItemId, Map<String, String> payload) {
            this.id = id;
            this.product = product;
            this.validFrom = validFrom;
            this.validTo = validTo;
            this.origin = origin;
            this.payload = payload;
            this.inAppItemId = inAppItemId;
        }

        public String id;
        public String product;
        public Date validFrom;
        public Date validTo;
        public String origin;
        public String inAppItemId;
        public Map<String, String> payload;
        public Boolean trial;

        public static final String SAMPLE_ID = "1234567890";

        public String getId() {
            return id;
        }

        public String getProduct() {
            return product;
        }

        public Date getValidFrom() {
            return validFrom;
        }

        public Date getValidTo() {
            return validTo;
        }

        public String getOrigin() {
            return origin;
        }

        public String getInAppItemId() {
            return inAppItemId;
        }

        public Map<String, String> getPayload() {
            return payload;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setValidFrom(Date validFrom) {
            this.validFrom = validFrom;
        }

        public void setValidTo(Date validTo) {
            this.validTo = validTo;
        }

        public void setInAppItemId(String inAppItemId) {
            this.inAppItemId = inAppItemId;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPayload(Map<String, String> payload) {
            this.payload = payload;
        }

        public Boolean getTrial() {
            return trial;
        }

        public void setTrial(Boolean trial) {
            this.trial = trial;
        }

        /**
         * Starts from Object.toString, which gives the class name and hash code, so the text names
         * the runtime class, such as PaymentIn, before the braces. After that, each field is set
         * off by a space, as in {id=x product=null validFrom=...}; trial is not printed.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(super.toString());
            sb.
                    append("{").
                    append("id").
                    append("=").
                    append(id).
                    append(" product").
                    append("=").
                    append(product).
                    append(" validFrom").
                    append("=").
                    append(validFrom).
                    append(" validTo").
                    append("=").
                    append(validTo).
                    append(" origin").
                    append("=").
                    append(origin).
                    append(" inAppItemId").
                    append("=").
                    append(inAppItemId).
                    append(" payload").
                    append("=").
                    append(payload).
                    append("}");
            return sb.
                    toString();
        }
    }

    /**
     * Read-side view of a stored payment, as returned by the load commands. It adds a created
     * time, a Status, device names and tokens, an info link and two display names. It does not
     * extend PaymentBase and has no product or trial field.
     */
    @Example("")
    class PaymentInfo {

        public PaymentInfo() {
        }

        /**
         * Ignores its argument; every field stays null, as with the no-argument constructor.
         */
        public PaymentInfo(String unused) {
        }

        public PaymentInfo(String id, String origin, Date validFrom, Date validTo,
                Date created, Status status, String inAppItemId,
                Map<String, String> payload, List<String> deviceNames,
                Map<String, String> deviceTokens, String infoLink,
                String productDisplayName, String expiresDisplayName) {
            this.id = id;
            this.origin = origin;
            this.validFrom = validFrom;
            this.validTo = validTo;
            this.created = created;
            this.status = status;
            this.inAppItemId = inAppItemId;
            this.payload = payload;
            this.deviceNames = deviceNames;
            this.deviceTokens = deviceTokens;
            this.infoLink = infoLink;
            this.productDisplayName = productDisplayName;
            this.expiresDisplayName = expiresDisplayName;
        }

        public String id;
        public String origin;
        public Date validFrom;
        public Date validTo;
        public Date created;
        public Status status;
        public String inAppItemId;
        public Map<String, String> payload;
        public List<String> deviceNames;
        public Map<String, String> deviceTokens;
        public String infoLink;

        public String productDisplayName;
        public String expiresDisplayName;

        public Date getCreated() {
            return created;
        }

        public List<String> getDeviceNames() {
            return deviceNames;
        }

        public Map<String, String> getDeviceTokens() {
            return deviceTokens;
        }

        public String getExpiresDisplayName() {
            return expiresDisplayName;
        }

        public String getId() {
            return id;
        }

        public String getInAppItemId() {
            return inAppItemId;
        }

        public String getInfoLink() {
            return infoLink;
        }

        public String getOrigin() {
            return origin;
        }

        public Map<String, String> getPayload() {
            return payload;
        }

        public String getProductDisplayName() {
            return productDisplayName;
        }

        public Status getStatus() {
            return status;
        }

        public Date getValidFrom() {
            return validFrom;
        }

        public Date getValidTo() {
            return validTo;
        }

        public void setCreated(Date created) {
            this.created = created;
        }

        public void setDeviceNames(List<String> deviceNames) {
            this.deviceNames = deviceNames;
        }

        public void setDeviceTokens(Map<String, String> deviceTokens) {
            this.deviceTokens = deviceTokens;
        }

        public void setExpiresDisplayName(String expiresDisplayName) {
            this.expiresDisplayName = expiresDisplayName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInAppItemId(String inAppItemId) {
            this.inAppItemId = inAppItemId;
        }

        public void setInfoLink(String infoLink) {
            this.infoLink = infoLink;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPayload(Map<String, String> payload) {
            this.payload = payload;
        }

        public void setProductDisplayName(String productDisplayName) {
            this.productDisplayName = productDisplayName;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public void setValidFrom(Date validFrom) {
            this.validFrom = validFrom;
        }

        public void setValidTo(Date validTo) {
            this.validTo = validTo;
        }

        /**
         * Wraps string fields in single quotes and prints dates, maps and lists through their own
         * toString. A null string field therefore shows as 'null' inside quotes, while a null date
         * shows as bare null.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PaymentInfo{");
            sb.append("id='").append(id).append('\'');
            sb.append(", origin='").append(origin).append('\'');
            sb.append(", validFrom=").append(validFrom);
            sb.append(", validTo=").append(validTo);
            sb.append(", created=").append(created);
            sb.append(", status=").append(status);
            sb.append(", inAppItemId='").append(inAppItemId).append('\'');
            sb.append(", payload=").append(payload);
            sb.append(", deviceNames=").append(deviceNames);
            sb.append(", deviceTokens=").append(deviceTokens);
            sb.append(", infoLink='").append(infoLink).append('\'');
            sb.append(", productDisplayName='").append(productDisplayName).append('\'');
            sb.append(", expiresDisplayName='").append(expiresDisplayName).append('\'');
            sb.append('}');
            return sb.toString();
        }


        /**
         * A payment is either valid or canceledOrExpired; cancellation and expiry share one value.
         */
        public enum Status {valid, canceledOrExpired}
    }

    /**
     * Optional filter for loadPaymentsInfo: type chooses active, inactive or all payments, and
     * createdMin and createdMax bound the creation date. Any field may be null, and both the
     * no-argument and one-string constructors leave all three unset.
     */
    @Example("")
    class PaymentsFilter {
        public PaymentsFilter() {
        }

        public PaymentsFilter(String unused) {
        }

        public PaymentsFilter(FilterType type, Date createdMin, Date createdMax) {
            this.type = type;
            this.createdMin = createdMin;
            this.createdMax = createdMax;
        }

        public FilterType type;
        public Date createdMin;
        public Date createdMax;

        public Date getCreatedMax() {
            return createdMax;
        }

        public Date getCreatedMin() {
            return createdMin;
        }

        public FilterType getType() {
            return type;
        }

        public void setCreatedMax(Date createdMax) {
            this.createdMax = createdMax;
        }

        public void setCreatedMin(Date createdMin) {
            this.createdMin = createdMin;
        }

        public void setType(FilterType type) {
            this.type = type;
        }

        public enum FilterType {
            activeOnly,
            inactiveOnly,
            all
        }

        /**
         * Lists the type and both bounds separated by semicolons, printing null for any that are
         * unset, for example type activeOnly; min date null; max date null.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("type ").append(getType());
            sb.append("; ");
            sb.append("min date ").append(getCreatedMin());
            sb.append("; ");
            sb.append("max date ").append(getCreatedMax());
            return sb.toString();
        }
    }
}
