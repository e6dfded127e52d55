// Stand-in for the OneDrive SDK's request methods (the SDK is not served by the registry).
package com.onedrive.sdk.http;

public enum HttpMethod {
    POST,
    PATCH
}
