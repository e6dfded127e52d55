package app.core.settings;

/**
 * Switches for tests; the app never sets them.
 */
public final class Flags
{
    /**
     * When set, services schedule no repeating alarms (DailyPruneService).
     */
    public static boolean noAlarmScheduling = false;

    private Flags()
    {
    }
}
