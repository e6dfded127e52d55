/*
 * Answers a pricing-plan check with one Item per in-app item id, in a map keyed by that id. Each
 * Item pairs a Status with the subscriptions behind it, and each Subscription names where it came
 * from plus a free-form string payload. Status converts to the validation API's status through
 * toValidateStatus. The String constructor builds a fixed answer whose keys match the three ids of
 * the request's String constructor.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.api.Subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanOfferPricingPlansResponse {
    private Map<String, Item> statuses;

    /**
     * Outcome for one in-app item; only the constant no counts as a refusal.
     */
    public enum Status {
        upgrade,
        simple,
        no;

        /**
         * Maps no to invalid, and both upgrade and simple to valid; for example
         * Status.simple.toValidateStatus() gives valid.
         */
        public Subscriptions.ValidatePlanResponse.Status toValidateStatus() {
            return this == no ? Subscriptions.ValidatePlanResponse.Status.invalid : Subscriptions.ValidatePlanResponse.Status.valid;
        }
    }

    /**
     * One subscription, with its origin fields and a payload of extra key/value pairs that put
     * adds to.
     */
    public static class Subscription {
        private long id;
        private String inAppItemId;
        private String origin;
        private String originManageURL;
        private String originName;
        private Map<String, String> payload;

        public Subscription() {
            this.payload = new HashMap();
        }

        /**
         * The fresh HashMap is replaced by the payload argument, so the caller's map is kept as is
         * and a null argument leaves payload null, making a later put throw NullPointerException.
         */
        public Subscription(long id, String origin, String originName, String originManageURL, String inAppItemId, Map<String, String> payload) {
            this.payload = new HashMap();
            this.id = id;
            this.origin = origin;
            this.originName = originName;
            this.originManageURL = originManageURL;
            this.inAppItemId = inAppItemId;
            this.payload = payload;
        }

        /**
         * The argument is never read; every instance gets the same origin, id, item id and two
         * payload entries.
         */
        public Subscription(String dummy) {
            this.payload = new HashMap();
            this.origin = "play";
            this.id = 123456;
            this.inAppItemId = "a.b.c.d.e.f";
            this.payload.put("a", "b");
            this.payload.put("c", "d");
        }

        /**
         * Writes into the current payload map and returns this so that calls can be chained, as in
         * the response's String constructor.
         */
        public Subscription put(String key, String value) {
            this.payload.put(key, value);
            return this;
        }

        public long getId() {
            return this.id;
        }

        public String getInAppItemId() {
            return this.inAppItemId;
        }

        public String getOrigin() {
            return this.origin;
        }

        public String getOriginManageURL() {
            return this.originManageURL;
        }

        public String getOriginName() {
            return this.originName;
        }

        public Map<String, String> getPayload() {
            return this.payload;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInAppItemId(String inAppItemId) {
            this.inAppItemId = inAppItemId;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setOriginManageURL(String originManageURL) {
            this.originManageURL = originManageURL;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public void setPayload(Map<String, String> payload) {
            this.payload = payload;
        }
    }

    /**
     * Status of one in-app item plus the subscriptions that go with it, empty unless given.
     */
    public static class Item {
        private List<Subscription> subscriptions;
        private Status status;

        public Item() {
            this.subscriptions = new ArrayList();
        }

        public Item(Status status) {
            this.subscriptions = new ArrayList();
            this.status = status;
        }

        /**
         * The empty list made first is replaced by the argument, so the caller's list is kept and
         * may be null or fixed-size.
         */
        public Item(Status status, List<Subscription> subscriptions) {
            this.subscriptions = new ArrayList();
            this.status = status;
            this.subscriptions = subscriptions;
        }

        public Status getStatus() {
            return this.status;
        }

        public List<Subscription> getSubscriptions() {
            return this.subscriptions;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public void setSubscriptions(List<Subscription> subscriptions) {
            this.subscriptions = subscriptions;
        }
    }

    public CanOfferPricingPlansResponse() {
        this.statuses = new HashMap();
    }

    /**
     * The argument is never read. item.1 gets simple and item.2 gets no, both with empty
     * subscription lists, while item.3 gets upgrade with two subscriptions, each built with an
     * empty HashMap and then filled through chained put calls.
     */
    public CanOfferPricingPlansResponse(String value) {
        this.statuses = new HashMap();
        this.statuses.put("in.app.item.1", new Item(Status.simple));
        this.statuses.put("in.app.item.2", new Item(Status.no));
        this.statuses.put("in.app.item.3", new Item(Status.upgrade, Arrays.asList(new Subscription[]{new Subscription(2, "PLAY_IAP_ACTIVATION", "Google Play", "https://google.com", "1.2.3.4", new HashMap()).put("packageName", "packageName").put("productId", "productId").put("purchaseToken", "purchaseToken"), new Subscription(3, "web_paypal", "Example Store", "https://store.example", "4.3.2.1", new HashMap()).put("profileId", "profileId").put("orderId", "orderId")})));
    }

    public Map<String, Item> getStatuses() {
        return this.statuses;
    }

    public void setStatuses(Map<String, Item> statuses) {
        this.statuses = statuses;
    }
}
