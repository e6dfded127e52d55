package app.core.shared.wakeup;

import android.content.Intent;

import app.core.AppPackageLists;
import app.ui.AppContext;

/**
 * Takes the installed office apps out of the stopped state Android puts a never-opened or
 * force-stopped app in, so their receivers get broadcasts again: each is sent an explicit
 * broadcast that also reaches stopped packages.
 */
public class StoppedStateWaker {
    public static final String ACTION_WAKE_UP = "com.fenlerel.office.ACTION_WAKE_UP";

    public void wakeUp() {
        for (String pkg : AppPackageLists.getOfficePackages()) {
            Intent intent = new Intent(ACTION_WAKE_UP);
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            AppContext.get().sendBroadcast(intent);
        }
    }
}
