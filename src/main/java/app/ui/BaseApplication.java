package app.ui;

import androidx.multidex.MultiDexApplication;

/**
 * Global Application instance.
 */
public class BaseApplication extends MultiDexApplication
{

}
