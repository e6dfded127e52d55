/*
 * Records a Date for each platform code in a map and offers the four codes as string constants.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlatformsInfo
{
	/**
	 * The constant values are lower-case; a map key spelled differently does not match them.
	 */
	public final static String iOS = "ios";
	public final static String ANDROID = "android";
	public final static String WEB = "web";
	public final static String WINDOWS = "windows";

	// the key is one of the platform codes above
	public Map<String, Date> platforms = new HashMap<String, Date>();

	public Map<String, Date> getPlatforms()
	{
		return platforms;
	}

	public void setPlatforms(Map<String, Date> platforms)
	{
		this.platforms = platforms;
	}

	@Override
	public String toString()
	{
		return "PlatformsInfo{" +
				"platforms=" + platforms +
				'}';
	}
}
