package com.amazon.clouddrive.model;

/**
 * Model class for the <code>UsageDetail</code>
 */
public class UsageDetail implements Comparable<UsageDetail> {
	private long bytes;
	private long count;

	/**
	 * Orders by bytes, then by count; a null argument gives -1. For example, 5 bytes/9 objects
	 * sorts before 6 bytes/1 object.
	 */
	@Override
	public int compareTo(UsageDetail o) {
		int comparison = -1;
		if(o != null) {
			if(o == this) {
				comparison = 0;
			} else if(getBytes() < o.getBytes()) {
				comparison = -1;
			} else if(getBytes() > o.getBytes()) {
				comparison = 1;
			} else if(getCount() < o.getCount()) {
				comparison = -1;
			} else {
				comparison = getCount() > o.getCount() ? 1 : 0;
			}
		}
		return comparison;
	}

	/**
	 * Two details are equal exactly when both bytes and count match, which keeps equals consistent
	 * with compareTo.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(obj != this) {
			if(obj instanceof UsageDetail) {
				result = compareTo((UsageDetail) obj) == 0;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * @return The number of bytes used on the storage component of the Cloud Drive service.
	 */
	public long getBytes() {
		return bytes;
	}

	/**
	 * @return The number of objects stored on the storage component of the Cloud Drive service.
	 */
	public long getCount() {
		return count;
	}

	@Override
	public int hashCode() {
		// Each long is cast to int before adding, so equal details always hash alike. For example,
		// 10 bytes and 3 objects give 14.
		return (int) getBytes() + 1 + (int) getCount();
	}

	/**
	 * Set the number of bytes used on the storage component of the Cloud Drive service.
	 * @param bytes The number of bytes used on the storage component of the Cloud Drive service.
	 */
	public void setBytes(long bytes) {
		this.bytes = bytes;
	}

	/**
	 * Set the number of objects stored on the storage component of the Cloud Drive service.
	 * @param count The number of objects stored on the storage component of the Cloud Drive service.
	 */
	public void setCount(long count) {
		this.count = count;
	}
}
