/*
 * Runnable that, when run, calls uploadPending on the stored BackupManager with the flag fixed at
 * construction.
 */
package app.about;

public final class DelayedNotifier implements Runnable {
    public final BackupManager target;
    public final boolean flag;

    public DelayedNotifier(BackupManager target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        target.uploadPending(this.flag);
    }
}
