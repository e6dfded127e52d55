/*
 * A mutable holder that pairs a list of names and a FileEntry with a 64-bit flag set, a counter
 * and a revision number.
 */
package app.player.ui;

import app.fileitems.FileEntry;

import java.util.List;

public class QueueBuildState {

    public long flags = 0L;

    public int counter = 0;

    public int revision = 0;

    public final List<String> names;

    public final FileEntry entry;

    public QueueBuildState(List<String> names, FileEntry entry) {
        this.names = names;
        this.entry = entry;
    }

    public void addFlag(int flag) {
        // A negative flag sign-extends when widened, so it also sets all of the upper 32 bits.
        this.flags |= (long) flag;
    }

    public void bump() {
        this.revision++;
    }
}
