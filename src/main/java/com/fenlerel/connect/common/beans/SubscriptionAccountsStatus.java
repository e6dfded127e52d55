/*
 * Aggregates per-account results of a batch subscription operation: start, update and finish
 * dates, the statuses recorded so far and a list of pending account strings. loadAdded and
 * loadErrors split statuses into the accounts whose outcome is added and the outcome types of all
 * the others. The String constructor fills in fixed sample content.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SubscriptionAccountsStatus {
	public Date finished;
	public List<String> pending = new ArrayList<>();
	public Date started;
	public List<SubscriptionAccountStatus> statuses = new ArrayList<>();
	public Date updated;

	public SubscriptionAccountsStatus() {
	}

	/**
	 * The argument is ignored. This builds sample content with random ids: two added accounts, one
	 * of each other StatusType, and two pending entries; finished stays null.
	 */
	public SubscriptionAccountsStatus(String test) {
		started = new Date();
		updated = new Date();

		statuses.add(new SubscriptionAccountStatus(UUID.randomUUID().toString(), "user1@tst.com", "user1", SubscriptionAccountStatus.StatusType.added));
		statuses.add(new SubscriptionAccountStatus(UUID.randomUUID().toString(), "user2@tst.com", "user2", SubscriptionAccountStatus.StatusType.added));
		statuses.add(new SubscriptionAccountStatus(UUID.randomUUID().toString(), "user3@tst.com", "user3", SubscriptionAccountStatus.StatusType.alreadyPartOfThisSub));
		statuses.add(new SubscriptionAccountStatus(UUID.randomUUID().toString(), "user4@tst.com", "user4", SubscriptionAccountStatus.StatusType.alreadyPartOfOtherSub));
		statuses.add(new SubscriptionAccountStatus(UUID.randomUUID().toString(), "user5@tst.com", "user5", SubscriptionAccountStatus.StatusType.tooManyAccounts));

		pending.add("user6@tst.com");
		pending.add("user7@tst.com");
	}

	/**
	 * Leaves statuses and pending as their empty initial lists.
	 */
	public SubscriptionAccountsStatus(Date started, Date updated, Date finished) {
		this.started = started;
		this.updated = updated;
		this.finished = finished;
	}

	public Date getFinished() {
		return finished;
	}

	public List<String> getPending() {
		return pending;
	}

	public Date getStarted() {
		return started;
	}

	public List<SubscriptionAccountStatus> getStatuses() {
		return statuses;
	}

	public List<String> loadAdded() {
		ArrayList result = new ArrayList();
		for (SubscriptionAccountStatus status : statuses) {
			if (status.getStatusType() == SubscriptionAccountStatus.StatusType.added) {
				result.add(status.getAccount());
			}
		}

		return result;
	}

	/**
	 * Adds one StatusType per non-added status, keeping duplicates and dropping which account
	 * failed; a null type also counts and adds null. The sample data yields alreadyPartOfThisSub,
	 * alreadyPartOfOtherSub, tooManyAccounts.
	 */
	public List<SubscriptionAccountStatus.StatusType> loadErrors() {
		ArrayList result = new ArrayList();
		for (SubscriptionAccountStatus status : statuses) {
			SubscriptionAccountStatus.StatusType statusType = status.getStatusType();
			if (statusType != SubscriptionAccountStatus.StatusType.added) {
				result.add(statusType);
			}
		}

		return result;
	}

	public void setFinished(Date finished) {
		this.finished = finished;
	}

	public void setPending(List<String> pending) {
		this.pending = pending;
	}

	public void setStarted(Date started) {
		this.started = started;
	}

	public void setStatuses(List<SubscriptionAccountStatus> statuses) {
		this.statuses = statuses;
	}
}
