/*
 * Holds one subscription key together with its activation and conversion counters and the lists of
 * PartnerSubInfo entries behind them. The counters are boxed Integers that stay null until set,
 * and this class never derives them from the list sizes. The long constructor sets the conversions
 * list but not activations. setReservationExpiration returns this so it can be chained.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PartnerSubscriptionKeyProfile
{
	public String key;
	public Integer activationsMax;
	public Integer activationsCount;
	public Integer conversionsCount;
	public long reservationExpiration;
	public Date activationDate;

	/**
	 * Both lists start as empty ArrayLists, so a no-arg instance can be appended to directly.
	 */
	public List<PartnerSubInfo> conversions = new ArrayList<>();

	public List<PartnerSubInfo> activations = new ArrayList<>();

	public PartnerSubscriptionKeyProfile()
	{
	}

	/**
	 * The argument is not read. Arrays.asList gives fixed-size lists, so add or remove on the
	 * sample lists throws UnsupportedOperationException; key and every counter stay null.
	 */
	public PartnerSubscriptionKeyProfile(String example)
	{
		conversions = Arrays.asList(new PartnerSubInfo(), new PartnerSubInfo());
		activations = Arrays.asList(new PartnerSubInfo(), new PartnerSubInfo());
	}

	/**
	 * activations is not a parameter, so it keeps its empty ArrayList; conversions is replaced by
	 * the given list, which may be null.
	 */
	public PartnerSubscriptionKeyProfile(String key, Integer activationsMax, Integer activationsCount, Integer conversionsCount, long reservationExpiration, Date activationDate, List<PartnerSubInfo> conversions)
	{
		this.key = key;
		this.activationsMax = activationsMax;
		this.activationsCount = activationsCount;
		this.conversionsCount = conversionsCount;
		this.reservationExpiration = reservationExpiration;
		this.activationDate = activationDate;
		this.conversions = conversions;
	}

	public Date getActivationDate()
	{
		return activationDate;
	}

	public List<PartnerSubInfo> getActivations()
	{
		return activations;
	}

	public void setActivations(List<PartnerSubInfo> activations)
	{
		this.activations = activations;
	}

	public Integer getActivationsCount()
	{
		return activationsCount;
	}

	public Integer getActivationsMax()
	{
		return activationsMax;
	}

	public List<PartnerSubInfo> getConversions()
	{
		return conversions;
	}

	public Integer getConversionsCount()
	{
		return conversionsCount;
	}

	public String getKey()
	{
		return key;
	}

	public long getReservationExpiration()
	{
		return reservationExpiration;
	}

	public void setActivationDate(Date activationDate)
	{
		this.activationDate = activationDate;
	}

	public void setActivationsCount(Integer activationsCount)
	{
		this.activationsCount = activationsCount;
	}

	public void setActivationsMax(Integer activationsMax)
	{
		this.activationsMax = activationsMax;
	}

	public void setConversions(List<PartnerSubInfo> conversions)
	{
		this.conversions = conversions;
	}

	public void setConversionsCount(Integer conversionsCount)
	{
		this.conversionsCount = conversionsCount;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * Returns this for chaining.
	 */
	public PartnerSubscriptionKeyProfile setReservationExpiration(long reservationExpiration)
	{
		this.reservationExpiration = reservationExpiration;
		return this;
	}

	@Override
    public String toString()
	{
		// The two lists are printed as sizes, not contents, and a null list prints as null; with
		// the sample constructor both show 2.
		return "PartnerSubscriptionKeyProfile{" +
				"activationDate=" + activationDate +
				", key='" + key + '\'' +
				", activationsMax=" + activationsMax +
				", activationsCount=" + activationsCount +
				", conversionsCount=" + conversionsCount +
                ", reservationExpiration=" + reservationExpiration +
                ", conversions=" + (conversions == null ? null : conversions.size()) +
				", activations=" + (activations != null ? activations.size() : null) +
				'}';
	}
}
