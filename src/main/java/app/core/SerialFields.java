/*
 * Holds a single mutable byte count.
 */
package app.core;

public class SerialFields {
    public long byteCount;
}
