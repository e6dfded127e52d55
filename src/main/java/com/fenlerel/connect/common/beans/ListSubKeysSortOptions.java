/*
 * Holds listing options for sub keys as public fields with accessors: a sort field from the nested
 * enum, a page size, a cursor and two boolean flags.
 */
package com.fenlerel.connect.common.beans;

import java.util.UUID;

public class ListSubKeysSortOptions {
    
    public SubKeysSortingOrder order;
    
    public int size;
    
    public String cursor;
    
    public boolean asc;
    
    public boolean orderFirst;

    
    public ListSubKeysSortOptions() { 
    }

    /**
     * Fills fixed options: sort by activationDate ascending, page size 100, orderFirst true, and a
     * new random UUID as the cursor on each call.
     */
    public ListSubKeysSortOptions(String exampleId) {
        order = SubKeysSortingOrder.activationDate;
        asc = true;
        size = 100;
        cursor = UUID.randomUUID().toString();
        orderFirst = true;
    }

    /**
     * Stores the values unchecked, so a zero or negative size is kept as given.
     */
    public ListSubKeysSortOptions(SubKeysSortingOrder order, int size, String cursor, boolean asc, boolean orderFirst) {
        this.order = order;
        this.size = size;
        this.cursor = cursor;
        this.asc = asc;
        this.orderFirst = orderFirst;
    }

    public String getCursor() {
        return cursor;
    }

    public SubKeysSortingOrder getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public boolean isAsc() {
        return asc;
    }

    public boolean isOrderFirst() {
        return orderFirst;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setOrder(SubKeysSortingOrder order) {
        this.order = order;
    }

    public void setOrderFirst(boolean orderFirst) {
        this.orderFirst = orderFirst;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * A static nested enum, usable without an outer instance, with three sort fields.
     */
    public static enum SubKeysSortingOrder {
        
        activationDate,
        renewed,
        active;
        
    }
}
