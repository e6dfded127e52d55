/*
 * Three plain constants, declared from free to premium, so their ordinals follow that order.
 */
package com.fenlerel.connect.common.beans;

public enum LicenseType {

	free,
	pro,
	premium,

}
