package app.about;

/**
 * An activity that can say whether backup is on; the zip fragment then records opened entries in
 * the recent files only while it is off.
 */
public interface BackupEnabledCheck {
    boolean isEnabled();
}
