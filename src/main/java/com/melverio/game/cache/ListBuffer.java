/*
 * Wraps an ArrayList whose add methods refuse to grow it past a fixed capacity, logging a debug
 * message and returning false instead. The static helpers move all elements from one buffer into
 * another through the iterator, and copy a buffer into an array while holding a lock. It hands out
 * one reusable BufferIterator, so two iterations over the same buffer cannot overlap.
 */
package com.melverio.game.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 缓冲
 *
 * @param <E>
 */
public class ListBuffer<E> implements IBuffer<E> {

    protected BufferIterator<E> it = null;

    protected int capacity = 0;

    protected ArrayList<E> innerlist = null;

    public ListBuffer(int capacity) {
        this.capacity = capacity;
        this.innerlist = new ArrayList<E>(capacity);
        this.it = new BufferIterator<E>(this);
    }

    /**
     * 把from的数据转移到to中
     *
     * @param from
     * @param to
     */
    public static <T> void release(ListBuffer<T> from, ListBuffer<T> to) {

        // Each element is removed right after being copied, and the iterator's remove steps the
        // cursor back, so the loop reads index 0 every time until from is empty.
        Iterator<T> iteror = from.iterator();
        while (iteror.hasNext()) {
            to.add(iteror.next());
            iteror.remove();
        }
    }

    /**
     * Uses the buffer itself as the lock, so code that changes it inside synchronized(buffer) is
     * held off during the copy.
     */
    public static <T> int takeSnap(ListBuffer<T> buffer, T[] array) {

        return takeSnap(buffer, array, buffer);
    }

    public static <T> int takeSnap(ListBuffer<T> buffer, T[] array, Object lock) {
        synchronized (lock) {
            int size = buffer.size();
            if (size > 0) {
                // The array must hold at least size elements, since ArrayList.toArray fills the
                // given array only when it is large enough.
                buffer.toArray(array);
            }

            return size;
        }

    }

    public int size() {
        return this.innerlist.size();
    }

    public E get(int index) {
        return this.innerlist.get(index);
    }

    /**
     * Only the size is checked against capacity here; ArrayList throws if index exceeds the
     * current size.
     */
    public boolean add(int index, E obj) {
        if (this.innerlist.size() > this.capacity - 1) {
            Log.d("ICacheableQueue.append", "memory leak[" + obj + "]");
            return false;
        }
        this.innerlist.add(index, obj);
        return true;
    }
    public boolean isFull() {
        return this.size()>=this.capacity;
    }

    public boolean add(E obj) {
        if (this.innerlist.size() > this.capacity - 1) {
            Log.d("ICacheableQueue.append", "memory leak[" + obj + "]");
            return false;
        }
        this.innerlist.add(obj);
        return true;
    }

    public E remove(int index) {
        if (this.innerlist.size() == 0)
            return null;
        return this.innerlist.remove(index);
    }

    public Iterator<E> iterator() {
        it.reset();
        return it;
    }
    public Iterator<E> iterator(int index) {
        it.reset(index);
        return it;
    }

    public void swap(int indexA, int indexB) {
        Collections.swap(this.innerlist, indexA, indexB);
    }

    public void clear() {
        innerlist.clear();
    }

    public void toArray(E[] array) {
        innerlist.toArray(array);
    }

    public void addAll(ListBuffer<E> from) {

        int size = from.size();
        // Stops once capacity is reached; the remaining elements of from are not copied.
        for (int i = 0; i < size && innerlist.size() < capacity; i++) {
            innerlist.add(from.get(i));
        }

    }

}
