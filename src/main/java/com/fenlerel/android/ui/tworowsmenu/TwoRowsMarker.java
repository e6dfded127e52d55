package com.fenlerel.android.ui.tworowsmenu;

/**
 * Marker interface representing properties of two rows views.
 */
interface TwoRowsMarker
{
}
