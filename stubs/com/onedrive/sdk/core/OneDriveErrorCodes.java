// Stand-in for the OneDrive SDK's error codes (the SDK is not served by the registry): the codes
// the app's OneDrive calls report.
package com.onedrive.sdk.core;

public enum OneDriveErrorCodes {
    AuthenticationFailure,
    UploadSessionIncomplete
}
