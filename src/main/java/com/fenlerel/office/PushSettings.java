/*
 * Reads and writes the push-notification switch through one lazily created DataLayerVariable named
 * "notification_manager", passing the app config's default as the fallback when reading.
 */
package com.fenlerel.office;

import com.fenlerel.config.api.AppConfig;
import com.fenlerel.office.monetization.DataLayerVariable;

public final class PushSettings
{
	private static DataLayerVariable manager = null;


	public static boolean isPushEnabled()
	{
		return getManager().getBoolean("push_notifications", AppConfig.instance.isPushEnabledByDefault());
	}

	public static void setPushEnabled(boolean isEnabled)
	{
		getManager().putBoolean("push_notifications", isEnabled);
	}

	private static DataLayerVariable getManager()
	{
		if (manager == null)
			manager = new DataLayerVariable("notification_manager");

		return manager;
	}
}
