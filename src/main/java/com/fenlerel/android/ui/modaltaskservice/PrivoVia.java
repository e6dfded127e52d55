/*
 * Contract for a long-running task: the runner attaches a host, sends cancel, result and resume
 * callbacks, and reads its name and serializable data.
 */
package com.fenlerel.android.ui.modaltaskservice;

import java.io.Serializable;

public interface PrivoVia {
    void attach(PrivoViaHost host);
    void onCancel();
    void onResult();
    void onResume();

    void setData(Serializable value);
    Serializable getData();

    boolean isCancelled();
    String getName();
}
