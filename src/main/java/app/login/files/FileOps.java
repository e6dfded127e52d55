/*
 * Static helpers for running a FileRequest, copying with a deduplicate strategy, listing an
 * account's files, sharing and backup offers, each taking a UserInfoHandle first. Every method
 * here returns null without reading its arguments, so callers receive null whatever they pass.
 */
package app.login.files;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.LoginTag;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.OfferBackupRequest;
import com.fenlerel.connect.common.io.Param;

public final class FileOps {
    public static FileResult executeRequest(UserInfoHandle userInfoHandle, UserInfoHandle.FileRequest fileRequest) throws Throwable {
        // Declared to throw Throwable, like UserInfoHandle.executeFileOperation, though this body
        // throws nothing.
        return null;
    }

    public static LoginTag copyFileWithStrategy(@Param("src") UserInfoHandle userInfoHandle, @Param("dst") FileId src, @Param("strategy") FileId dst, Files.DeduplicateStrategy strategy) {
        return null;
    }

    public static LoginTag getAccountFiles(@Nullable UserInfoHandle userInfoHandle, String account) {
        return null;
    }

    public static LoginTag shareFile(UserInfoHandle userInfoHandle, FileId fileId, String access) {
        return null;
    }

    public static LoginTag requestBackupOffer(@NonNull UserInfoHandle userInfo, OfferBackupRequest request) {
        return null;
    }
}
