/*
 * Turns a picked or captured image Uri into the stored profile picture. It builds a Bitmap sized
 * to ProfileImage.imageSize, writes it as JPEG over ProfileImage's profile file, then tells the
 * ConnectManager that the profile changed. On API 19 and later the document thumbnail is used
 * directly. Earlier versions resolve the Uri through ImageResolver into a file, URL or content
 * source, and non-file sources are first copied into a temporary file. The work is blocking I/O
 * and network access, and most exceptions are logged and swallowed.
 */
package com.fenlerel.connect.client.connect;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.client.utils.ImageResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class PhotoUriProcessor implements Runnable {

    final ProfileImage profileImage;
    final Uri uri;

    public PhotoUriProcessor(ProfileImage profileImage, Uri uri) {
        this.profileImage = profileImage;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = null;

            if (ProfileImage.isKitKatOrLater()) {
                // Asks for a 400 by 400 thumbnail. A null result leaves the stored file unchanged.
                bitmap = DocumentsContract.getDocumentThumbnail(profileImage.user.getActivity().getContentResolver(), uri, ProfileImage.imageSize, null);
            } else {
                // first - resolve source
                // second - download to temp file if it is UrlSource or UriSource
                // third - transform bitmap to fit in the desired size
                final ImageResolver imageResolver = new ImageResolver(profileImage.user.getActivity(), profileImage.user.getActivity().getFilesDir(), ProfileImage.imageSize, uri);

                ImageResolver.Source source = null;

                // Only the file and content schemes are handled. Any other scheme leaves source
                // null, so nothing is written, though the change notification is still sent. A Uri
                // with no scheme throws here and is caught below.
                if (imageResolver.uri.getScheme().equals("file")) {
                    source = imageResolver.new FileSource(new File(imageResolver.uri.getPath()));
                } else if (imageResolver.uri.getScheme().equals("content")) {
                    // A content Uri may map to a real path, which is used directly only when it
                    // names an existing regular file.
                    String filePath = imageResolver.getFilePath();
                    
                    if (filePath != null && !filePath.isEmpty()) {
                        // check if the file really exists on the filesystem
                        File file = new File(filePath);
                        if (!file.isFile() || !file.exists()) {
                            // A path that is not an existing file is handed to resolveSource,
                            // which may return any of the source kinds handled below.
                            source = imageResolver.resolveSource(filePath);
                        } else {
                            source = imageResolver.new FileSource(file);
                        }
                    } else {
                        // downloads the image (so called file uri) to a temp file
                        // then transform it into a bitmap
                        if (imageResolver.canOpen()) {
                            // With no path, the content is copied through the content resolver,
                            // but only when ImageResolver reports it can be opened.
                            source = imageResolver.new UriSource(imageResolver.uri);
                        }
                    }
                }

                if (source instanceof ImageResolver.FileSource) {
                    bitmap = imageResolver.loadBitmap((ImageResolver.FileSource) source);
                }
                else if (source instanceof ImageResolver.UrlSource) {
                    final File imageFile = imageResolver.createTempFile();
                    ImageResolver.Streams streams = null;
                    URL url = ((ImageResolver.UrlSource)source).url;

                    URLConnection connection = url.openConnection();
                    // Ten-second connect and read limits stop a stalled download from blocking
                    // this thread forever.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);

                    InputStream in = connection.getInputStream();

                    try {
                        streams.copyToFile(imageFile, in);
                    } finally {
                        // The stream is closed even if the copy throws, and that failure then
                        // reaches the outer catch.
                        in.close();
                    }
                    
                    bitmap = imageResolver.loadBitmap(imageResolver.new FileSource(imageFile));
                    
                    // The temporary file exists only to feed loadBitmap and is removed once the
                    // image is decoded.
                    ImageResolver.deleteFile(imageFile);
                }
                else if (source instanceof ImageResolver.UriSource) {
                    ImageResolver.UriSource uriSource = (ImageResolver.UriSource)source;
                    
                    final File imageFile = imageResolver.createTempFile();
                    ImageResolver.Streams streams = null;
                    try {
                        Context ctx = ImageResolver.getContext(imageResolver);
                        ContentResolver cresolver = ctx.getContentResolver();
                        InputStream in = cresolver.openInputStream(uriSource.uri);

                        try {
                            streams.copyToFile(imageFile, in);
                        } finally {
                            in.close();
                        }
                    } catch (Throwable t) {
                        ConnectLog.log("error downloading external image", t);
                        ImageResolver.deleteFile(imageFile);
                        return;
                    }
                    
                    bitmap = imageResolver.loadBitmap(imageResolver.new FileSource(imageFile));
                    
                    ImageResolver.deleteFile(imageFile);
                }
            }

            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(profileImage.profileImageFile);
                // Quality 100 gives the least JPEG loss. The same file is overwritten each time.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            }

            // Sent even when no bitmap was produced, so listeners refresh against whatever file
            // exists.
            profileImage.user.notifyProfileChanged();
        } catch (Throwable e) {
            ConnectLog.log("error processing photo uri", e);
        }
    }
    
}
