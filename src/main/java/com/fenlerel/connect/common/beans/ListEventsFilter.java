/*
 * Limits events to an optional date window, with a string constructor that parses both bounds.
 */
package com.fenlerel.connect.common.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ListEventsFilter {

    public Date min;

    public Date max;
    

    public ListEventsFilter() {
    }
    
    public ListEventsFilter(String exampleId) {
        // Splits on a comma-space only when a digit precedes it and a non-digit follows it. The
        // comma after each day is followed by the year's digit, so it stays, and only the comma
        // between the two dates splits. A single date leaves no date[1], which throws.
        String[] date = exampleId.split("(?<=\\d), (?=\\D)");
        min = strToDate(date[0]);
        max = strToDate(date[1]);
    }

    public ListEventsFilter(Date min, Date max) {
        this.min = min;
        this.max = max;
    }

    public static boolean applies(Date date, ListEventsFilter filter) {
        if(filter != null && date != null){
			// A null filter, date or bound passes; the bounds are inclusive, because an equal date
			// is neither after nor before them.
			if(filter.getMin() != null && filter.getMin().after(date)){
				return false;
			}
			if(filter.getMax() != null && filter.getMax().before(date)){
				return false;
			}
			
		}
		return true;
    }

	private Date strToDate(String date) {
		// Built on each call because SimpleDateFormat is not thread-safe; it expects full English
		// month names and parses in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat("MMMM d, yyyy",  Locale.ENGLISH);
		try {
			return df.parse(date);
		} catch (ParseException e) {
			// Unparseable text yields null, which applies then treats as no bound.
			return null;
		}
	}
    public Date getMax() {
        return max;
    }

    public Date getMin() {
        return min;
    }

    public void setMax(Date max) {
        this.max = max;
    }

    public void setMin(Date min) {
        this.min = min;
    }  

}
