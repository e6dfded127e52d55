/*
 * Computes two identity strings for the app. One is an 11-character Base64 digest of the package
 * name and a signature string. The other is an uppercase hex SHA-1 fingerprint of the installed
 * app's signing certificate. Both methods are static and read the package data through AppContext,
 * so neither needs an instance of this ContextWrapper.
 */
package com.fenlerel;

import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import app.ui.AppContext;
import app.serial.util.StringUtils;

import com.google.common.io.BaseEncoding;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    public AppSignatureHelper() {
        super(AppContext.get());
    }

    // 11 character hash of "<package> <signature>"
    public static String computeHash(String packageName, String signature) {
        String appInfo = StringUtils.concatThreeStrs(packageName, " ", signature);
        try {
            // Compute the hash.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Hashing the UTF-8 bytes keeps the digest independent of the platform's default
            // charset.
            messageDigest.update(appInfo.getBytes(Charset.forName("UTF-8")));
            byte[] hashSignature = messageDigest.digest();

            // Truncate the hash.
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);

            // Encode into Base64.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // Nine bytes encode to exactly 12 Base64 characters with no padding, and the first 11
            // are kept; for example 9 bytes give 9 / 3 * 4 = 12 characters, trimmed to 11.
            base64Hash = base64Hash.substring(0, 11);

            String.format("pkg: %s -- hash: %s", packageName, base64Hash);

            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Reached only when SHA-256 is unavailable, so callers get null instead of a hash.
        return null;
    }

    //get the apk sha1 algorithm fingerprint
    public static String getAppSHA1() {
        try {
            PackageInfo info = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // The loop returns on its first pass, so only the first signature is fingerprinted; an
            // empty array falls through to null.
            for (Signature signature : info.signatures) {
                byte[] cert = signature.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] publicKey = md.digest(cert);
                // The SHA-1 digest of the certificate bytes (20 bytes) is encoded as hex by
                // BaseEncoding.base16().
                return BaseEncoding.base16().encode(publicKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null means the package lookup failed, SHA-1 is unavailable, or there was no signature.
        return null;
    }
}
