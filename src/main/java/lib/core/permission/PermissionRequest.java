package lib.core.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for storage access on behalf of an activity. A hidden fragment makes the request and gets
 * the answer, so the activity routes no results itself; the callback runs once with the answer.
 */
public class PermissionRequest extends Fragment {
    public interface Callback {
        void onResult(boolean granted);
    }

    private FragmentActivity activity;
    private Callback callback;

    public static PermissionRequest create(@NonNull FragmentActivity activity, @NonNull Callback callback) {
        PermissionRequest request = new PermissionRequest();
        request.activity = activity;
        request.callback = callback;
        return request;
    }

    /** Asks to read (readOnly) or to write storage; when that is granted already the callback runs at once. */
    public void request(boolean readOnly) {
        String permission = readOnly ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().add(this, "PermissionRequest").commitNow();
        requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the activity was recreated: the asker is gone, so nobody waits for it.
        if (callback == null)
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (callback != null)
            callback.onResult(granted);
        callback = null;
        if (isAdded())
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
