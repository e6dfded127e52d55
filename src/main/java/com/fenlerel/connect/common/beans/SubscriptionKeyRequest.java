/*
 * Request carrying a subscription key and a set of feature names, built empty, as sample data,
 * from given values or through make.
 */
package com.fenlerel.connect.common.beans;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Subscription key request.
 */
public class SubscriptionKeyRequest {

	public Set<String> features = new HashSet<>();

	public String subscriptionKey;

	public SubscriptionKeyRequest() {
	}

	/**
	 * The argument is ignored; this produces a random key with the features f1 and f2.
	 */
	public SubscriptionKeyRequest(String test) {
		subscriptionKey = UUID.randomUUID().toString();
		features = new HashSet<>(Arrays.asList("f1", "f2"));
	}

	/**
	 * Stores the given set as is, so later changes by the caller show through getFeatures.
	 */
	public SubscriptionKeyRequest(String subscriptionKey, Set<String> features) {
		this.subscriptionKey = subscriptionKey;
		this.features = features;
	}

	/**
	 * Copies the varargs into a new HashSet, so repeated names collapse. For example, make(k, "a",
	 * "a", "b") holds two features.
	 */
	public static SubscriptionKeyRequest make(String subscriptionKey, String... features) {
		return new SubscriptionKeyRequest(subscriptionKey, new HashSet(Arrays.asList(features)));
	}

	public Set<String> getFeatures() {
		return features;
	}

	public String getSubscriptionKey() {
		return subscriptionKey;
	}

	public void setFeatures(Set<String> features) {
		this.features = features;
	}

	public void setSubscriptionKey(String subscriptionKey) {
		this.subscriptionKey = subscriptionKey;
	}
}
