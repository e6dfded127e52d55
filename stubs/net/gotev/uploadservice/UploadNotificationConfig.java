// Stand-in for the gotev upload service's notification settings (not served), under the shrunk names the code sets:
// the notification while uploading (U, also read as progress), when done (V), on error (W) and when cancelled (X).
package net.gotev.uploadservice;

import java.io.Serializable;

public class UploadNotificationConfig implements Serializable {
    public final UploadNotificationStatusConfig U = new UploadNotificationStatusConfig();
    public final UploadNotificationStatusConfig V = new UploadNotificationStatusConfig();
    public final UploadNotificationStatusConfig W = new UploadNotificationStatusConfig();
    public final UploadNotificationStatusConfig X = new UploadNotificationStatusConfig();
    public final UploadNotificationStatusConfig progress = U;
    public final UploadNotificationStatusConfig completed = V;
    public final UploadNotificationStatusConfig error = W;
}
