/*
 * Adds nothing; getInstance can pick it from API 23, keeping API 19 behavior.
 */
package com.fenlerel.android.ui;

import android.annotation.TargetApi;

@TargetApi(23)
public class VersionCompatibilityUtils23 extends VersionCompatibilityUtils21
{
}
