/*
 * Adds nothing; getInstance can pick it from API 24, keeping API 19 behavior.
 */
package com.fenlerel.android.ui;

import android.annotation.TargetApi;

@TargetApi(24)
public class VersionCompatibilityUtils24 extends VersionCompatibilityUtils23
{
}
