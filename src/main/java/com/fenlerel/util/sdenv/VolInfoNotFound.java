/*
 * A checked exception with no fields and only the default constructor.
 */
package com.fenlerel.util.sdenv;

public class VolInfoNotFound extends Exception
{
}
