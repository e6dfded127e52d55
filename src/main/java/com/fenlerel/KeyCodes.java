/*
 * Holds key codes for page down, page up and menu as static ints that start at -1 until
 * initKeyCodes sets them. It also tells whether a key event came from an external input device on
 * an old phone.
 */
package com.fenlerel;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.inapp.googleplay.IntentUtils;

public final class KeyCodes
{
	public static int keyPageDown;
	public static int keyPageUp;
	public static int keyCodeReserved;
	public static int keyMenu;
	
	static
	{
		// The chained assignment sets all four codes to -1, meaning not available. initKeyCodes
		// never sets keyCodeReserved.
		keyPageDown = 
		keyPageUp = 
		keyCodeReserved = 
		keyMenu = -1;
	}

	public static void initKeyCodes()
	{
		// PageDown = 93
		try
		{
			// These numbers equal the Android constants KEYCODE_PAGE_DOWN, KEYCODE_PAGE_UP and
			// KEYCODE_MENU.
			keyPageDown = 93;
		}
		catch (Exception err)
		{
			keyPageDown = -1;
		}

		// PageUp = 92
		try
		{
			keyPageUp = 92;
		}
		catch (Exception err)
		{
			keyPageUp = -1;
		}
		
		// Menu = 82
		try
		{
			keyMenu = 82;
		}
		catch (Exception err)
		{
			keyMenu = -1;
		}
	}

    public static boolean isKeyFromExternalDevice(KeyEvent event, int codeRightOption, int codeDeadKey)
    {
        boolean isFromExternalDevice = false;
        // InputManager.getInputDevice exists only from API 16. On older releases the device counts
        // as internal, so the method returns false.
        if (Build.VERSION.SDK_INT >= 16)
        {
            Object inputManagerObj = TrackingApplication.get().getSystemService(Context.INPUT_SERVICE);
            InputManager inputManager = null;
            if (inputManagerObj instanceof InputManager)
                inputManager = (InputManager) inputManagerObj;

            if (inputManager != null)
            {
                InputDevice inputDevice = inputManager.getInputDevice(event.getDeviceId());
                isFromExternalDevice = IntentUtils.isExternalDevice(inputDevice);
            }
        }

        boolean isOldPhone = VersionCompatibilityUtils.isOldPhone();
        // All three conditions must hold. For example, an external key on an old phone still
        // returns false when codeDeadKey differs from codeRightOption.
        return isOldPhone && isFromExternalDevice && codeDeadKey == codeRightOption ;
    }
}
