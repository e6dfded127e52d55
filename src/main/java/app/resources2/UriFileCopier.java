package app.resources2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import app.io.IoUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UriFileCopier {

    @Nullable
    public static File copyUriToTempFile(final Context context, final ContentResolver contentResolver, final Uri uri) {
        ParcelFileDescriptor pfd = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        File temp = null;
        try {
            pfd = contentResolver.openFileDescriptor(uri, "r");
            final FileDescriptor fd = pfd.getFileDescriptor();
            in = new FileInputStream(fd);
            temp = File.createTempFile("image", "tmp", context.getCacheDir());
            out = new FileOutputStream(temp.getAbsolutePath());
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException error) {
            if (temp != null) {
                temp.delete();
            }
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(pfd);
        }

        return temp;
    }
}
