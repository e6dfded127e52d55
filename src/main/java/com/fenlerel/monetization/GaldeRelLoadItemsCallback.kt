/*
 * Posts loaded items into LiveData via setValue, so it must run on the main thread; non-ArrayList
 * input throws ClassCastException.
 */
package com.fenlerel.monetization

import androidx.lifecycle.MutableLiveData

class GaldeRelLoadItemsCallback(private val data: MutableLiveData<Any?>) : Function1<Any?, Unit> {
    override fun invoke(items: Any?) {
        data.setValue(items as ArrayList<*>?)
    }
}
