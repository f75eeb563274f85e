package com.calnobex.commons.util.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: a list that tells its listeners after each change. */
public class ObservableListImpl<E> extends ArrayList<E> {
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	private <R> R changed(R result) {
		listeners.forEach(Runnable::run);
		return result;
	}

	@Override
	public boolean add(E e) {
		return changed(super.add(e));
	}

	@Override
	public void add(int index, E e) {
		super.add(index, e);
		changed(null);
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		return changed(super.addAll(c));
	}

	@Override
	public E set(int index, E e) {
		return changed(super.set(index, e));
	}

	@Override
	public E remove(int index) {
		return changed(super.remove(index));
	}

	@Override
	public boolean remove(Object o) {
		return changed(super.remove(o));
	}

	@Override
	public void clear() {
		super.clear();
		changed(null);
	}
}
