package com.fenlerel.util;

import java.util.ArrayList;

public class Stack<E> extends ArrayList<E>
{
    private static final long serialVersionUID = 1L;

    /**
     * Removes and returns the element at the top of the stack.
     * 
     * @return the element on the top of the stack.
     */
    public final E pop()
    {
        // The top is the list's last element; an empty stack throws IndexOutOfBoundsException.
        return remove(size() - 1);
    }
}
