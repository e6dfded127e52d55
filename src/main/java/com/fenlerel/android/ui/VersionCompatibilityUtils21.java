/*
 * Adds nothing; getInstance can pick it from API 21, keeping API 19 behavior.
 */
package com.fenlerel.android.ui;

import android.annotation.TargetApi;

@TargetApi(21)
public class VersionCompatibilityUtils21 extends VersionCompatibilityUtils19
{
}
