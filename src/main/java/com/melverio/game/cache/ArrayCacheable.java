/*
 * Keeps elements in a caller-supplied array, with _count marking how many leading slots are live
 * and _capacity fixed to the array length. Elements can be appended, inserted with a shift,
 * inserted in comparator order, removed with a left shift, or bulk-copied in. A single
 * BufferIterator is owned by the buffer, so each iterator() call rewinds and returns that same
 * object.
 */
package com.melverio.game.cache;

import java.util.Comparator;
import java.util.Iterator;

public class ArrayCacheable<E> implements IBuffer<E>{
	
	protected E[] _array;
	protected int _count;
	protected int _capacity;

	protected BufferIterator<E> _itor;

	public ArrayCacheable(E[] array) {
		_array = array;
		_count = 0;
		_capacity = array.length;
		_itor = new BufferIterator<E>(this);
	}

    public boolean isFull() {
        return _count >= _capacity;
    }

    /**
	 * Inserts obj keeping the array sorted in ascending order by comparer.
	 * An insertion in the middle of the array still returns false.
	 */
	public boolean add(E obj, Comparator<E> comparer){
		if (_count == 0) return add(obj);

		// The two edge checks below set up the invariant obj > get(start) and obj <= get(end),
		// which both loops keep.
		int start=0, end=_count-1, middle;
		
		if (comparer.compare(obj, get(end)) > 0) return add(end+1, obj);
		if (comparer.compare(obj, get(start)) <= 0 ) return add(0, obj);
		
		// Halves the range until at most five slots remain, then scans linearly. For
		// [1,3,5,7,9,11,13] and obj 6, middle 3 holds 7 so end becomes 3; the scan then finds 5 <
		// 6 <= 7 at start 2 and inserts at index 3.
		while (end - start > 4) {
			middle = start + ((end - start) >>> 1);
			if (comparer.compare(obj, get(middle)) <= 0) {
				end = middle;
			} else if (comparer.compare(obj,get(middle)) > 0 ) {
				start = middle;
			} 
		}

		while (start < end) {
			E t0 = get(start);
			E t1 = get(start+1);
			if (comparer.compare(obj, t0) > 0 && comparer.compare(obj, t1) <= 0) {
				start++;
				add(start, obj);
				break;
			} else {
				start++;
			}
		}
		return false;
	}


	

	public boolean add(E obj) {
		if (_count >= _capacity) return false;
		_array[_count++] = obj;
		
		return true;
	}

    public boolean add(int index, E obj) {
		if (index > _count || _count >= _capacity) return false;
		System.arraycopy(_array, index, _array, index + 1, _count - index);
		_array[index] = obj;
		_count++;
		return true;
	}

	public boolean add(E[] objs, int count) {
		E[] temp = _array;
		_count = count;
		System.arraycopy(objs, 0, temp, 0, count);
		return true;
	}
	
	public E remove(int index) {
		if (index < _count) {
			E obj = _array[index];
			// Shifts everything up to the end of the array, not just up to _count.
			int cmp = _capacity - index - 1;
			if (cmp > 0) System.arraycopy(_array, index + 1, _array, index, cmp);
			_count--;
			
			return obj;
		}
		return null;
	}
	

	public void clear(){
		_count=0;
	}

    public int size() {
        return _count;
    }

    public E[] getInnerArray() {
		return _array;
	}
	
	public void cloneTo(ArrayCacheable<E> target){
		System.arraycopy(_array, 0, target._array, 0, _count);
		target._count = _count;
	}
	
	@Override
	public Iterator<E> iterator() {
		_itor.reset();		
		return _itor;
	}

    public Iterator<E> iterator(int start) {
		_itor.reset(start);
		return _itor;
	}

    public E get(int index) {
		return _array[index];
	}
	
	/**
	 * Growing past _count exposes whatever the array already holds in those slots and returns
	 * false; shrinking or keeping the size returns true.
	 */
	public boolean setSize(int size){
		if (size>_count){
			_count=size;
			return false;
		}
		_count=size;
		return true;
	}
}
