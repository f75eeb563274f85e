package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's framework: an ordered list of elements (records or plain values) inside a
 * record. Adding and removing tells the table listeners; a change inside an element record reaches them
 * as a modification of the list, caused by that record's own event.
 *
 * @param <L> the list's own class
 * @param <E> the element class
 */
public abstract class RecordList<L, E> extends AbstractList<E> implements Record {
	final RecordSupport support;
	private final RecordBeanField elementField;
	private final List<E> elements = new ArrayList<>();
	private final RecordModifiedListener elementListener = this::elementModified;

	protected RecordList(Record parent, RecordBeanField elementField) {
		support = new RecordSupport(this, parent, null, null);
		this.elementField = elementField;
	}

	protected RecordList(Database database, Identifier identifier, RecordBeanField elementField) {
		support = new RecordSupport(this, null, database, identifier);
		this.elementField = elementField;
	}

	protected RecordList(Database database, long id, RecordBeanField elementField, int checksum) {
		this(database, new Identifier(id), elementField);
	}

	public RecordBeanField getElementField() {
		return elementField;
	}

	/** A read-only copy of the elements. */
	public List<E> getList() {
		synchronized (elements) {
			return Collections.unmodifiableList(new ArrayList<>(elements));
		}
	}

	@Override
	public E get(int index) {
		synchronized (elements) {
			return elements.get(index);
		}
	}

	@Override
	public int size() {
		synchronized (elements) {
			return elements.size();
		}
	}

	@Override
	public void add(int index, E element) {
		synchronized (elements) {
			elements.add(index, element);
		}
		attach(element);
		support.fireCreated(new RecordCreatedEvent<>(this, element));
	}

	@Override
	public E set(int index, E element) {
		E old;
		synchronized (elements) {
			old = elements.set(index, element);
		}
		detach(old);
		attach(element);
		support.fire(new RecordModifiedEvent<>(this, elementField, old, element, null));
		return old;
	}

	@Override
	public E remove(int index) {
		E old;
		synchronized (elements) {
			old = elements.remove(index);
		}
		detach(old);
		support.fireDeleted(new RecordDeletedEvent<>(this, old));
		return old;
	}

	/**
	 * Removes every element. Each deletion is told while the list still holds the elements (a listener may pick a
	 * remaining one), then the list is emptied and its table listeners are told once more.
	 */
	@Override
	public void clear() {
		List<E> old = getList();
		for (E element : old)
			support.fireDeleted(new RecordDeletedEvent<>(this, element));
		synchronized (elements) {
			elements.clear();
		}
		old.forEach(this::detach);
		support.fireTableModified(new TableModifiedEvent(this, null, null));
	}

	/** Swaps two elements. */
	public void exchange(int first, int second) {
		synchronized (elements) {
			Collections.swap(elements, first, second);
		}
		support.fireExchanged(new RecordsExchangedEvent<>(this, get(first)));
	}

	private void attach(E element) {
		RecordSupport.adopt(this, element);
		if (element instanceof RecordBean) {
			((RecordBean) element).addRecordModifiedListener(elementListener);
		}
	}

	private void detach(E element) {
		if (element instanceof RecordBean) {
			((RecordBean) element).removeRecordModifiedListener(elementListener);
		}
	}

	private void elementModified(RecordModifiedEvent<?, ?> event) {
		Record element = event.getRecord();
		support.fire(new RecordModifiedEvent<>(this, elementField, element, element, event));
	}

	public void addTableModifiedListener(TableModifiedListener listener) {
		support.tableListeners.add(listener);
	}

	public void removeTableModifiedListener(TableModifiedListener listener) {
		support.tableListeners.remove(listener);
	}

	public Identifier getIdentifier() {
		return support.identifier;
	}

	@Override
	public Record getParentRecord() {
		return support.parent;
	}

	@Override
	public Database getDatabase() {
		return support.database;
	}

	@Override
	public void childModified(Record child) {
		support.changed();
	}

	@Override
	public boolean isModified() {
		return support.modified;
	}

	@Override
	public void setModified(boolean modified) {
		support.modified = modified;
	}

	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
