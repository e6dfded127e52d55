/*
 * Callback that publishes each loaded item list to the LiveData; setValue must run on the main
 * thread.
 */
package com.fenlerel.monetization

import androidx.lifecycle.MutableLiveData

class LoadItemsAsyncSetValue(private val data: MutableLiveData<Any?>) : Function1<ArrayList<*>, Unit> {
    override fun invoke(items: ArrayList<*>) = data.setValue(items)
}
