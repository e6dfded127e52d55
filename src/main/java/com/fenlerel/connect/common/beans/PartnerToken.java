/*
 * Holds a partner id, name, master flag, token string, expiry and currency as a mutable bean. The
 * one-String constructor fills a sample with a random token and never reads its argument.
 */
package com.fenlerel.connect.common.beans;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PartnerToken
{

	public long id;
	public String name;
	/**
	 * The getter for this field is isMaster() and the setter is setMaster(boolean), following the
	 * JavaBeans boolean pattern.
	 */
	public boolean isMaster;
	public String token;
	/**
	 * In the sample it holds milliseconds.
	 */
	public long expiresIn;
	public String currency;

	public PartnerToken()
	{

	}

	public PartnerToken(long id, String name, boolean isMaster, String token, long expiresIn, String currency)
	{
		this.id = id;
		this.name = name;
		this.isMaster = isMaster;
		this.token = token;
		this.expiresIn = expiresIn;
		this.currency = currency;
	}

	public PartnerToken(String example)
	{
		// currency is not set, so it stays null in the sample.
		id = 1234567;
		token = UUID.randomUUID().toString();
		isMaster = false;
		name = "Partner Account Name";
		// Sixty minutes converted to milliseconds: 60 × 60 × 1000 = 3,600,000.
		expiresIn = TimeUnit.MINUTES.toMillis(60);
	}

	public String getCurrency()
	{
		return currency;
	}

	public long getExpiresIn()
	{
		return expiresIn;
	}

	public long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getToken()
	{
		return token;
	}

	public boolean isMaster()
	{
		return isMaster;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setExpiresIn(long expiresIn)
	{
		this.expiresIn = expiresIn;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setMaster(boolean master)
	{
		isMaster = master;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

}
