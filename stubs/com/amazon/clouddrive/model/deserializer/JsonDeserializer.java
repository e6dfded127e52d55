// Stand-in for the cloud-drive SDK (no registry serves it): reads one value from the parser's current token, leaving
// the parser on the value's last token.
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public interface JsonDeserializer<T> {
    T deserialize(JsonParser parser) throws IOException;
}
