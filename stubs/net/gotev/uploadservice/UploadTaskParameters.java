// Stand-in for the gotev upload service's task parameters (not served), under the shrunk names the code sets.
package net.gotev.uploadservice;

import java.io.Serializable;

public class UploadTaskParameters implements Serializable {
    /** The upload's id. */
    public String U;
    /** Its notifications, as the app sets them. */
    public UploadNotificationConfig X;
    /** The same notifications, under the name the task reads them by. */
    public UploadNotificationConfig notificationConfig;
}
