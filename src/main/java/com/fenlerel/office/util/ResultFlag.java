package com.fenlerel.office.util;

/**
 * An out parameter: the method it is handed to sets value (e.g. whether a zip password checked
 * out).
 */
public class ResultFlag
{
    public boolean value;
}
