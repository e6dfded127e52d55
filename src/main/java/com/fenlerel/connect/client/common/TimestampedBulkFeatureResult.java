/*
 * Extends android.util.Pair to hold a Long first value with a Payments.BulkFeatureResult second
 * value, both fixed once constructed.
 */
package com.fenlerel.connect.client.common;

import android.util.Pair;

import com.fenlerel.connect.common.api.Payments;

public class TimestampedBulkFeatureResult extends Pair<Long, Payments.BulkFeatureResult>
{
    public TimestampedBulkFeatureResult()
    {
        // The no-argument form gives first 0 and a null result.
        super(0l,null);
    }

    public TimestampedBulkFeatureResult(Long first, Payments.BulkFeatureResult second)
    {
        super(first, second);
    }
}
