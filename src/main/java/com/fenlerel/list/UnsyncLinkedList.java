package com.fenlerel.list;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Linked list that implements List and is NOT synchronized on each operation.
 * Only add, clear, size, isEmpty and iterators functions are supported.
 */
public final class UnsyncLinkedList<E> implements List<E>
{
	/**
	 * header and tail are value-less sentinels. Both are null until the first add or iterator
	 * call, and again after clear.
	 */
	Node2<E>					header;
	Node2<E>					tail;
	int							count;

	/**
	 * Creates the sentinels if they do not exist
	 */
	private final void initSentinels()
	{
		// A null header means the list was never used or was cleared; the sentinels are rebuilt on
		// demand.
		if (header == null)
		{
			header = new Node2<E>();
			tail = new Node2<E>();

			// now link the sentinels
			header.prev = null;
			header.next = tail;

			tail.prev = header;
			tail.next = null;
		}
	}

	/**
	 * Appends the specified element to the end of this list (optional
	 * operation). Preserves the general contract of the Collection.add method.
	 */
	public final boolean add(E element)
	{
		// Nulls are rejected because the iterator's remove and set take a null value to mean a
		// removed or cleared node.
		initSentinels();

		// check it is not null
		if (element == null)
			throw new IllegalArgumentException();

		// we add the node at the end of the list
		Node2<E> node = new Node2<E>();
		node.value = element;

		// link the node between the last element and the tail sentinel
		Node2<E> n = tail.prev;
		node.next = tail;
		node.prev = n;

		tail.prev = node;
		n.next = node;

		count++;

		return true;
	}

	/**
	 * Unsupported operation
	 */
	public final void add(int index, E element)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean addAll(Collection<? extends E> c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean addAll(int index, Collection<? extends E> c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes all of the elements from this list (optional operation).
	 */
	public final void clear()
	{
		// All nodes, sentinels included, are unlinked and emptied, so an iterator left on an old
		// node fails checkValid with ConcurrentModificationException.
		Node2<E> node = header;

		header = null;
		tail = null;

		while (node != null)
		{
			Node2<E> n = node.next;
			node.next = node.prev = null;
			node.value = null;
			node = n;
		}

		count = 0;
	}

	/**
	 * Unsupported operation
	 */
	public final boolean contains(Object arg0)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean containsAll(Collection<?> arg0)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final E get(int index)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final int indexOf(Object o)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns true if this list is empty
	 */
	public final boolean isEmpty()
	{
		return count == 0;
	}

	public final Iterator<E> iterator()
	{
		return listIterator();
	}

	/**
	 * Unsupported operation
	 */
	public final int lastIndexOf(Object o)
	{
		throw new UnsupportedOperationException();
	}

	public final ListIterator<E> listIterator()
	{
		initSentinels();

		return new NodeListIterator(header.next);
	}

	public final ListIterator<E> listIterator(int index)
	{
		// index may equal count, placing the iterator after the last element.
		if (index < 0 || index > count)
			throw new IndexOutOfBoundsException();

		initSentinels();

		ListIterator<E> iter;

		// Walks from the nearer end. With count 5, index 1 takes one next() from the start and
		// index 4 one previous() from the tail.
		if (index < (count >> 1))
		{
			iter = listIterator();

			// start at the beginning and go forward
			while (index > 0)
			{
				iter.next();
				--index;
			}
		}
		else
		{
			// start at the end and go backwards

			iter = new NodeListIterator(tail);

			while (index < count)
			{
				iter.previous();
				++index;
			}
		}

		return iter;
	}

	/**
	 * Starts past the last element, so hasNext is false at once and previous() walks back to the
	 * first.
	 */
	public final ListIterator<E> descendingIterator()
	{
		initSentinels();

		// return an iterator starting at the tail
		return new NodeListIterator(tail);
	}

	/**
	 * Unsupported operation
	 */
	public final E remove(int index)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean remove(Object o)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean removeAll(Collection<?> c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final boolean retainAll(Collection<?> c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final E set(int index, E element)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of elements in this list.
	 */
	public final int size()
	{
		return count;
	}

	/**
	 * Unsupported operation
	 */
	public final List<E> subList(int fromIndex, int toIndex)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final Object[] toArray()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported operation
	 */
	public final <T> T[] toArray(T[] a)
	{
		throw new UnsupportedOperationException();
	}

	static final class Node2<E>
	{
		E						value;
		Node2<E>				prev;
		Node2<E>				next;
	}

	/**
	 * Nothing here locks, so concurrent use of the list or its iterators needs outside locking.
	 * next is the node the next call to next() returns; it is the tail sentinel at the end.
	 */
	final class NodeListIterator implements ListIterator<E>
	{
		Node2<E>				next;
		Node2<E>				lastReturned;

		public NodeListIterator(Node2<E> node)
		{
			next = node;
		}

		/**
		 * Only unlinked nodes have both links null. Linked real nodes have both, header keeps next
		 * and tail keeps prev.
		 */
		private void checkValid()
		{
			// make sure we have not been removed
			if (next.next == null && next.prev == null)
				throw new ConcurrentModificationException();
		}

		public final boolean hasNext()
		{
			checkValid();

			// The tail sentinel is the only linked node without a next.
			return next.next != null;
		}

		public final E next()
		{
			checkValid();

			if (next.next == null)
				throw new NoSuchElementException();

			lastReturned = next;

			E value = next.value;

			next = next.next;

			return value;
		}

		public final void remove()
		{
			// check there is a last returned element to be removed
			if (lastReturned == null || lastReturned.value == null)
				throw new IllegalStateException();

			Node2<E> n = lastReturned;
			// With lastReturned cleared, a second remove, or a set before another next() or
			// previous(), throws IllegalStateException.
			lastReturned = null;

			// move next past the removed node
			next = n.next;

			// update pointers
			n.next.prev = n.prev;
			n.prev.next = n.next;

			// clear all parameters; an unlinked node marks iterators
			// on it as invalid (see checkValid)
			n.next = n.prev = null;
			n.value = null;

			--count;
		}

		public final void add(E value)
		{
			checkValid();

			// check it is not null
			if (value == null)
				throw new IllegalArgumentException();

			// create the new element
			Node2<E> newElement = new Node2<E>();
			newElement.value = value;

			// link it into the list
			newElement.next = next;
			// The new node goes before next, so a following next() is unaffected and previous()
			// returns the added value.
			newElement.prev = next.prev;

			// update pointers
			next.prev = newElement;
			newElement.prev.next = newElement;

			lastReturned = null;

			++count;
		}

		public final boolean hasPrevious()
		{
			checkValid();

			// next.prev is the header when at the first element, and only the header has no prev.
			return next.prev.prev != null;
		}

		public final int nextIndex()
		{
			throw new UnsupportedOperationException();
		}

		public final E previous()
		{
			checkValid();

			// no more previous
			if (next.prev.prev == null)
				throw new NoSuchElementException();

			next = next.prev;

			// The node just passed backwards is both the new next and the target of remove or set.
			lastReturned = next;

			return next.value;
		}

		public final int previousIndex()
		{
			throw new UnsupportedOperationException();
		}

		public final void set(E value)
		{
			checkValid();

			// check there is a last returned element to be changed
			if (lastReturned == null || lastReturned.value == null)
				throw new IllegalStateException();

			// check it is not null
			if (value == null)
				throw new IllegalArgumentException();

			lastReturned.value = value;
		}
	}
}
