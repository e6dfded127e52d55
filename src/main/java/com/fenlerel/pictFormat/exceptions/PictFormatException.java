/*
 * Unchecked base exception for pictFormat errors; it adds no fields.
 */
package com.fenlerel.pictFormat.exceptions;

public class PictFormatException extends RuntimeException
{
    public static final long serialVersionUID = 7528523510446963869L;
}
