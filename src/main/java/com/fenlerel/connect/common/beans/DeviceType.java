/*
 * Enumerates two device kinds, each with a human-readable Description annotation.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Description;

public enum DeviceType {

	@Description("Desktop device")
	desktop,

	@Description("Mobile device")
	mobile,


}
