/*
 * Wraps any result with two dates, the last change and the current change, so that a caller can
 * tell what a delta covers.
 */
package com.fenlerel.connect.common.files;

import java.util.Date;

public class DeltaResult<T> {
    private Date currentChange;
    private Date lastChange;
    private T result;

    public DeltaResult() {
    }

    /**
     * The arguments come in the order result, lastChange, currentChange; swapping the two dates
     * compiles without error because both are Date.
     */
    public DeltaResult(T result, Date lastChange, Date currentChange) {
        this.result = result;
        this.lastChange = lastChange;
        this.currentChange = currentChange;
    }

    public Date getCurrentChange() {
        return this.currentChange;
    }

    public Date getLastChange() {
        return this.lastChange;
    }

    public T getResult() {
        return this.result;
    }

    public void setCurrentChange(Date currentChange) {
        this.currentChange = currentChange;
    }

    public void setLastChange(Date lastChange) {
        this.lastChange = lastChange;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
