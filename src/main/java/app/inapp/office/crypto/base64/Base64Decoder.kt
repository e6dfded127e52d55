/*
 * Wraps the platform Base64 decoder so that its IllegalArgumentException on bad input reaches
 * callers as the checked Base64DecoderException, keeping the message.
 */
package app.inapp.office.crypto.base64

import android.util.Base64
import com.fenlerel.office.exceptions.Base64DecoderException

object Base64Decoder {
    /**
     * Decodes standard Base64 text; malformed input throws Base64DecoderException.
     */
    @JvmStatic
    @Throws(Base64DecoderException::class)
    fun decode(text: String?): ByteArray {
        try {
            return Base64.decode(text, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            throw Base64DecoderException(e.message)
        }
    }
}
