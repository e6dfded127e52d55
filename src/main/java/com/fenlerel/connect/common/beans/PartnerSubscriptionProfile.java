/*
 * Holds one subscription as a mutable bean with public fields and plain getters and setters:
 * reseller and account ids, plan, product, period, dates, seat count, prices and metadata. It
 * declares no toString. The one-String constructor sets nothing, so it gives the same object as
 * the no-arg one.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;
import java.util.Map;

public class PartnerSubscriptionProfile
{
	public long id;
	public PartnerResellerId reseller;
	public PartnerAccountId account;
	public String plan;
	public String product;
	public BillingPeriod period;
	/**
	 * Both dates stay null until set.
	 */
	public Date expires;
	public Date created;
	public int numUsers;
	/**
	 * pricePerSeat, priceTotal and numUsers are stored separately, and this class does not compute
	 * one from the others.
	 */
	public double pricePerSeat;
	public double priceTotal;
	/**
	 * Unlike the maps in the sibling beans, this one has no initial value, so it is null until
	 * setMetadata is called.
	 */
	public Map<String, String> metadata;
	public String master;
	/**
	 * A boxed Float, so it can be null, unlike the primitive pricePerSeat, which defaults to 0.0.
	 */
	public Float currentPricePerSeat;

	public PartnerSubscriptionProfile()
	{
	}

	/**
	 * Its body is empty, so every field keeps its Java default.
	 */
	public PartnerSubscriptionProfile(String example)
	{
	}

	public PartnerAccountId getAccount()
	{
		return account;
	}

	public Date getCreated()
	{
		return created;
	}

	public Float getCurrentPricePerSeat()
	{
		return currentPricePerSeat;
	}

	public Date getExpires()
	{
		return expires;
	}

	public long getId()
	{
		return id;
	}

	public String getMaster()
	{
		return master;
	}

	public Map<String, String> getMetadata()
	{
		return metadata;
	}

	public int getNumUsers()
	{
		return numUsers;
	}

	public BillingPeriod getPeriod()
	{
		return period;
	}

	public String getPlan()
	{
		return plan;
	}

	public double getPricePerSeat()
	{
		return pricePerSeat;
	}

	public double getPriceTotal()
	{
		return priceTotal;
	}

	public String getProduct()
	{
		return product;
	}

	public PartnerResellerId getReseller()
	{
		return reseller;
	}

	public void setAccount(PartnerAccountId account)
	{
		this.account = account;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public void setCurrentPricePerSeat(Float currentPricePerSeat)
	{
		this.currentPricePerSeat = currentPricePerSeat;
	}

	public void setExpires(Date expires)
	{
		this.expires = expires;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setMaster(String master)
	{
		this.master = master;
	}

	public void setMetadata(Map<String, String> metadata)
	{
		this.metadata = metadata;
	}

	public void setNumUsers(int numUsers)
	{
		this.numUsers = numUsers;
	}

	public void setPeriod(BillingPeriod period)
	{
		this.period = period;
	}

	public void setPlan(String plan)
	{
		this.plan = plan;
	}

	public void setPricePerSeat(double pricePerSeat)
	{
		this.pricePerSeat = pricePerSeat;
	}

	public void setPriceTotal(double priceTotal)
	{
		this.priceTotal = priceTotal;
	}

	public void setProduct(String product)
	{
		this.product = product;
	}

	public void setReseller(PartnerResellerId reseller)
	{
		this.reseller = reseller;
	}
}
