/*
 * Generates a 4096-bit RSA key pair on a background thread, one generation at a time, and hands it
 * to a SecureVault that is waiting for it. createInstance starts the work and a vault registers
 * through setPendingCallback. Whichever of that registration or the finished generation comes
 * second delivers the key and releases the instance. The static lock guards the instance together
 * with its callback, ready flag and start time. While the creation is marked visible, VaultService
 * runs in the foreground, and its start and stop are posted to the main thread.
 */
package com.fenlerel.libfilemng.vault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.async.BackgroundTask;
import app.tagmanager.RemoteConfig;
import app.cache.CacheCrypto;
import app.vault.SecureVault;
import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class VAsyncKeygen {
    /**
     * Guards instance and each instance's callback, keyReady and startTime; it is reentrant, so
     * the static helpers can call one another while already holding it.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    @Nullable
    public static VAsyncKeygen instance;
    public static final ThreadLocal<boolean[]> threadFlags = new ThreadLocal<>();
    /**
     * Signalled under lock once keyReady becomes true; a waiter has to hold lock and recheck
     * keyReady after waking.
     */
    public final Condition cvKeyReady = lock.newCondition();
    /**
     * Non-null only when the remote flag vblock is on; generateKeyPair then holds back delivery of
     * the key until an unblock broadcast opens it.
     */
    public final ConditionVariable cvBlock;
    /**
     * Milliseconds at which the creation was made visible, or -1 while hidden; it only feeds the
     * analytics event in generateKeyPair.
     */
    public long startTime = -1;
    public KeyPair keyPair;
    public SecureVault callback;
    public boolean keyReady;

    public VAsyncKeygen() {
        if (RemoteConfig.getBoolean2("vblock")) {
            cvBlock = new ConditionVariable();

            final IntentFilter filter = new IntentFilter("unblock");
            BroadcastReceiver uiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver is used once: it unregisters itself, then releases the worker
                    // blocked in generateKeyPair.
                    AppContext.unregisterReceiverSafe(this);
                    cvBlock.open();
                }
            };

            AppContext.registerReceiverSafe(uiReceiver, filter);
        }
        else {
            cvBlock = null;
        }
    }

    /** Starts generating a key pair in the background ahead of vault creation, if none is under way. */
    public static void start() {
        createInstance();
    }

    /**
     * Starts (or keeps) the key generation for a vault being created; visible shows the vault
     * creation service while it runs.
     */
    public static void generate(boolean visible) {
        createInstance();
        setVaultVisible(visible);
    }

    public static void startVaultService() {
        // Clears a stop request recorded earlier, so the service started here does not stop itself
        // as soon as it starts.
        VaultService.stopRequested = false;
        AppUtils.startServiceSafe(new Intent(AppContext.get(), VaultService.class));
    }

    public static void stopVaultService() {
        // If the service has not reached onStartCommand yet, the stop is recorded instead, and the
        // service stops itself right after entering the foreground.
        if (VaultService.isRunning)
            AppContext.get().stopService(new Intent(AppContext.get(), VaultService.class));
        else
            VaultService.stopRequested = true;
    }

    /**
     * Clears the pending callback and hides the vault creation notification.
     * @param createIfMissing creates a new instance (and starts key generation) if there is none.
     */
    public static void clearPendingCallback(boolean createIfMissing) {
        lock.lock();
        try {
            VAsyncKeygen inst;
            if (instance == null) {
                if (!createIfMissing)
                    return;

                createInstance();
            }

            inst = instance;
            // Taken again while already held; because the lock is reentrant, this only raises the
            // hold count.
            lock.lock();
            try {
                inst.callback = null;
            }
            finally {
                lock.unlock();
            }
            setVaultVisible(false);
        }
        finally {
            lock.unlock();
        }
    }

    public static void setVaultVisible(boolean visible) {
        lock.lock();
        try {
            if (instance == null)
                return;

            if (visible) {
                instance.startTime = System.currentTimeMillis();
                // Start and stop run on the main thread rather than under the lock; posts made
                // here run in call order, so the last visibility change wins.
                AppContext.mainHandler.post(VAsyncKeygen::startVaultService);
            }
            else {
                instance.startTime = -1;
                AppContext.mainHandler.post(VAsyncKeygen::stopVaultService);
            }
        }
        finally {
            lock.unlock();
        }
    }

    public static void releaseInstance() {
        lock.lock();
        try {
            // Hides the notification before dropping the instance, so the next createInstance
            // starts a fresh generation.
            Debug.assrt(instance != null);
            setVaultVisible(false);
            instance = null;
        }
        finally {
            lock.unlock();
        }
    }

    public static void createInstance() {
        lock.lock();
        try {
            // At most one generation runs at a time; a call made while an instance exists does
            // nothing.
            if (instance != null)
                return;

            instance = new VAsyncKeygen();
            new BackgroundTask(instance::generateKeyPair).start();
        }
        finally {
            lock.unlock();
        }
    }

    @WorkerThread
    public final void generateKeyPair() {
        Thread.currentThread().setName("VAsyncKeygen");

        long startKeygen = System.currentTimeMillis();
        KeyPair keyPair;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            // Uses 4096-bit RSA seeded from CacheCrypto.random; the format checks below end the
            // worker with an Error unless the keys are PKCS#8 and X.509.
            kpg.initialize(4096, CacheCrypto.random);

            keyPair = kpg.genKeyPair();
            if (!Debug.assrt(keyPair.getPrivate().getFormat().equals("PKCS#8")))
                throw new Error();
            if (!Debug.assrt(keyPair.getPublic().getFormat().equals("X.509")))
                throw new Error();
        } catch (NoSuchAlgorithmException e) {
            throw Debug.failWithThrowable(e);
        }

        // Stored before the lock is taken; readers only use it after seeing keyReady, which is set
        // later under the lock.
        this.keyPair = keyPair;

        // Measured before the optional block, so time spent waiting for the unblock broadcast is
        // not counted.
        long keygenTime = System.currentTimeMillis() - startKeygen;

        // when blocking is enabled, wait for the "unblock" broadcast
        if (cvBlock != null)
            cvBlock.block();

        lock.lock();
        try {
            long startCreation = 0;
            if (startTime > 0) {
                startCreation = System.currentTimeMillis();
            }

            // time is the delay from becoming visible to this point, or 0 if never visible:
            // visible at 10,000 ms and reaching here at 13,500 ms logs 3,500; total is the bare
            // generation time.
            AnalyticsFactory.logEventWith2Params("vault_visible_creation", "time", (startTime > 0 ? (startCreation - startTime) : 0), "total", keygenTime);

            // A vault that registered first receives the key here; releaseInstance then clears
            // instance, so the visibility check below is skipped.
            if (callback != null) {
                callback.unlock(this.keyPair);
                releaseInstance();
            }

            keyReady = true;
            cvKeyReady.signalAll();

            // This runs under the lock and only while this is still the current instance, so a
            // newer instance keeps its visibility.
            if (instance == this)
                setVaultVisible(false);
        }
        finally {
            lock.unlock();
        }
    }

    public final void setPendingCallback(@NonNull SecureVault callback) {
        lock.lock();
        try {
            // A second registration is reported and ignored, and the first callback keeps its
            // place.
            if (Debug.wtf(this.callback != null))
                return;

            // Checked under the lock, as is generateKeyPair's own check, so the key is delivered
            // exactly once: here if it is already ready, otherwise by the worker.
            if (keyReady) {
                callback.unlock(keyPair);
                releaseInstance();
            }
            else {
                this.callback = callback;
            }
        }
        finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("serial")
    public static class BlockCancelled extends RuntimeException { }
}
