/*
 * Growable list of primitive ints. add writes into a backing array and swaps in a larger copy when
 * it is full. get checks the index against _count, not the array length. remove shifts the later
 * values down.
 */
package com.fenlerel.list;

import app.serial.util.StringUtils;

import java.io.Serializable;

/**
 * Represents simple int array list
 */
public class IntArrayList implements Serializable {

	public static final long serialVersionUID = -5436321439824279811L;

	public int[] _data;
	public int _count;

	public IntArrayList() {
		this(10);
	}

	public IntArrayList(int capacity) {
		_data = new int[capacity];
	}

	public void add(int value) {
		int newCount = _count + 1;
		if (newCount > _data.length) {
			int[] newData = new int[StringUtils.scaleAndOffset(_data.length, 3, 2, 1)];
			// Whatever scaleAndOffset returns, this makes sure the new array holds at least
			// newCount values.
			if (newData.length < newCount) {
				newData = new int[newCount];
			}
			System.arraycopy(_data, 0, newData, 0, _count);
			_data = newData;
		}
		_data[_count] = value;
		_count = _count + 1;
	}

	public int get(int index) {
		if (index < 0 || index >= _count)
			throw new IndexOutOfBoundsException("index " + index + ", size " + _count);
		return _data[index];
	}

	public int size() {
		return _count;
	}

	/**
	 * Removes the value at index and shifts the later ones down, like ArrayList.remove(int).
	 */
	public int remove(int index) {
		int value = get(index);
		// Moves the _count - index - 1 values after index one slot left. For example, count 5 and
		// index 1 copies 3 values. The old last slot keeps its stale value beyond _count.
		System.arraycopy(_data, index + 1, _data, index, _count - index - 1);
		_count--;
		return value;
	}
}
