/*
 * Holds a job's id with its start and finish dates, with accessors and a toString that prints all
 * three fields.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;

public class SubscriptionAccountJob {

	public Date finished;
	public Long id;
	public Date started;

	public SubscriptionAccountJob() {
	}

	/**
	 * Any argument may be null; toString then prints it as null.
	 */
	public SubscriptionAccountJob(Long id, Date started, Date finished) {
		this.id = id;
		this.started = started;
		this.finished = finished;
	}

	public Date getFinished() {
		return finished;
	}

	public Long getId() {
		return id;
	}

	public Date getStarted() {
		return started;
	}

	public void setFinished(Date finished) {
		this.finished = finished;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setStarted(Date started) {
		this.started = started;
	}

	@Override
	public String toString() {
		// Dates appear in Date.toString's default form.
		return "SubscriptionAccountJob{" +
				"id=" + id +
				", started=" + started +
				", finished=" + finished +
				'}';
	}
}
