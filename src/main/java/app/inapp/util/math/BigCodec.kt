package app.inapp.util.math

import java.math.BigInteger

/**
 * Writes a non-negative number as short text (digits and lower-case letters, radix 36) and reads it back.
 */
object BigCodec {
    @JvmStatic
    fun encode(value: BigInteger): String = value.toString(Character.MAX_RADIX)

    @JvmStatic
    fun decode(text: String?): BigInteger = BigInteger(text, Character.MAX_RADIX)
}
