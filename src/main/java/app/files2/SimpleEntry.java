/*
 * A mutable key and value pair; setValue returns the replaced value, and with no equals or
 * hashCode override, entries compare by identity.
 */
package app.files2;

import java.util.Map;

public class SimpleEntry<K, V> implements Map.Entry<K, V> {
    public K key;
    public V value;

    public SimpleEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V oldValue = this.value;
        this.value = value;
        return oldValue;
    }
}
