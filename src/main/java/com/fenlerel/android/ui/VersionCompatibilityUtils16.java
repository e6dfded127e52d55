/*
 * Adds nothing; getInstance can pick it from API 16, keeping VersionCompatibilityUtils11 behavior.
 */
package com.fenlerel.android.ui;

public class VersionCompatibilityUtils16 extends VersionCompatibilityUtils14
{
}
