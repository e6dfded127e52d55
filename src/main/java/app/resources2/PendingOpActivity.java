package app.resources2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.PendingOp;

import java.util.List;

import app.ui.BaseActivity;

/**
 * An activity that keeps one operation waiting while the user grants access to a folder (request
 * code 3, the SAF hint): a grant resumes the operation through {@link PendingOp#rollback}, a
 * refusal ends it through {@link PendingOp#execute}. The waiting operation survives recreation.
 */
public class PendingOpActivity extends BaseActivity {
    public static final int REQUEST_SAF_ACCESS = 3;
    private static final String STATE_PENDING_OP = "app.resources2.pendingop";

    @Nullable
    public PendingOp pendingOp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && pendingOp == null)
            pendingOp = (PendingOp) savedInstanceState.getSerializable(STATE_PENDING_OP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingOp != null)
            outState.putSerializable(STATE_PENDING_OP, pendingOp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_SAF_ACCESS || pendingOp == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        PendingOp op = pendingOp;
        pendingOp = null;
        if (resultCode == RESULT_OK)
            op.rollback(this);
        else
            op.execute(this);
    }

    /** The fragment on screen: the last added one that is visible. */
    @Nullable
    public Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isVisible())
                return f;
        }
        return null;
    }
}
