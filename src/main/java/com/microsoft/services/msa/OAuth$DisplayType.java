/*
 * Enumerates two display types, one for Android phones and one for tablets.
 */
package com.microsoft.services.msa;

public enum OAuth$DisplayType {
	    ANDROID_PHONE, ANDROID_TABLET;
	}
