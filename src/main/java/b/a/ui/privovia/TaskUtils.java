package b.a.ui.privovia;

public final class TaskUtils {
    /**
     * Always false, so PrivoViaBase.isSilentMode is always false.
     */
    public static boolean isIgnored(PrivoVia mt) {
        return false;
    }
}
