/*
 * Carries a subscription offer signature together with its nonce and timestamp, with Description
 * annotations documenting each field.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Description;

import java.util.Date;

public class IosSubscriptionOfferSignature
{
	@Description("Base64-encode the binary signature")
	public String signature;

	@Description("A unique UUID value that your server defines. This value is cached for 24 hours.\n" +
		"The string representation of the nonce used in the signature must be in lowercase.")
	public String nonce;

	/**
	 * Held as a java.util.Date, whose getTime() gives the epoch milliseconds the description
	 * refers to.
	 */
	@Description("A timestamp server generates in UNIX epoch time format, in milliseconds;\n" +
		"the timestamp keeps the offer active for 24 hours.")
	public Date date;

	public IosSubscriptionOfferSignature()
	{

	}

	/**
	 * Stores the values unchanged; encoding the signature and lowercasing the nonce are left to
	 * the caller.
	 */
	public IosSubscriptionOfferSignature(String signature, String nonce, Date date)
	{
		this.signature = signature;
		this.nonce = nonce;
		this.date = date;
	}

	public Date getDate()
	{
		return date;
	}

	public String getNonce()
	{
		return nonce;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setNonce(String nonce)
	{
		this.nonce = nonce;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}
}
