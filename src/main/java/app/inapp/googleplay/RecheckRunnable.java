/*
 * Runnable that defers a dispatch: when executed, it passes its stored task and license options to
 * the dispatcher's dispatch method.
 */
package app.inapp.googleplay;

public final class RecheckRunnable
        implements Runnable
{
    public final LicenseManager.Dispatcher dispatcher;
    public final Runnable                  task;
    public final LicenseManager.LicenseOptions         result;

    public RecheckRunnable(LicenseManager.Dispatcher dispatcher, Runnable task,
            LicenseManager.LicenseOptions result)
    {
        this.dispatcher = dispatcher;
        this.task = task;
        this.result = result;
    }

    public final void run()
    {
        dispatcher.dispatch(task, result);
    }
}
