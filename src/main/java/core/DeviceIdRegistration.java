package core;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.promo.AppInitializer;

/**
 * The push token the device registers with the account server: pinged with, and reported again
 * when it changes.
 */
public class DeviceIdRegistration {

    /**
     * The Huawei token when the device has one, else the Firebase token (which may be fetched).
     */
    @WorkerThread
    public static String getPingData() {
        String huaweiToken = AppInitializer.getHuaweiToken();
        return !TextUtils.isEmpty(huaweiToken) ? huaweiToken : AppInitializer.getFirebaseToken();
    }

    public static void onFirebaseTokenChanged() {
        AppInitializer.reportDeviceData(true);
    }
}
