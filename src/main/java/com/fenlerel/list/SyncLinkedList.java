package com.fenlerel.list;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Linked list that implements List and is synchronized on each operation.
 * Only add, clear, size, isEmpty and iterators functions are supported.
 */
public final class SyncLinkedList<E> implements List<E>
{
	/**
	 * header and tail are sentinels that carry no value. Both stay null until the first add or
	 * iterator call, and become null again after clear.
	 */
	SyncNode<E>					header;
	SyncNode<E>					tail;
	int							count;

	/**
	 * Creates the sentinels if they do not exist
	 */
	private final void initSentinels()
	{
		// A null header means the list was never used or was cleared, so the sentinels are rebuilt
		// here on demand.
		if (header == null)
		{
			header = new SyncNode<E>();
			tail = new SyncNode<E>();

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
	public final synchronized boolean add(E element)
	{
		// Nulls are rejected because the iterator's remove and set treat a node with a null value
		// as one that was removed or cleared.
		initSentinels();

		// check it is not null
		if (element == null)
			throw new IllegalArgumentException();

		// we add the node at the end of the list
		SyncNode<E> node = new SyncNode<E>();
		node.value = element;

		// link the node between the last element and the tail sentinel
		SyncNode<E> n = tail.prev;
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
	public final synchronized void clear()
	{
		// Every node, the sentinels included, is unlinked and emptied. Any iterator still sitting
		// on an old node then fails checkValid with ConcurrentModificationException.
		SyncNode<E> node = header;

		header = null;
		tail = null;

		while (node != null)
		{
			SyncNode<E> n = node.next;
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
	public final synchronized boolean isEmpty()
	{
		return count == 0;
	}

	public final synchronized Iterator<E> iterator()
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

	public final synchronized ListIterator<E> listIterator()
	{
		initSentinels();

		return new SyncListIterator(header.next);
	}

	public final synchronized ListIterator<E> listIterator(int index)
	{
		// index may equal count, which places the iterator after the last element.
		if (index < 0 || index > count)
			throw new IndexOutOfBoundsException();

		initSentinels();

		ListIterator<E> iter;

		// Walks from the nearer end. With count 5, index 1 takes one next() from the start and
		// index 4 takes one previous() from the tail.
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

			iter = new SyncListIterator(tail);

			while (index < count)
			{
				iter.previous();
				++index;
			}
		}

		return iter;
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
	public final synchronized int size()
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

	static final class SyncNode<E>
	{
		E						value;
		SyncNode<E>				prev;
		SyncNode<E>				next;
	}

	/**
	 * Every method locks the owning list, the same monitor its synchronized methods use, so list
	 * and iterator operations never interleave. next is the node the next call to next() returns;
	 * it is the tail sentinel at the end.
	 */
	final class SyncListIterator implements ListIterator<E>
	{
		SyncNode<E>				next;
		SyncNode<E>				lastReturned;

		public SyncListIterator(SyncNode<E> node)
		{
			next = node;
		}

		/**
		 * Only unlinked nodes have both links null. Linked real nodes have both links, header
		 * keeps next and tail keeps prev.
		 */
		private void checkValid()
		{
			// make sure we have not been removed
			if (next.next == null && next.prev == null)
				throw new ConcurrentModificationException();
		}

		public final boolean hasNext()
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				// The tail sentinel is the only linked node without a next.
				return next.next != null;
			}
		}

		public final E next()
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				if (next.next == null)
					throw new NoSuchElementException();

				lastReturned = next;

				E value = next.value;

				next = next.next;

				return value;
			}
		}

		public final void remove()
		{
			// checkValid is not called here. A node already removed through another iterator or by
			// clear has a null value and is rejected below.
			synchronized (SyncLinkedList.this)
			{
				// check there is a last returned element to be removed
				if (lastReturned == null || lastReturned.value == null)
					throw new IllegalStateException();

				SyncNode<E> n = lastReturned;
				// With lastReturned cleared, a second remove, or a set before the next next() or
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
		}

		public final void add(E value)
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				// create the new element
				SyncNode<E> newElement = new SyncNode<E>();
				newElement.value = value;

				// link it into the list
				newElement.next = next;
				// The new node goes before next, so a following next() is unaffected and
				// previous() returns the added value.
				newElement.prev = next.prev;

				// update pointers
				next.prev = newElement;
				newElement.prev.next = newElement;

				lastReturned = null;

				++count;
			}
		}

		public final boolean hasPrevious()
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				// next.prev is the header when the iterator is at the first element, and only the
				// header has no prev.
				return next.prev.prev != null;
			}
		}

		public final int nextIndex()
		{
			throw new UnsupportedOperationException();
		}

		public final E previous()
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				// no more previous
				if (next.prev.prev == null)
					throw new NoSuchElementException();

				next = next.prev;

				// The node just passed backwards becomes both the new next and the target of
				// remove or set.
				lastReturned = next;

				return next.value;
			}
		}

		public final int previousIndex()
		{
			throw new UnsupportedOperationException();
		}

		public final void set(E value)
		{
			synchronized (SyncLinkedList.this)
			{
				checkValid();

				// check there is a last returned element to be changed
				if (lastReturned == null || lastReturned.value == null)
					throw new IllegalStateException();

				lastReturned.value = value;
			}
		}
	}
}
