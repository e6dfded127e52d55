/*
 * Finds the Java module name of a continuation's class by reflection, so it still runs where
 * modules don't exist. The three Method handles are looked up once and cached in b. If any lookup
 * throws, the all-null holder a is cached instead, and later calls return null.
 */
package f.b.a.a

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

object d_2 {
    fun a(continuation: Continuation<*>): String? {
        var cache = b
        if (cache == null) {
            cache = try {
                val getModuleMethod: Method =
                    Class::class.java.getDeclaredMethod("getModule")
                val getDescriptorMethod: Method =
                    continuation.javaClass.classLoader.loadClass("java.lang.Module")
                        .getDeclaredMethod("getDescriptor")
                val getNameMethod: Method =
                    continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                        .getDeclaredMethod("name")
                a_2(getModuleMethod, getDescriptorMethod, getNameMethod)
            } catch (e: Exception) { // e.g. ClassNotFoundException or NoSuchMethodException
                a
            }
            b = cache
        }

        // This is an identity check against the sentinel, so a failed lookup is never retried.
        if (cache === a) return null

        val moduleMethod = cache.a
        val javaModule = moduleMethod?.invoke(continuation.javaClass) ?: return null

        val descriptorMethod = cache.b
        // Unnamed modules have no descriptor, so this returns null for them.
        val descriptor = descriptorMethod?.invoke(javaModule) ?: return null

        val nameMethod = cache.c
        return nameMethod?.invoke(descriptor) as? String
    }

    private var b: a_2? = null
    private val a =
        a_2(null, null, null)

    private class a_2(
        val a: Method?,
        val b: Method?, val c: Method?
    )
}
