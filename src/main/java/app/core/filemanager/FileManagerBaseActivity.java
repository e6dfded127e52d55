package app.core.filemanager;

import com.fenlerel.RequestPermissionActivity;

/**
 * Base of the file manager's own full-screen activities (the image viewer). Storage permission
 * requests made through PermissionUtils report back through RequestPermissionActivity.
 */
public abstract class FileManagerBaseActivity extends RequestPermissionActivity {
}
