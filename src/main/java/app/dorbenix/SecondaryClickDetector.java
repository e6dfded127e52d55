/*
 * Recognizes a secondary-button press coming from a mouse or touchpad.
 */
package app.dorbenix;

import android.annotation.SuppressLint;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.ui.AppContext;

public class SecondaryClickDetector
{
	static 
	{
        ViewConfiguration viewConfig = ViewConfiguration.get(AppContext.get());
         viewConfig.getScaledTouchSlop();
	}
	
	@SuppressLint("InlinedApi")
	public static boolean isSecondaryButtonPress(MotionEvent ev)
	{
		// A null event or one from any other source is never a secondary press.
		boolean isMouseEvent = ev != null && ((ev.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
											 (ev.getSource() & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD);

		if (!isMouseEvent)
			return false;

		// Only the down action with the secondary button bit set counts, so moves and releases
		// with the button held return false.
		return ev.getAction() == MotionEvent.ACTION_DOWN && (ev.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0;
	}
}
