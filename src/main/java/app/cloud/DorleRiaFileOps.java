package app.cloud;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accounts.cache.FileIdUtils;
import app.login.files.UserInfoHandle;
import app.ui.AppContext;

import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.office.jalbeVex.NoAccountException;
import com.fenlerel.office.jalbeVex.accounts.DorleRiaAccount;

/** File operations on the account's vendor drive, through the signed-in login's files API. */
public class DorleRiaFileOps {
    @NonNull
    public final DorleRiaAccount account;

    public DorleRiaFileOps(@NonNull DorleRiaAccount account) {
        this.account = account;
    }

    /**
     * Uploads the request's content: into the folder that dstUri names (its last segment), or,
     * without dstUri, as a new revision of the request's sourceId.
     */
    public FileResult uploadEntry(@NonNull UserInfoHandle.FileRequest request, @Nullable Uri dstUri) throws Exception {
        UserInfoHandle files = AppContext.getLogin().isSignedIn() ? AppContext.getLogin().getAccountInfo() : null;
        if (files == null)
            throw new NoAccountException();
        if (dstUri != null)
            request.targetId = FileIdUtils.getFileId(dstUri);
        try {
            return files.executeFileOperation(request);
        } catch (Exception e) {
            throw e;
        } catch (Throwable e) {
            throw new Exception(e);
        }
    }
}
