package app.list;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list with head and tail sentinel nodes. Every mutator and iterator step locks on
 * the list instance. Only append, clear, size, isEmpty and iteration are supported; the other List
 * operations throw UnsupportedOperationException.
 */
public class SynchronizedLinkedList<E> implements List<E> {

    /**
     * A node whose prev and next are both null counts as detached, which is what checkValid looks
     * for. Sentinels keep a null value.
     */
    public static class Node<E> {
        public E value;
        public Node<E> prev;
        public Node<E> next;
    }

    /**
     * head and tail stay null until initSentinel runs, and clear() nulls them again. size counts
     * element nodes only, never sentinels.
     */
    public Node<E> head;
    public Node<E> tail;
    public int size;

    /**
     * Initializes the head and tail sentinel nodes if the list is uninitialized.
     */
    public final void initSentinel() {
        // Lazy and idempotent while sentinels exist. This method takes no lock itself; add and
        // listIterator call it while holding the list lock.
        if (head == null) {
            head = new Node<>();
            tail = new Node<>();
            head.prev = null;
            head.next = tail;
            tail.prev = head;
            tail.next = null;
        }
    }

    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds the specified element to the list.
     * @param e Element that is added to the list.
     * @return true
     */
    @Override
    public synchronized boolean add(E e) {
        // The sentinels must exist before tail.prev is read below.
        initSentinel();
        // A null element is rejected before any link changes, so size is unchanged.
        if (e == null) throw new IllegalArgumentException();

        Node<E> element = new Node<>();
        element.value = e;
        // The new node goes between the last element (or head when the list is empty) and tail.
        Node<E> old = tail.prev;

        element.next = tail;
        element.prev = old;

        tail.prev = element;
        old.next = element;
        ++size;

        return true;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Clears the entire list. Resets head and tail so that they
     * are unreachable, iterating through the list and
     * nulling reference fields.
     */
    @Override
    public synchronized void clear() {
        // head and tail are nulled first so the next add or listIterator builds fresh sentinels.
        // Every old node, sentinels included, gets both links nulled, so outstanding iterators
        // fail checkValid with ConcurrentModificationException. On a list that was never
        // initialized the loop does nothing.
        Node<E> element = head;
        head = tail = null;
        Node<E> next;
        while (element != null) {
            next = element.next;
            element.next = element.prev = null;
            element.value = null;
            element = next;
        }
        size = 0;
    }

    /**
     * Does not support a way of looking up specific elements in the list.
     * @param o Object, whose existence needs to be checked within the list.
     */
    @Override
    public boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Does not support a way of looking up specific elements by index in the list.
     */
    @Override
    public E get(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized boolean isEmpty() {
        return size == 0;
    }

    @Override
    public synchronized Iterator<E> iterator() {
        return listIterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates and returns a new ListIterator<E> referencing a node of list,
     * starting at head.
     */
    @Override
    public synchronized ListIterator<E> listIterator() {
        initSentinel();
        // Starts at the first element, or at tail when the list is empty.
        return new SynchronizedListIterator(head.next);
    }

    /**
     * Creates and returns a new ListIterator<E> referencing a node of list,
     * starting at the specified position in the list
     */
    @Override
    public ListIterator<E> listIterator(int index) {
        synchronized (this) {
            // index == size is allowed; it positions the iterator after the last element.
            if (index < 0 || index > size)
                throw new IndexOutOfBoundsException();
            initSentinel();
            // Walks from the nearer end. With size 10, index 3 takes 3 next() calls from the
            // front; index 7 starts at tail and takes 3 previous() calls (7, 8, 9 < 10).
            if (index < (size >> 1)) {
                ListIterator<E> it = listIterator();
                while (index-- > 0) {
                    it.next();
                }
                return it;
            } else {
                SynchronizedListIterator it = new SynchronizedListIterator(tail);
                while (index++ < size) {
                    it.previous();
                }
                return it;
            }
        }
    }

    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the amount of items in the list.
     * @return size
     */
    @Override
    public synchronized int size() {
        return size;
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException();
    }

    /**
     * The next field is the node the next call to next() returns; it equals tail at the end. All
     * steps lock on the enclosing list.
     */
    public class SynchronizedListIterator implements ListIterator<E> {

        public Node<E> lastReturned;
        public Node<E> next;

        public SynchronizedListIterator (Node<E> next) {
            this.next = next;
        }

        /**
         * Checks whether the node the iterator points at is still linked into the list.
         * If it is no longer linked, the exception is thrown.
         * @throws ConcurrentModificationException
         */
        public final void checkValid() {
            // Live sentinels pass: head has a non-null next and tail has a non-null prev. Only
            // nodes unlinked by clear or remove have both links null.
            if (next.next == null && next.prev == null)
                throw new ConcurrentModificationException();
        }

        @Override
        public void add(E e) {
            // Inserts before next, so a following next() returns the same element as before.
            // Clearing lastReturned makes a remove or set right after this throw
            // IllegalStateException.
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                Node<E> node = new Node<>();
                node.value = e;
                node.next = next;
                node.prev = next.prev;
                next.prev = node;
                node.prev.next = node;
                this.lastReturned = null;
                ++SynchronizedLinkedList.this.size;
            }
        }

        @Override
        public boolean hasNext() {
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                // tail is the only node whose next is null.
                return this.next.next != null;
            }
        }

        @Override
        public boolean hasPrevious() {
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                // At the front, next.prev is head, the only node whose prev is null.
                return this.next.prev.prev != null;
            }
        }

        /**
         * Returns the next element of the list, remembering its node for possible removal.
         * It moves the iterator to the next position using node-pointer-references. If there
         * is no next element, an exception is thrown.
         * @return node.value element.
         * @throws NoSuchElementException
         */
        @Override
        public E next() {
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                if (this.next.next == null) throw new NoSuchElementException();
                lastReturned = this.next;
                E element = this.next.value;
                this.next = this.next.next;
                return element;
            }
        }

        @Override
        public int nextIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public E previous() {
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                if (this.next.prev.prev == null) throw new NoSuchElementException();
                // The returned node becomes next, so a next() right after returns the same
                // element.
                this.next = this.next.prev;
                this.lastReturned = this.next;
                return this.next.value;
            }
        }

        @Override
        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void remove() {
            synchronized (SynchronizedLinkedList.this) {
                // No checkValid here. After clear() the remembered node's value is null, so this
                // throws instead of touching detached links.
                if (this.lastReturned == null || this.lastReturned.value == null)
                    throw new IllegalStateException();
                Node<E> element = this.lastReturned;
                this.lastReturned = null;
                // This is correct after both next(), where the successor already was next, and
                // previous(), where lastReturned was next.
                this.next = element.next;
                element.next.prev = element.prev;
                element.prev.next = element.next;
                // Nulling both links marks the node as detached for checkValid in any other
                // iterator pointing at it.
                element.next = element.prev = null;
                element.value = null;
                -- SynchronizedLinkedList.this.size;
            }
        }

        @Override
        public void set(E e) {
            synchronized (SynchronizedLinkedList.this) {
                checkValid();
                if (this.lastReturned == null || this.lastReturned.value == null)
                    throw new IllegalStateException();
                this.lastReturned.value = e;
            }
        }
    }

}
