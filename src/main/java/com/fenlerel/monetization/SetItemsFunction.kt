/*
 * Wraps a MutableLiveData as a one-argument callable: invoking it stores the given list, possibly
 * null, as the LiveData's value. The owner, name and signature describe MutableLiveData.setValue
 * for Kotlin reflection.
 */
package com.fenlerel.monetization

import androidx.lifecycle.MutableLiveData
import com.fenlerel.monetization.GaldeRelItem
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SetItemsFunction(data: MutableLiveData<ArrayList<GaldeRelItem>>) :
    FunctionReference(1, data), Function1<ArrayList<GaldeRelItem>?, Any?> {
    override fun invoke(items: ArrayList<GaldeRelItem>?) {
        setItems(items)
    }

    fun setItems(items: ArrayList<GaldeRelItem>?) {
        (receiver as MutableLiveData<ArrayList<GaldeRelItem>?>).value = items
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MutableLiveData::class.java)
    }

    override val name: String
        get() = "setValue"

    override fun getSignature(): String {
        return "setValue(Ljava/lang/Object;)V"
    }
}
