/*
 * Wraps a ContentEntry so that its resolveFileProperties call can be handed to any executor or
 * handler as a Runnable.
 */
package app.ui.ads;

import com.fenlerel.libfilemng.entry.ContentEntry;

public final class ContentEntryRunnable implements Runnable {
    public final ContentEntry entry;

    public ContentEntryRunnable(ContentEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        this.entry.resolveFileProperties();
    }
}
