/*
 * Declares the remote billing operations on subscriptions, plus the data types they pass. These
 * cover listing and reading subscriptions, changing their accounts, devices and roles, creating or
 * extending subscriptions with keys, and setting metadata. Each method carries a command name,
 * named parameters and an authorisation level in annotations; all are user-level except
 * create-subscription and subscription-status-change, which are anonymous. List commands take
 * optional PagerOptions (a cursor and a count) and return a Pager holding one page of items and a
 * nextCursor string. The AddAccountsJob returned by add-accounts has the same type as the argument
 * of add-accounts-check-status, so the latest job can be passed back in.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.io.Authorisation;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("billing")
public interface  AccountSubscriptions {

    @Authorisation(Authorisation.Type.user)
    @Command("list-subscriptions")
    Pager<SubscriptionDetails> listSubscriptions(@Param("options") @Nullable PagerOptions options);

    @Authorisation(Authorisation.Type.user)
    @Command("get-subscription")
    SubscriptionDetails getSubscription(@Param("subscription") @NonNull Long subscription);

    @Authorisation(Authorisation.Type.user)
    @Command("list-payments")
    Pager<SubscriptionPaymentDetails>listPayments(@Param("subscription") @NonNull Long subscription, @Param("options") @Nullable PagerOptions options);

    @Authorisation(Authorisation.Type.user)
    @Command("list-devices")
    Pager<SubscriptionDevice> listDevices(@Param("subscription") @NonNull Long subscription,@Param("account") @NonNull String account, @Param("options") @Nullable PagerOptions options);

    @Authorisation(Authorisation.Type.user)
    @Command("list-events")
    Pager<SubscriptionEventDetails>listEvents(@Param("subscription") @NonNull Long subscription, @Param("options") @Nullable PagerOptions options);

    @Authorisation(Authorisation.Type.user)
    @Command("list-accounts")
    Pager<SubscriptionAccountDetails> listAccounts(@Param("subscription") @NonNull Long subscription,@Param("options") @Nullable PagerOptions options);

    @Authorisation(Authorisation.Type.user)
    @Command("remove-accounts")
    void removeAccounts(@Param("subscription") @NonNull Long subscription, @Param("accounts") @NonNull List<String> accounts);

    @Authorisation(Authorisation.Type.user)
    @Command("remove-devices")
    void removeDevices(@Param("request") @NonNull RemoveDevicesRequest request);

    @Authorisation(Authorisation.Type.user)
    @Command("set-account-role")
    void setAccountRole(@Param("subscription") @NonNull Long subscription, @Param("account") @NonNull String account, @Param("role") @Nullable String role);

    @Authorisation(Authorisation.Type.user)
    @Command("add-accounts")
    AddAccountsJob addAccounts(@Param("request") @NonNull AddAccountsRequest request);

    @Authorisation(Authorisation.Type.user)
    @Command("add-accounts-check-status")
    AddAccountsJob addAccountsCheckStatus(@Param("job") @NonNull AddAccountsJob job);

    @Authorisation(Authorisation.Type.user)
    @Command("reserve-key")
    KeyReservationResponse reserveSubscriptionKey(@Param("key") @NonNull String key);

    @Authorisation(Authorisation.Type.user)
    @Command("extend-subscription-with-key")
    void extendSubscriptionWithKey(@Param("subscription") @NonNull Long subscription, @Param("key") @NonNull String key);

    @Authorisation(Authorisation.Type.user)
    @Command("create-subscription-with-key")
    CreateSubscriptionResponse createSubscriptionWithKey(@Param("key") @NonNull String key);

    @Authorisation(Authorisation.Type.user)
    @Command("create-subscription-with-reservation")
    CreateSubscriptionResponse createSubscriptionWithReservation(@Param("reservation") @NonNull String reservation);

    /**
     * Anonymous, unlike the user-level commands around it; subscription-status-change below is the
     * only other one.
     */
    @Authorisation(Authorisation.Type.anonymous)
    @Command("create-subscription")
    CreateSubscriptionResponse createSubscription(@Param("request") @NonNull SavePaymentRequest request);

    @Authorisation(Authorisation.Type.anonymous)
    @Command("subscription-status-change")
    void subscriptionStatusUpdate(@Param("request") @NonNull SubscriptionStatusUpdate request);

    @Authorisation(Authorisation.Type.user)
    @Command("meta-set")
    void metaSet(@Param("subscription") @NonNull Long subscription,@Param("payload") @NonNull Map<String, String> payload);

    class PagerOptions {
        public String cursor;
        /**
         * Boxed so that null can mean no size was chosen, which norm checks for.
         */
        public Integer count;

        public PagerOptions() {
        }

        public PagerOptions(String cursor, int count) {
            this.cursor = cursor;
            this.count = count;
        }

        public static PagerOptions norm(PagerOptions o) {
            // The default page size is 10.
            return norm(o, 10);
        }

        // Fills in a default page size when none is given
        public static PagerOptions norm(PagerOptions o, int defCound) {

            // A null input gives fresh options with no cursor, e.g. norm(null, 25) gives cursor
            // null and count 25.
            if (o == null)
                return new PagerOptions(null, defCound);

            // Builds a new object instead of setting count on the caller's one, keeping the
            // cursor, e.g. cursor "c" with no count and default 10 gives cursor "c", count 10.
            if (o.count == null)
                return new PagerOptions(o.getCursor(), defCound);

            // Returned as the same instance, whatever the count is, including zero or negative
            // values.
            return o;
        }

        public Integer getCount() {
            return count;
        }

        public String getCursor() {
            return cursor;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }
    }

    class Pager<T> {
        public List<T> items;
        public String nextCursor;

        public Pager() {
        }

        public Pager(List<T> items, String nextCursor) {
            this.items = items;
            this.nextCursor = nextCursor;
        }

        public List<T> getItems() {
            return items;
        }

        public String getNextCursor() {
            return nextCursor;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }

        public void setNextCursor(String nextCursor) {
            this.nextCursor = nextCursor;
        }
    }

    class Items<T> {
        public List<T> items;
        /**
         * A primitive, so it reads 0 when not set, and it is stored apart from items rather than
         * taken from the list's size.
         */
        public int total;

        public List<T> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    class SubscriptionDetails {
        public String origin;
        public Long id;
        public Map<String, String> payload;
        public Map<String, String> metadata;

        public String masterId;
        public Date validFrom;
        public Date validTo;
        public Date created;
        public String inAppItemId;
        public SubscriptionPlan plan;
        /**
         * Devices, keys and accounts each arrive wrapped in Items, with a total alongside the
         * list.
         */
        public Items<SubscriptionDevice> devices;
        public Items<SubscriptionKeyDetails> subscriptionKeys;
        public Items<SubscriptionAccountDetails> accounts;
        public Integer accountSeats;
        /**
         * Primitive flags, so both read false when not set.
         */
        public boolean isTrialNow;
        public boolean isTrialUsed;
        public String licenseType;
    }

    class SubscriptionKeyDetails {
        public String key;
        public Date added;
    }

    class SubscriptionPlan {
        public String productId, productTitle;
        public String planId, planTitle;
        public Long storagePerAccount;
        /**
         * Maps a string key to a device count.
         */
        public Map<String, Integer> devicesPerAccount;
        public Map<String, String> features;
        public Map<String, String> settings;
    }

    class SubscriptionPaymentDetails {
        public Date saved;
        public String origin;
        public String id;
        public Date validFrom;
        public Date validTo;
        public Map<String, String> payload;
    }

    class SubscriptionDevice {
        public String id;
        public String userFriendlyName;
        public String deviceType;
    }

    class SubscriptionEventDetails {
        public String type;
        /**
         * Starts as an empty map, so a default-built event has a non-null payload until it is
         * reassigned.
         */
        public Map<String, String> payload = new HashMap<>();
        public Date created;
    }

    class SubscriptionAccountDetails {
        public String id;
        public String name;
        public String email;
        public String phone;
        public Date added;
        public Items<SubscriptionDevice> devices;
        public String role;
    }

    class AddAccountsRequest {
    }

    class AddAccountsJob {
    }

    class RemoveDevicesRequest {
    }

    class KeyReservationResponse {
        public String reservation;
        public Date created;
        public Date expires;
    }

    class SavePaymentRequest {
    }

    class CreateSubscriptionResponse {
    }

    class SubscriptionStatusUpdate {
    }
}
