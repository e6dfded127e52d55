package com.fenlerel.monetization

import androidx.lifecycle.MutableLiveData

/**
 * LiveData.setValue must run on the main thread, so invoke this there.
 */
class LoadItemsAsyncSetValue(private val v: MutableLiveData<Any?>) : Function1<ArrayList<*>, Unit> {
    override fun invoke(p1: ArrayList<*>) = v.setValue(p1)
}
