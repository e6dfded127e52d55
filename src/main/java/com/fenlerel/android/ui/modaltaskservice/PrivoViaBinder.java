/*
 * Binder returned to clients on bind; it exposes the owning service and a map from each listener
 * to the task ids it follows.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.os.Binder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PrivoViaBinder extends Binder {
    public PrivoViaService service;
    public PrivoViaBinder(PrivoViaService service) {
        this.service = service;
    }

    public interface Listener {
        void onComplete();
        void onProgress(int taskId, TaskProgressStatus status);
    }

    /**
     * The service walks this map and calls progress and completion callbacks only on listeners
     * whose set holds the affected task id.
     */
    final Map<Listener, Set<Integer>> listeners = new HashMap<PrivoViaBinder.Listener, Set<Integer>>();
}
