/*
 * Holds a date window and a file name pattern as plain public fields with accessors; no matching
 * logic lives here.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;

public class GroupEventsFilter {

    public Date minDate;

    public Date maxDate;

    public String filenamePattern;
    

    public GroupEventsFilter() {
    }
    
    /**
     * Leaves all three criteria null, the same as the no-argument constructor.
     */
    public GroupEventsFilter(String exampleId) {
    }

    /**
     * Stores the given values as they are, with no check that minDate precedes maxDate.
     */
    public GroupEventsFilter(Date minDate, Date maxDate, String filenamePattern) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.filenamePattern = filenamePattern;
    }

    public String getFilenamePattern() {
        return filenamePattern;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setFilenamePattern(String filenamePattern) {
        this.filenamePattern = filenamePattern;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

}
