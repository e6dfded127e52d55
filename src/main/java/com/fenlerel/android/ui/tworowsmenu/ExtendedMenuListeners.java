package com.fenlerel.android.ui.tworowsmenu;

/**
 * Two rows menu extensions, offering markers.
 */
public interface ExtendedMenuListeners extends MenuListeners
{
	/**
	 * Marker interface for menu listeners.
	 */
	public interface MenuListenerMarker
	{
	}
}
