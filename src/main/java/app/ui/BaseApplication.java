package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.fenlerel.login.ILogin;

/**
 * Global Application instance.
 */
public class BaseApplication extends MultiDexApplication
{
	/**
	 * The running application, set by the AppContext constructor; null until then.
	 */
	@SuppressLint("StaticFieldLeak")
	public static AppContext instance;

	/**
	 * The same instance, as a plain Context.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;

	/**
	 * Posts to the main thread.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@NonNull
	public static ILogin getLogin()
	{
		return instance.createLogin();
	}

	public static String getStringById(int id)
	{
		return instance.getString(id);
	}

	public static boolean isLogsEnabled()
	{
		return AppContext.isLogsEnabled();
	}
}
