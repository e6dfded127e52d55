/*
 * Callback the service uses to dismiss a progress dialog before a task blocks waiting for an
 * activity.
 */
package com.fenlerel.android.ui.modaltaskservice;

public interface PrivoViaCancelable {
    void dismissDialog();
}
