package com.fenlerel.util;

import java.lang.reflect.Array;

public final class ArrayUtils
{
    /**
     * Joins two arrays into a new array.
     * 
     * @return a new array that is the joined arrays
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] concat(T[] array1, T[] array2)
    {
        int length1 = array1.length;
        int length2 = array2.length;

        // The result takes array1's component type, so array2 elements not assignable to it throw
        // ArrayStoreException.
        T[] result = (T[]) Array.newInstance(array1.getClass().getComponentType(),
                length1 + length2);

        System.arraycopy(array1, 0, result, 0, length1);
        System.arraycopy(array2, 0, result, length1, length2);

        return result;
    }
}
