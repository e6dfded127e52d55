/*
 * Presents a source list as two reversed runs: view positions below offset read source[0..offset)
 * backwards, and the rest read source[offset..size) backwards. Reads, writes and removals
 * translate element positions through toListIndex, while insertion and sublist bounds translate
 * gap positions 0..size through toRotatedIndex. The list iterator is read-only and walks the view
 * through get.
 */
package app.files2;

import app.inapp.googleplay.IntentUtils;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class RotatedList<T> extends AbstractList<T> {
    public final List<T> source;
    /**
     * Number of source elements in the first reversed run, read on every index translation.
     */
    public int offset;

    public RotatedList(List<T> source, int offset) {
        this.source = source;
        this.offset = offset;
    }

    @Override
    public void add(int index, T element) {
        // The element goes into the source gap that matches this view gap; with size 5 and offset
        // 2, view gap 0 is source gap 2.
        source.add(toRotatedIndex(index), element);
    }

    @Override
    public void clear() {
        source.clear();
    }

    @Override
    public T get(int index) {
        return source.get(toListIndex(index));
    }

    @Override
    public Iterator<T> iterator() {
        return listIterator();
    }

    @Override
    public ListIterator<T> listIterator(final int index) {
        return new ListIterator<T>() {
            public int cursor = index;
            @Override
            public void add(T element) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean hasNext() {
                // Bounded by the source's current size, so the walk follows the list's length at
                // each step.
                return cursor < source.size();
            }

            @Override
            public boolean hasPrevious() {
                return cursor > 0;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(cursor++);
            }

            @Override
            public int nextIndex() {
                return cursor;
            }

            @Override
            public T previous() {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                return get(--cursor);
            }

            @Override
            public int previousIndex() {
                return cursor - 1;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(T t) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public T remove(int index) {
        return source.remove(toListIndex(index));
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // Taken first so the bounds are checked even when the split branch replaces it.
        List<T> range = subList(fromIndex, toIndex);
        if (fromIndex < offset && toIndex > offset) {
            // A range across offset holds both ends of source: the end goes first, so the start
            // keeps its indices.
            subList(offset, toIndex).clear();
            range = subList(fromIndex, offset);
        }
        range.clear();
    }

    @Override
    public T set(int index, T element) {
        return source.set(toListIndex(index), element);
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        int size = size();
        // The message names the start index if it is outside 0..size, else the end index if it is
        // outside, else the reversed order.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            throw new IndexOutOfBoundsException(fromIndex >= 0 && fromIndex <= size
                    ? toIndex >= 0 && toIndex <= size
                            ? IntentUtils.formatMessage("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                            : IntentUtils.requireNonNegativeSize(toIndex, size, "end index")
                    : IntentUtils.requireNonNegativeSize(fromIndex, size, "start index"));
        }
        if (fromIndex < offset && toIndex > offset) {
            // Both ends of source, so the view goes through this list.
            return super.subList(fromIndex, toIndex);
        }
        // Inside one part: a source range, reversed whole.
        int start = fromIndex < offset ? offset - toIndex : toRotatedIndex(toIndex);
        return IntentUtils.wrapList(source.subList(start, toRotatedIndex(fromIndex)), 0);
    }

    /**
     * Maps an element position, which must lie in 0..size-1, to its source index.
     */
    public final int toListIndex(int index) {
        int size = size();
        IntentUtils.checkElementIndex(index, size);
        // With size 5 and offset 2, view indices 0 through 4 map to source indices 1, 0, 4, 3, 2.
        return index < offset ? offset - index - 1 : size - (index - offset) - 1;
    }

    /**
     * Accepts index equal to size, unlike toListIndex; with size 5 and offset 2, gaps 0 through 5
     * map to 2, 1, 5, 4, 3, 2.
     */
    public final int toRotatedIndex(int index) {
        int size = size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IntentUtils.requireNonNegativeSize(index, size, "index"));
        }
        return index < offset ? offset - index : size - (index - offset);
    }
}
