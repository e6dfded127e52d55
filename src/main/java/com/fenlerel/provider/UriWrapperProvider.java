/*
 * Publishes another URI under this app's ".wrapper" authority by storing the whole original URI
 * string as the first path segment and a hex counter as the second. query, getType and openFile
 * parse the first segment back and forward the call through the ContentResolver. Insert, delete
 * and update throw UnsupportedOperationException.
 */
package com.fenlerel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenlerel.android.TrackingApplication;

import java.io.FileNotFoundException;

/**
 * Exposes another URI under this provider's authority and forwards
 * query, type and file requests to the wrapped URI.
 */
public final class UriWrapperProvider extends ContentProvider {

    /**
     * Process-wide counter, synchronized so concurrent wrapUri calls get distinct suffixes; it
     * starts again at 1 after a restart.
     */
    private static int sequence = 0;
    synchronized private static int nextSequence() {
        return ++sequence;
    }

    private static String authority;
    
    synchronized private static String getAuthority() {
       if (authority == null) {
            authority = TrackingApplication.get().getPackageName() + ".wrapper";
        }
        return authority;
    }

    public static Uri wrapUri(Uri uriToBeWrapped) {
        Uri.Builder builder = new Uri.Builder();
        return builder.scheme("content").authority(getAuthority()).
            appendPath(uriToBeWrapped.toString())
            // unique suffix so that every wrapped URI is different
            .appendPath(Integer.toHexString(nextSequence()))
            .build();
    }
    
    public final boolean onCreate() {
        return true;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getContext().getContentResolver().query
            (unwrapUri(uri), projection, selection, selectionArgs, sortOrder);            
    }

    public final String getType(Uri uri) {
        return getContext().getContentResolver().getType(unwrapUri(uri));
    }

    public final Uri insert(Uri uri, ContentValues values) {
    	throw new UnsupportedOperationException();
    }    
    
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
    	throw new UnsupportedOperationException();
    }
    
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	throw new UnsupportedOperationException();
    }

    /**
     * @pre the input is the result of a previous call to UriWrapperProvider.wrapUri()
     */
    private static Uri unwrapUri(Uri uri) {
        // getPathSegments returns decoded segments, so the original string comes back intact; a
        // URI with no path throws IndexOutOfBoundsException.
        String inURIStr = uri.getPathSegments().get(0);
        return Uri.parse(inURIStr);
    }
    
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode passes through unchanged, so whether writing works depends on the wrapped
        // provider.
        return getContext().getContentResolver().openFileDescriptor(unwrapUri(uri), mode);
    }
}
