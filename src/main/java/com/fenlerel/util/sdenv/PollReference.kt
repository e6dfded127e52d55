/*
 * Adapts a poll object into a no-argument function that calls its poll.
 */
package com.fenlerel.util.sdenv

class PollReference(sdEnvironmentPoll: SdEnvironmentPoll) : Function0<Unit> {

    private val p: SdEnvironmentPoll = sdEnvironmentPoll

    /**
     * Invokes the function.
     */
    override fun invoke() = p.poll()
}
