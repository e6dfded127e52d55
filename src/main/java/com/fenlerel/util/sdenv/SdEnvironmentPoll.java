package com.fenlerel.util.sdenv;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import storage.StorageUtils;

import java.util.List;

/**
 * The list of mounted storage volume paths, as live data: poll rescans the volumes, and observers
 * hear of each change.
 */
public class SdEnvironmentPoll extends MutableLiveData<List> {
    public static final SdEnvironmentPoll instance = new SdEnvironmentPoll();
    public static final LiveData<List> changes = instance;

    public void addListener(LifecycleOwner owner, Observer<List> listener) {
        observe(owner, listener);
    }

    public void poll() {
        applyVolumes(StorageUtils.refreshVolumes());
    }

    /** Publishes volumes if they differ from the current value. Any thread. */
    public void applyVolumes(List volumes) {
        if (volumes != null && !volumes.equals(getValue()))
            updateValue(this, volumes);
    }

    public static void applyVolumes(SdEnvironmentPoll poll, List volumes) {
        poll.applyVolumes(volumes);
    }

    public static void updateValue(SdEnvironmentPoll poll, List volumes) {
        poll.postValue(volumes);
    }
}
