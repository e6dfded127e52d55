/*
 * Bundles one page of contact search results with a total count that is kept separately from the
 * page.
 */
package com.fenlerel.connect.common.beans;

public class ContactSearchAndTotal {
    public PaginatedResults<ContactSearchResult> results;
    public int total;

    public ContactSearchAndTotal() {
    }

    public ContactSearchAndTotal(PaginatedResults<ContactSearchResult> results, int total) {
        this.results = results;
        this.total = total;
    }

    /**
     * This form leaves results null and total at 0, the same as the no-argument constructor.
     */
    public ContactSearchAndTotal(String id) {
    }

    public PaginatedResults<ContactSearchResult> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(PaginatedResults<ContactSearchResult> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
