// Stand-in for the cloud-drive SDK (no registry serves it): the paging part of a listing answer.
package com.amazon.clouddrive.model;

public class PaginatedCloudDriveResponse {
    private String nextToken;
    private int count;

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
