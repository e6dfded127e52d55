/*
 * Mutable response describing a subscription key reservation: per-device-type limits, account
 * count, features, storage, validity and plan details. Every setter returns this, so a reservation
 * can be built in one chained expression. Getters hand back the stored maps themselves, so edits
 * made through them change this object.
 */
package com.fenlerel.connect.common.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * Response for subscription key reservation.
 */
public class SubKeyReservation {

	/**
	 * Starts as an empty map, so a DeviceType with no entry reads as null from get rather than
	 * failing.
	 */
	public Map<DeviceType, Integer> devicesPerAccount = new HashMap<>();

	/**
	 * Boxed so that null can stand for an unset value, unlike the primitive long fields below.
	 */
	public Integer maxAccounts;

	public Map<String, String> features = new HashMap<>();

	public Long storagePerAccount;

	/**
	 * validity and expiresAfter are primitives, so an unset value reads as 0 rather than null.
	 */
	public long validity;

	public long expiresAfter;

	/**
	 * Held separately from validity, and nothing here keeps the two consistent.
	 */
	public String validityAsString;

	public String product;

	public String reservation;

	public String pricingPlanTitle;
	public String pricingPlan;

	public Map<DeviceType, Integer> getDevicesPerAccount() {
		return devicesPerAccount;
	}

	public long getExpiresAfter() {
		return expiresAfter;
	}

	public Map<String, String> getFeatures() {
		return features;
	}

	public Integer getMaxAccounts() {
		return maxAccounts;
	}

	public String getPricingPlan() {
		return pricingPlan;
	}

	public String getPricingPlanTitle() {
		return pricingPlanTitle;
	}

	public String getProduct() {
		return product;
	}

	public String getReservation() {
		return reservation;
	}

	public Long getStoragePerAccount() {
		return storagePerAccount;
	}

	public long getValidity() {
		return validity;
	}

	public String getValidityAsString() {
		return validityAsString;
	}

	/**
	 * Replaces the map outright; passing null makes getDevicesPerAccount return null instead of an
	 * empty map.
	 */
	public SubKeyReservation setDevicesPerAccount(Map<DeviceType, Integer> devicesPerAccount) {
		this.devicesPerAccount = devicesPerAccount;
		return this;
	}

	public SubKeyReservation setExpiresAfter(long expiresAfter) {
		this.expiresAfter = expiresAfter;
		return this;
	}

	public SubKeyReservation setFeatures(Map<String, String> features) {
		this.features = features;
		return this;
	}

	public SubKeyReservation setMaxAccounts(Integer maxAccounts) {
		this.maxAccounts = maxAccounts;
		return this;
	}

	public SubKeyReservation setPricingPlan(String pricingPlan) {
		this.pricingPlan = pricingPlan;
		return this;
	}

	public SubKeyReservation setPricingPlanTitle(String pricingPlanTitle) {
		this.pricingPlanTitle = pricingPlanTitle;
		return this;
	}

	public SubKeyReservation setProduct(String product) {
		this.product = product;
		return this;
	}

	public SubKeyReservation setReservation(String reservation) {
		this.reservation = reservation;
		return this;
	}

	public SubKeyReservation setStoragePerAccount(Long storagePerAccount) {
		this.storagePerAccount = storagePerAccount;
		return this;
	}

	public SubKeyReservation setValidity(long validity) {
		this.validity = validity;
		return this;
	}

	public SubKeyReservation setValidityAsString(String validityAsString) {
		this.validityAsString = validityAsString;
		return this;
	}
}
