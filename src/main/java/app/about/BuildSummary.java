package app.about;

import com.fenlerel.debug.DebugFlags;

/**
 * The build's debug switches (DebugFlags) that are on, for the diagnostics report; "none" when all
 * are off.
 */
public final class BuildSummary {
    public static String get() {
        StringBuilder sb = new StringBuilder();
        for (DebugFlags flag : DebugFlags.values()) {
            if (flag.on)
                sb.append(sb.length() > 0 ? ", " : "").append(flag.name());
        }
        return sb.length() > 0 ? sb.toString() : "none";
    }
}
