/*
 * Decides whether the Alcatel build applies and supplies this overlay's fixed flavor and name.
 * checkAlcatelFlag looks for a marker file first in the system etc folder and then in the app's
 * private files directory. If neither file exists and the configured flavor matches, it creates
 * the private marker so that later calls can answer from the file alone.
 */
package com.fenlerel;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.config.api.AppConfigAccess;
import app.overlay.flavor.DefaultOverlay;

import java.io.File;

public final class AlcatelOverlayFileManager extends DefaultOverlay
{
	@Override
	public final String getFlavor()
	{
		return "fileman_alcatel_free";
	}

	@Override
	public final boolean isOverlayEnabled()
	{
		return true;
	}

	@Override
	public final String getOverlayName()
	{
		return "AlcatelOverlay";
	}

	public static boolean checkAlcatelFlag()
	{
		boolean rv = false;

		//if the file is already on the system, we don't need to search it later
        File sysetmAlcatelFlagFile = new File("/system/etc",
                "FileCommanderAlcatel.txt");
		if (sysetmAlcatelFlagFile.exists())
		{
			rv = true;
			return rv;
		}
		
		File alcatelFlagFile = new File(TrackingApplication.get().getFilesDir(),
                "FileCommanderAlcatel.txt");
		// This branch runs only when the private marker is absent. A flavor match returns true
		// even if creating the marker fails, because exceptions from createNewFile are dropped.
		if (!alcatelFlagFile.exists())
		{
			String product = AppConfigAccess.getFlavor();
			if (product.equalsIgnoreCase("fileman_alcatel_free"))
			{
				rv = true;

				if (!alcatelFlagFile.exists())
				{
					try
					{
						alcatelFlagFile.createNewFile();
					}
					catch (Exception ex)
					{
					}
				}
			}
		}
		else
			rv = true;

		return rv;
	}
}
