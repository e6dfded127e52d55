/*
 * Reads Wi-Fi state from a TV manager class by reflection and parses its JSON into WlanStatus. It
 * also offers a receiver that passes state-change broadcasts to a listener while a lifecycle is
 * resumed. If the reflective lookup fails, the error is printed and WlanStatus is built from null.
 */
package com.fenlerel.registration2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fenlerel.android.ui.Debug
import org.json.JSONObject
import app.ui.AppContext

object HiteVisionUtils {
    fun getWlanStatus(): WlanStatus {
        return WlanStatus(
            try {
                // getInstance is invoked with a null receiver, as for a static method;
                // getAllStatusInfo is then called on the returned object, and its result is cast
                // to String.
                val klass = Class.forName("com.ist.android.tv.FeiyuXingManager")
                val getInstanceMethod = klass.getMethod("getInstance")
                val obj = getInstanceMethod.invoke(null)
                val getStatusInfo = obj::class.java.getMethod("getAllStatusInfo")
                getStatusInfo.invoke(obj) as String
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        )
    }

    class WlanStatus(wlanInfoJson: String?) {
        var wlanSsid: String = ""
        var wlanOpen: Boolean = false
        var loaded: Boolean = false

        init {
            val json = if (wlanInfoJson != null) {
                JSONObject(wlanInfoJson)
            } else {
                JSONObject()
            }
            // loaded becomes true only when both keys are present with the expected types;
            // otherwise the failure is reported and loaded stays false, as it does for null input,
            // which parses as an empty object.
            try {
                wlanOpen = json["isWlanOpen"] as Boolean
                wlanSsid = json["wlanSsid"] as String
                loaded = true
            } catch (e: Throwable) {
                Debug.reportNonFatal(e)
            }
        }
    }

    interface StateListener {
        fun onStateChanged()
    }

    class Receiver(
        private val listener: StateListener
    ) : BroadcastReceiver(), LifecycleObserver {
        override fun onReceive(context: Context?, intent: Intent?) {
            listener.onStateChanged()
        }

        /**
         * Registering on ON_RESUME and removing on ON_PAUSE limits delivery to the listener to the
         * resumed period.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun registerListener() {
            AppContext.registerBroadcastReceiver(this, IntentFilter("FEIYU_STATE_CHANGED"))
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun unregisterListener() {
            AppContext.unregisterBroadcastReceiver(this)
        }
    }
}
