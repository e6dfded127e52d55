/*
 * Declares a single reload operation that implementers use to refresh their content.
 */
package com.fenlerel.web;

public interface Reloadable
{
    public void reload();
}
