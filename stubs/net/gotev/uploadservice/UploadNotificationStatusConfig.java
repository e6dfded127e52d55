// Stand-in for the gotev upload service's settings of one notification (not served), under the shrunk names the code
// sets: its icon (W), its text (V) and whether a tap clears it (a0).
package net.gotev.uploadservice;

import java.io.Serializable;

public class UploadNotificationStatusConfig implements Serializable {
    public int W;
    public String V;
    public boolean a0;
}
