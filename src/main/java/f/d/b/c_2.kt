/*
 * Copies a collection into an array: either a new Object array or a caller-supplied typed array.
 * The size is only the starting capacity; both functions grow or trim as the iterator yields, so a
 * collection that changes size mid-copy still gives exact output.
 */
@file:JvmName("c_2")

package f.d.b

/**
 * Returned for every empty input instead of allocating a new array.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return a

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // array is full; grow it if the collection still has elements
            if (!iterator.hasNext())
                return result
            // Grows the array by about half; for example, i = 10 gives 31 >>> 1 = 15. If newSize
            // is no larger than i, it is capped at Int.MAX_VALUE - 2, or OutOfMemoryError is
            // thrown once i reaches that cap.
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i)
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else newSize = Int.MAX_VALUE - 2
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

fun <T> a(collection: Collection<*>, array: Array<T>?): Array<T> {
    if (array == null) throw NullPointerException()
    val result = array as Array<Any?>
    val size = collection.size
    if (size == 0) {
        if (result.size > 0)
            result[0] = null // null-terminated array
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (result.size > 0)
            result[0] = null // null-terminated array
        return array
    }

    // the given array is too small: allocate one of the same component type
    var target: Array<Any?> = if (size <= result.size) {
        result
    } else {
        java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        target[i++] = iterator.next()
        if (i >= target.size) {
            // array is full; grow it if the collection still has elements
            if (!iterator.hasNext())
                return target as Array<T>
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i)
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else newSize = Int.MAX_VALUE - 2
            target = target.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's array was used, it is returned with null written just past the
            // last element, matching Collection.toArray(T[]). A grown array is trimmed to i
            // instead.
            if (target === result) {
                result[i] = null // null-terminated array
                return array
            }
            return target.copyOf(i) as Array<T>
        }
    }
}
