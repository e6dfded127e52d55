/*
 * Holds one partner account as a mutable bean: identity, master contact, balance and currency,
 * free-form meta entries, per-name access flags, and a products map nested as product name to
 * ProductProfile to plan name to PlanProfile. The nested PlanProfile keeps a price for each
 * BillingPeriod and a PlanProfileType. The getters return the live maps, so changing a returned
 * map changes the profile itself.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Example;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Example
public class PartnerProfile
{

	public long id;
	public String name;
	public Date created;
	public String masterName;
	public String masterEmail;
	/**
	 * Every map starts as an empty HashMap, so a no-arg instance can be filled with put calls
	 * without a null check.
	 */
	public Map<String, String> meta = new HashMap<>();
	public Map<String, ProductProfile> products = new HashMap<>();
	public double balance;
	public String currency;
	public Map<String, Boolean> access = new HashMap<>();

	public PartnerProfile()
	{
	}

	/**
	 * meta and access are replaced by the given maps, which may be null; products keeps its empty
	 * map and currency stays null, because this constructor takes neither.
	 */
	public PartnerProfile(long id, String name, Date created, String masterName, String masterEmail, double balance, Map<String, String> meta, Map<String, Boolean> access)
	{
		this.id = id;
		this.name = name;
		this.created = created;
		this.masterName = masterName;
		this.masterEmail = masterEmail;
		this.balance = balance;
		this.meta = meta;
		this.access = access;
	}

	public PartnerProfile(String example)
	{

		// Math.random() is in [0, 1), so the cast gives a value from 0 up to just under
		// Long.MAX_VALUE; the fraction is dropped.
		id = (long) (Math.random() * Long.MAX_VALUE);
		name = "Partner 1";
		created = new Date();
		masterName = "Master Of Partners";
		masterEmail = "master@mail.example";
		balance = 100.0;
		// Three placeholder entries; products and access stay empty and currency stays null in the
		// sample.
		meta.put("address", "address");
		meta.put("vat", "vat");
		meta.put("country", "country");

	}

	public Map<String, Boolean> getAccess()
	{
		return access;
	}

	public double getBalance()
	{
		return balance;
	}

	public Date getCreated()
	{
		return created;
	}

	public String getCurrency()
	{
		return currency;
	}

	public long getId()
	{
		return id;
	}

	public String getMasterEmail()
	{
		return masterEmail;
	}

	public String getMasterName()
	{
		return masterName;
	}

	public Map<String, String> getMeta()
	{
		return meta;
	}

	public String getName()
	{
		return name;
	}

	public Map<String, ProductProfile> getProducts()
	{
		return products;
	}

	public void setAccess(Map<String, Boolean> access)
	{
		this.access = access;
	}

	public void setBalance(double balance)
	{
		this.balance = balance;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setMasterEmail(String masterEmail)
	{
		this.masterEmail = masterEmail;
	}

	public void setMasterName(String masterName)
	{
		this.masterName = masterName;
	}

	public void setMeta(Map<String, String> meta)
	{
		this.meta = meta;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setProducts(Map<String, ProductProfile> products)
	{
		this.products = products;
	}

	@Override
    public String toString()
	{
		// currency is not included in this output.
		return "PartnerProfile{" +
				"id=" + id +
				", name='" + name + '\'' +
				", created=" + created +
				", masterName='" + masterName + '\'' +
				", masterEmail='" + masterEmail + '\'' +
				", balance=" + balance +
				", meta=" + meta +
				", products=" + products +
				", access=" + access +
				'}';
	}

	/**
	 * Maps a plan name to its PlanProfile; its toString prints only the plans map.
	 */
	public static class ProductProfile
	{
		public Map<String, PlanProfile> plans = new HashMap<>();

		public Map<String, PlanProfile> getPlans()
		{
			return plans;
		}

		public void setPlans(Map<String, PlanProfile> plans)
		{
			this.plans = plans;
		}

		@Override
        public String toString()
		{
			return plans.toString();
		}
	}

	/**
	 * prices holds one entry for each billing period the plan is offered in, so a period with no
	 * entry returns null from get.
	 */
	public static class PlanProfile
	{
		public PlanProfileType type;
		public Map<BillingPeriod, Double> prices = new HashMap<>();

		public Map<BillingPeriod, Double> getPrices()
		{
			return prices;
		}

		public PlanProfileType getType()
		{
			return type;
		}

		public void setPrices(Map<BillingPeriod, Double> prices)
		{
			this.prices = prices;
		}

		public void setType(PlanProfileType type)
		{
			this.type = type;
		}

		@Override
        public String toString()
		{
			return "PlanProfile{" +
					"type=" + type +
					", prices=" + prices +
					'}';
		}
	}

	/**
	 * The two values a PlanProfile type can take.
	 */
	public enum PlanProfileType
	{
		key, manual
	}
}
