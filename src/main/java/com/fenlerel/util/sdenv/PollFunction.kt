/*
 * Wraps a SdEnvironmentPoll as a no-argument callable that runs its poll(). The owner, name and
 * signature describe that method for Kotlin reflection.
 */
package com.fenlerel.util.sdenv

import com.fenlerel.util.sdenv.SdEnvironmentPoll
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PollFunction(poll: SdEnvironmentPoll) : FunctionReference(
    0,
    poll
), Function0<Any?> {
    override fun invoke() {
        runPoll()
    }

    /**
     * The receiver is the constructor's instance, so each wrapper always polls the same object.
     */
    fun runPoll() {
        (receiver as SdEnvironmentPoll).poll()
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            SdEnvironmentPoll::class.java
        )
    }
    override val name: String
        get() = "poll"
    override fun getSignature(): String {
        return "poll()V"
    }
}
