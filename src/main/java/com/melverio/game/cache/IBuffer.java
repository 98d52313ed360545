/*
 * An iterable sequence with indexed reads and removals; remove answers the element taken out.
 */
package com.melverio.game.cache;

public interface IBuffer<E> extends Iterable<E> {

	int size();

	E get(int index);

	E remove(int index);
}
