/*
 * Adds nothing; getInstance can pick it from API 12, keeping VersionCompatibilityUtils11 behavior.
 */
package com.fenlerel.android.ui;

public class VersionCompatibilityUtils12 extends VersionCompatibilityUtils11
{
}
