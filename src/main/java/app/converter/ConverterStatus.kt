/*
 * Mutable status of a conversion: phase, job, progress, message, output path, error, elapsed time
 * and finish flag. copy and clone both use Object.clone, a shallow copy, so copies share the same
 * job reference.
 */
package app.converter

import app.fileitems.FileEntry
import com.fenlerel.converter.ConverterPhase

class ConverterStatus : Cloneable {
    @JvmField var phase: ConverterPhase = ConverterPhase.IDLE
    @JvmField var job: FileEntry? = null
    @JvmField var progress: Float = 0f
    @JvmField var message: String? = null
    @JvmField var outputPath: String? = null
    @JvmField var errorText: String? = null
    @JvmField var elapsed: Double = 0.0
    @JvmField var finished: Boolean = false

    fun copy(): ConverterStatus = super.clone() as ConverterStatus

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone() as ConverterStatus
}
