/*
 * Callbacks for a license check's result (license type and valid period), failure, or
 * cancellation.
 */
package app.inapp.googleplay;

public interface LicenseCheckListener
{
    public abstract void onLicense(int i, int i1);
    public abstract void onError(Throwable throwable);
    public abstract void onCancel2();
}
