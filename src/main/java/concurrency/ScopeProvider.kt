package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The process's scope for work that outlives a screen or a receiver call (it runs on the main thread). */
object ScopeProvider {
    private val scope = MainScope()

    @JvmStatic
    fun scope(): CoroutineScope = scope
}
