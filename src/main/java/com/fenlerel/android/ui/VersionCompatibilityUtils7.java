package com.fenlerel.android.ui;

/**
 * Adds nothing, so getInstance can stop at API 7 with the behavior of VersionCompatibilityUtils4.
 */
public class VersionCompatibilityUtils7 extends VersionCompatibilityUtils4
{
}
