/*
 * Holds one pricing plan's configuration as a mutable bean: ids, string maps for name,
 * description, features and metadata, an account count, a storage size in bytes, and a device
 * limit for each DeviceType. No constructor is declared, so the default one leaves every map
 * empty, numberOfAccounts null and storageInBytes 0.
 */
package com.fenlerel.connect.common.beans;

import java.util.HashMap;
import java.util.Map;

public class PricingPlanConfig
{

	public String id;
	public String product;
	/**
	 * Each map starts as an empty HashMap; the setters replace the whole map and may set it to
	 * null.
	 */
	public Map<String, String> name = new HashMap<>();
	public Map<String, String> description = new HashMap<>();
	public Map<String, String> features = new HashMap<>();
	/**
	 * A boxed Integer, so null can mean unset, apart from any numeric value.
	 */
	public Integer numberOfAccounts;
	public long storageInBytes;
	/**
	 * A device type with no entry returns null from get, not 0.
	 */
	public Map<DeviceType, Integer> maximumDevices = new HashMap<>();
	public Map<String,String> metadata = new HashMap<>();

	public Map<String, String> getDescription()
	{
		return description;
	}

	public Map<String, String> getFeatures()
	{
		return features;
	}

	public String getId()
	{
		return id;
	}

	public Map<DeviceType, Integer> getMaximumDevices()
	{
		return maximumDevices;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public Map<String, String> getName()
	{
		return name;
	}

	public Integer getNumberOfAccounts()
	{
		return numberOfAccounts;
	}

	public String getProduct()
	{
		return product;
	}

	public long getStorageInBytes()
	{
		return storageInBytes;
	}

	public void setDescription(Map<String, String> description)
	{
		this.description = description;
	}

	public void setFeatures(Map<String, String> features)
	{
		this.features = features;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMaximumDevices(Map<DeviceType, Integer> maximumDevices)
	{
		this.maximumDevices = maximumDevices;
	}

	public void setMetadata(Map<String, String> metadata) {
		this.metadata = metadata;
	}

	public void setName(Map<String, String> name)
	{
		this.name = name;
	}

	public void setNumberOfAccounts(Integer numberOfAccounts)
	{
		this.numberOfAccounts = numberOfAccounts;
	}

	public void setProduct(String product)
	{
		this.product = product;
	}

	public void setStorageInBytes(long storageInBytes)
	{
		this.storageInBytes = storageInBytes;
	}

	@Override
    public String toString()
	{
		// Maps print through HashMap's toString, so entries appear in hash order, not in insertion
		// order.
		return "PricingPlanConfig{" +
				"id='" + id + '\'' +
				", product='" + product + '\'' +
				", name=" + name +
				", description=" + description +
				", features=" + features +
				", numberOfAccounts=" + numberOfAccounts +
				", storageInBytes=" + storageInBytes +
				", maximumDevices=" + maximumDevices +
				", metadata=" + metadata +
				'}';
	}
}
