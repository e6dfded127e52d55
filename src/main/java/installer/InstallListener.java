package installer;

/**
 * Told how an app install ended.
 */
public interface InstallListener
{
    void onInstallFinished(boolean success, CharSequence msg);
}
