/*
 * Tracks whether a device accepted by HelpLauncher.isMouseSource is connected and tells a weakly
 * held Callback when that changes. register attaches deviceListener on the shared handler. Each
 * added, changed or removed event goes through onDeviceEvent, which reruns detectTouchpad and, if
 * presence flipped, posts refreshRunnable so notifyListener reports the new state. Callbacks run
 * on AppContext.HANDLER.
 */
package app.office.scroll;

import android.content.res.Configuration;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;

import androidx.annotation.NonNull;

import app.promo.HelpLauncher;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class InputDeviceMonitor
{
	public InputDeviceMonitor()
	{
	}

	public static void onDeviceEvent(InputDeviceMonitor monitor, int deviceId)
	{
		// While a device is present, only events for the recorded deviceId can change the state.
		// detectTouchpad rewrites deviceId on every scan.
		if (monitor.touchpadPresent && monitor.deviceId != deviceId)
		{
			// ignore events of other devices
			return;
		}
		boolean wasPresent = monitor.touchpadPresent;
		if (wasPresent != monitor.detectTouchpad())
		{
			Handler handler = AppContext.HANDLER;
			// multiple events run the listener only once
			handler.removeCallbacks(monitor.refreshRunnable);
			handler.postDelayed(monitor.refreshRunnable, 0L);
		}
	}

	public boolean detectTouchpad()
	{
		InputManager inputManager = AppUtils.getInputManager();
		// A missing manager or id list makes count 0, so nothing is found.
		int[] deviceIds = inputManager != null ? inputManager.getInputDeviceIds() : null;
		int count = deviceIds != null ? deviceIds.length : 0;
		int index = 0;
		for ( ; index < count; ++index)
		{
			// After the loop this holds the matched id when found, otherwise the last id examined.
			deviceId = deviceIds[index];
			InputDevice device = inputManager.getInputDevice(deviceId);
			if (device == null)
			{
				continue;
			}
			if (!HelpLauncher.isMouseSource(device.getSources()))
			{
				continue;
			}
			// the built-in "sec_touchpad" that does not report itself as external
			boolean internalTouchpad = false;
			// Only devices whose sources contain both bits of this mask are checked by name. Any
			// other mouse-source device counts as found immediately.
			if ((device.getSources() & 0x101) == 0x101)
			{
				String deviceName = device.getName();
				boolean isTouchpad = deviceName != null && deviceName.compareTo("sec_touchpad") == 0;
				if (isTouchpad)
				{
					try
					{
						Method m;
						Object o;
						WeakReference<Method> ref = methodRef;
						// The reflected isExternal method is cached weakly and looked up again
						// after it is collected.
						if ((m = ref != null ? ref.get() : null) == null)
						{
							Class<?> clazz = InputDevice.class;
							m = clazz.getDeclaredMethod("isExternal");
							m.setAccessible(true);
							ref = new WeakReference<>(m);
							methodRef = ref;
						}
						if ((o = m.invoke(device)) != null)
						{
							// A device is internal only when isExternal returns false. Any
							// reflection failure leaves the device counted as found.
							internalTouchpad = Boolean.FALSE.equals(o);
						}
					}
					catch (Exception e)
					{
						// ignore
					}
				}
			}
			if (!internalTouchpad)
			{
				// found
				break;
			}
			else
			{
				Configuration config = StringUtils.getAppConfiguration();
				boolean dex = false;
				try
				{
					Class<?> clazz = config.getClass();
					int baseField = clazz.getField("SEM_DESKTOP_MODE_ENABLED").getInt(clazz);
					int configField = clazz.getField("semDesktopModeEnabled").getInt(config);
					// Desktop mode is on when the instance field equals the class constant.
					// Missing fields leave dex false, so the internal touchpad is skipped.
					dex = baseField == configField;
				}
				catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
				{
					// ignore
				}
				if (dex)
				{
					// desktop mode counts the built-in touchpad too
					break;
				}
			}
		}
		// The index is below count only when the loop broke on a match.
		boolean found = index < count;
		touchpadPresent = found;
		return found;
	}

	public final void notifyListener()
	{
		try
		{
			WeakReference<Callback> ref = viewRef;
			Callback callback = ref != null ? ref.get() : null;
			if (callback != null)
			{
				callback.onChanged(touchpadPresent);
			}
		}
		catch (Throwable e)
		{
			// ignore
		}
	}

	public final void register(boolean enable)
	{
		InputManager inputManager = AppUtils.getInputManager();
		if (inputManager == null)
		{
			return;
		}
		// Unregistering first keeps repeated register(true) calls from adding the listener twice.
		// register(false) only detaches it.
		inputManager.unregisterInputDeviceListener(deviceListener);
		if (enable)
		{
			Handler handler = AppContext.HANDLER;
			inputManager.registerInputDeviceListener(deviceListener, handler);
		}
	}

	/**
	 * Held weakly, so the monitor does not keep the callback alive. notifyListener does nothing
	 * once it is collected.
	 */
	public WeakReference<Callback> viewRef = null;
	public WeakReference<Method> methodRef = null;
	public boolean touchpadPresent = false;
	public int deviceId = 0;

	public interface Callback
	{
		void onChanged(boolean touchpadPresent);
	}

	@NonNull
	public final Runnable refreshRunnable = this::notifyListener;
	@NonNull
	public final InputManager.InputDeviceListener deviceListener = new InputManager.InputDeviceListener()
	{
		@Override
		public void onInputDeviceAdded(int deviceId)
		{
			InputDeviceMonitor.onDeviceEvent(InputDeviceMonitor.this, deviceId);
		}

		@Override
		public void onInputDeviceChanged(int deviceId)
		{
			InputDeviceMonitor.onDeviceEvent(InputDeviceMonitor.this, deviceId);
		}

		@Override
		public void onInputDeviceRemoved(int deviceId)
		{
			InputDeviceMonitor.onDeviceEvent(InputDeviceMonitor.this, deviceId);
		}
	};
}
