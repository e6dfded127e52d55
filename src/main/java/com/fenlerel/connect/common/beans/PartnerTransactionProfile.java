/*
 * Holds one transaction as a mutable bean: the batch it belongs to, an amount, a creation date, an
 * admin string and an account id. Its toString embeds the batch's full toString.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Example;

import java.util.Date;

@Example
public class PartnerTransactionProfile
{

	public PartnerBatchProfile batch;
	public double amount;
	/**
	 * Set to the current time when the object is built, so the no-arg and sample constructors get
	 * a date; the long constructor overwrites it with its argument, even when that is null.
	 */
	public Date created = new Date();
	public String admin;
	public PartnerAccountId accountId;

	public PartnerTransactionProfile()
	{

	}

	public PartnerTransactionProfile(PartnerBatchProfile batch, double amount, Date created, String admin, PartnerAccountId accountId)
	{
		this.batch = batch;
		this.amount = amount;
		this.created = created;
		this.admin = admin;
		this.accountId = accountId;
	}

	public PartnerTransactionProfile(String example)
	{

		// Builds the batch through PartnerBatchProfile's one-String sample constructor; amount
		// stays 0.0, and admin and accountId stay null.
		batch = new PartnerBatchProfile("");

	}

	public PartnerAccountId getAccountId()
	{
		return accountId;
	}

	public String getAdmin()
	{
		return admin;
	}

	public double getAmount()
	{
		return amount;
	}

	public PartnerBatchProfile getBatch()
	{
		return batch;
	}

	public Date getCreated()
	{
		return created;
	}

	public void setAccountId(PartnerAccountId accountId)
	{
		this.accountId = accountId;
	}

	public void setAdmin(String admin)
	{
		this.admin = admin;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setBatch(PartnerBatchProfile batch)
	{
		this.batch = batch;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	@Override
    public String toString()
	{
		return "PartnerTransactionProfile{" +
				"batch=" + batch +
				", amount=" + amount +
				", created=" + created +
				", admin='" + admin + '\'' +
				", accountId=" + accountId +
				'}';
	}

}
