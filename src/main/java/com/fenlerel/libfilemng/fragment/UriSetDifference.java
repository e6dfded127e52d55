package com.fenlerel.libfilemng.fragment;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Performs the equivalent of a set difference operation.
 */
public final class UriSetDifference
{
    private final Set<Uri> included;
    private final Set<Uri> excluded;

    public UriSetDifference(Set<Uri> included, Set<Uri> excluded)
    {
        this.included = included;
        this.excluded = excluded;
    }

    /**
     * @return the equivalent of the included - excluded set difference
     */
    public final Set<Uri> difference()
    {
        // The result is a new set only when both early returns are skipped. A null included set
        // returns excluded itself, and an empty excluded set returns the caller's included set
        // unchanged.
        final Set<Uri> filteredValues = new HashSet<>();
        if (included == null)
            return excluded;
        if (excluded.size() <= 0)
            return included;

        for (final Uri uri : included)
        {
            if (!excluded.contains(uri))
                filteredValues.add(uri);
        }
        return filteredValues;
    }
}
