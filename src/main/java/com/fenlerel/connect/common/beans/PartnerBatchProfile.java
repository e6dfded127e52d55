/*
 * Holds one partner batch as a mutable bean with public fields, plain getters and setters, and a
 * toString that prints every field. The one-String constructor fills sample values and never reads
 * its argument. The long constructor sets fourteen fields but leaves numActivationsPerKey and
 * reservationExpiration at 0, so callers set those afterwards through the two setters that return
 * this. Only those two setters can be chained; every other setter returns void.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Example;

import java.util.Date;
import java.util.UUID;

@Example
public class PartnerBatchProfile
{

	public String id;
	public String name;
	/**
	 * count, generated, consumed and converted are plain ints; nothing in this class checks them
	 * against each other, such as consumed staying below generated.
	 */
	public int count;
	public int generated;
	public int consumed;
	public int converted;
	public double price;
	public String product;
	public String plan;
	public BillingPeriod period;
	public int periodDelta;
	public PartnerResellerProfile reseller;
	public PartnerAccountId account;
	public int numActivationsPerKey;
	/**
	 * A long that is 0 unless set, because no constructor assigns it; nothing here fixes its unit.
	 */
	public long reservationExpiration;
	public Date created;

	public PartnerBatchProfile()
	{

	}

	/**
	 * The argument only picks this overload and is not read. Fields not assigned below keep their
	 * defaults: name, created, reseller and account stay null, and converted, periodDelta,
	 * numActivationsPerKey and reservationExpiration stay 0.
	 */
	public PartnerBatchProfile(String example)
	{
		// A random UUID, so two sample instances never share an id.
		id = UUID.randomUUID().toString();
		count = 100;
		generated = 100;
		consumed = 42;
		price = 10.0;
		product = "OFICESUITE_NOW";
		plan = "personal";
		period = BillingPeriod.montly;

	}

	/**
	 * Stores each argument as given, with no null or range checks, so a null period or reseller
	 * passes straight through.
	 */
	public PartnerBatchProfile(String id, String name, Date created, int count, int generated, int consumed, int converted, double price, String product, String plan, BillingPeriod period, int periodDelta, PartnerResellerProfile reseller, PartnerAccountId account)
	{
		this.id = id;
		this.name = name;
		this.created = created;
		this.count = count;
		this.generated = generated;
		this.consumed = consumed;
		this.converted = converted;
		this.price = price;
		this.product = product;
		this.plan = plan;
		this.period = period;
		this.periodDelta = periodDelta;
		this.reseller = reseller;
		this.account = account;
	}


	public PartnerAccountId getAccount()
	{
		return account;
	}

	public int getConsumed()
	{
		return consumed;
	}

	public int getConverted()
	{
		return converted;
	}

	public int getCount()
	{
		return count;
	}

	public Date getCreated()
	{
		return created;
	}

	public int getGenerated()
	{
		return generated;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getNumActivationsPerKey()
	{
		return numActivationsPerKey;
	}

	public BillingPeriod getPeriod()
	{
		return period;
	}

	public int getPeriodDelta()
	{
		return periodDelta;
	}

	public String getPlan()
	{
		return plan;
	}

	public double getPrice()
	{
		return price;
	}

	public String getProduct()
	{
		return product;
	}

	public PartnerResellerProfile getReseller()
	{
		return reseller;
	}

	public long getReservationExpiration()
	{
		return reservationExpiration;
	}

	public void setAccount(PartnerAccountId account)
	{
		this.account = account;
	}

	public void setConsumed(int consumed)
	{
		this.consumed = consumed;
	}

	public void setConverted(int converted)
	{
		this.converted = converted;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public void setGenerated(int generated)
	{
		this.generated = generated;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * Returns this so it can be chained after the long constructor, for example new
	 * PartnerBatchProfile(...).setNumActivationsPerKey(3).setReservationExpiration(t).
	 */
	public PartnerBatchProfile setNumActivationsPerKey(int numActivationsPerKey)
	{
		this.numActivationsPerKey = numActivationsPerKey;
		return this;
	}

	public void setPeriod(BillingPeriod period)
	{
		this.period = period;
	}

	public void setPeriodDelta(int periodDelta)
	{
		this.periodDelta = periodDelta;
	}

	public void setPlan(String plan)
	{
		this.plan = plan;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public void setProduct(String product)
	{
		this.product = product;
	}

	public void setReseller(PartnerResellerProfile reseller)
	{
		this.reseller = reseller;
	}

	/**
	 * @return this
	 */
	public PartnerBatchProfile setReservationExpiration(long reservationExpiration)
	{
		this.reservationExpiration = reservationExpiration;
		return this;
	}

	@Override
    public String toString()
	{
		// String concatenation prints null references as "null", so a batch without a reseller or
		// account still prints; reseller is printed through its own toString.
		return "PartnerBatchProfile{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", count=" + count +
				", generated=" + generated +
				", consumed=" + consumed +
				", converted=" + converted +
				", price=" + price +
				", product='" + product + '\'' +
				", plan='" + plan + '\'' +
				", period=" + period +
				", periodDelta=" + periodDelta +
				", reseller=" + reseller +
				", account=" + account +
				", numActivationsPerKey=" + numActivationsPerKey +
				", reservationExpiration=" + reservationExpiration +
				", created=" + created +
				'}';
	}

}
