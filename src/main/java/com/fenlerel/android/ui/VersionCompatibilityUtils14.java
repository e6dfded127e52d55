/*
 * Adds nothing; getInstance can pick it from API 14, keeping VersionCompatibilityUtils11 behavior.
 */
package com.fenlerel.android.ui;

public class VersionCompatibilityUtils14 extends VersionCompatibilityUtils12
{
}
