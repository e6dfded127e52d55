/*
 * Lets one caller at a time load a given address. A caller that finds the address in inFlight
 * waits; otherwise it reads the cache, or marks the address and fetches outside the lock, so
 * different addresses load in parallel. The finally block unmarks the address and wakes the
 * waiters, who re-check the cache; this also happens after a failed fetch.
 */
package com.fenlerel.cache;

import android.net.Uri;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

public abstract class LoadingCache<T, Address> {

	/**
	 * TreeSet needs addresses that are Comparable, as File is.
	 */
	private Set<Address> inFlight = new TreeSet<Address>();

	protected abstract Address toAddress(Uri address);

	protected abstract T fetch(Uri source, Address target) throws IOException;

	protected abstract T readCached(Address target);

	public final T getOrLoad(Uri resource) throws IOException {
		Address address = toAddress(resource);
		synchronized (inFlight) {
			while (inFlight.contains(address)) {
				try {
					inFlight.wait();
				} catch (InterruptedException ignore) {
				}
			}
			T t = readCached(address);
			if (t != null)
				return t;
			inFlight.add(address);
		}
		try {
			return fetch(resource, address);
		} finally {
			synchronized (inFlight) {
				inFlight.remove(address);
				inFlight.notifyAll();
			}
		}
	}

}
