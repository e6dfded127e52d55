/*
 * Empty class marked with TargetApi for the Honeycomb API level.
 */
package com.fenlerel.libfilemng.thumbs;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class Honeycomb {
}
