package c8;

import android.widget.Toast;

import com.fenlerel.StateListener;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FcOfficeFiles;

/**
 * The answer to FcOfficeFiles' storage permission request: with access the file is handed on,
 * without it the screen says so and closes.
 */
public class StoragePermissionCallback implements StateListener {
    public final FcOfficeFiles activity;

    public StoragePermissionCallback(FcOfficeFiles activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean granted) {
        if (granted) {
            activity.handleIntent();
        } else {
            Toast.makeText(activity, R.string.permission_not_granted_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
