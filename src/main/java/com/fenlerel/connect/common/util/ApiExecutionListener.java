/*
 * Callback with one method, handed an ApiErrorCode each time it is notified.
 */
package com.fenlerel.connect.common.util;

import com.fenlerel.connect.common.io.ApiErrorCode;

public interface ApiExecutionListener {
    void onExecuted(ApiErrorCode errorCode);
}
