package com.amazon.clouddrive.model;

/**
 * Model class for the <code>UsageSummary</code>
 */
public class UsageSummary implements Comparable<UsageSummary> {
	private UsageDetail billable;
	private UsageDetail total;

	/**
	 * Orders by billable detail first, then by total detail. A null detail sorts before a non-null
	 * one, and a null argument gives -1.
	 */
	@Override
	public int compareTo(UsageSummary o) {
		int result;
		if(o == null) {
			result = -1;
		} else if(o == this) {
			result = 0;
		} else {
			final UsageDetail billable1 = getBillable();
			final UsageDetail billable2 = o.getBillable();
			int compareKey;
			// The same reference on both sides, including both null, counts as equal and moves on
			// to the totals.
			if(billable1 != billable2) {
				if(billable1 == null) {
					result = -1;
					return result;
				} else if(billable2 == null) {
					result = 1;
					return result;
				} else if(billable1 instanceof Comparable) {
					// The first nonzero result from the details decides the order; a tie falls
					// through to the totals.
					compareKey = ((Comparable) billable1).compareTo(billable2);
					if(compareKey != 0) {
						result = compareKey;
						return result;
					}
				} else if(!billable1.equals(billable2)) {
					final int hash1 = billable1.hashCode();
					final int hash2 = billable2.hashCode();
					if(hash1 < hash2) {
						result = -1;
						return result;
					} else if(hash1 > hash2) {
						result = 1;
						return result;
					}
				}
			}

			final UsageDetail total1 = getTotal();
			final UsageDetail total2 = o.getTotal();
			if(total1 != total2) {
				if(total1 == null) {
					result = -1;
					return result;
				} else if(total2 == null) {
					result = 1;
					return result;
				} else if(total1 instanceof Comparable) {
					compareKey = ((Comparable) total1).compareTo(total2);
					if(compareKey != 0) {
						result = compareKey;
						return result;
					}
				} else if(!total1.equals(total2)) {
					final int hash1 = total1.hashCode();
					final int hash2 = total2.hashCode();
					if(hash1 < hash2) {
						result = -1;
						return result;
					} else if(hash1 > hash2) {
						result = 1;
						return result;
					}
				}
			}
			// Reached only when both billable and total compared equal.
			result = 0;
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(obj != this) {
			if(obj instanceof UsageSummary) {
				// Equality follows compareTo, so summaries with matching billable and total
				// details are equal.
				result = compareTo((UsageSummary) obj) == 0;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * @return The usage details for billable storage of the Cloud Drive service.
	 */
	public UsageDetail getBillable() {
		return billable;
	}

	/**
	 * @return The aggregate usage details for all storage components of the Cloud Drive service.
	 */
	public UsageDetail getTotal() {
		return total;
	}

	@Override
	public int hashCode() {
		// A null detail contributes 0. For example, a summary with both details null hashes to 1.
		return (getBillable() == null ? 0 : getBillable().hashCode()) + 1 + (getTotal() == null ? 0 : getTotal().hashCode());
	}

	/**
	 * Set the usage details for billable storage of the Cloud Drive service.
	 * @param billable The usage details for billable storage of the Cloud Drive service.
	 */
	public void setBillable(UsageDetail billable) {
		this.billable = billable;
	}

	/**
	 * Set the aggregate usage details for all storage components of the Cloud Drive service.
	 * @param total The aggregate usage details for all storage components of the Cloud Drive service.
	 */
	public void setTotal(UsageDetail total) {
		this.total = total;
	}
}
