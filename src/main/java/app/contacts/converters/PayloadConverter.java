/*
 * Turns a string-to-string HashMap into bytes and back through IntentUtils serialization. A null
 * or empty map becomes null, so an empty map reads back as null. fromBytes returns null for null
 * input, and also when deserializing or the cast throws, after handing the message to Debug.
 */
package app.contacts.converters;

import androidx.room.TypeConverter;

import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.Debug;

import java.io.Serializable;
import java.util.HashMap;

public class PayloadConverter {

    @TypeConverter
    public byte[] toBytes(HashMap<String, String> someBytes) {
        if (someBytes != null && !someBytes.isEmpty()) {
            return IntentUtils.serializeObject(someBytes);
        } else {
            return null;
        }
    }

    public Serializable fromBytes(byte[] bytes) {
        if (bytes != null) {
            try {
                return (Serializable) IntentUtils.deserializeObject(bytes);
            } catch (Throwable exception) {
                Debug.checkWithMessage(false, exception.getMessage());
            }
        }

        return null;
    }
}
