package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.util.ThreadSafeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's framework: the rows of a customizable table, read from a list. When the list is a
 * record list its changes are passed on (on the event thread) to the change listeners.
 */
public class CustomizibleListModel<T> {
	private final List<T> list;
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
	private final TableModifiedListener recordListener = new TableModifiedListener() {
		@Override
		public void recordCreated(RecordCreatedEvent<?, ?> event) {
			fireChanged();
		}

		@Override
		public void recordDeleted(RecordDeletedEvent<?, ?> event) {
			fireChanged();
		}

		@Override
		public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
			fireChanged();
		}

		@Override
		public void tableModified(TableModifiedEvent event) {
			fireChanged();
		}

		@Override
		public void recordModified(RecordModifiedEvent<?, ?> event) {
			fireChanged();
		}
	};

	public CustomizibleListModel() {
		this(new ArrayList<>());
	}

	public CustomizibleListModel(List<T> list) {
		this.list = list == null ? new ArrayList<>() : list;
		if (list instanceof RecordList) {
			((RecordList<?, ?>) list).addTableModifiedListener(recordListener);
		}
	}

	public int getSize() {
		return list.size();
	}

	public T getElementAt(int index) {
		return list.get(index);
	}

	public List<T> getList() {
		return list;
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(Runnable listener) {
		changeListeners.remove(listener);
	}

	public void fireChanged() {
		ThreadSafeUtil.invokeLater(this::fireChangedNow);
	}

	void fireChangedNow() {
		changeListeners.forEach(Runnable::run);
	}

	public void release() {
		changeListeners.clear();
		if (list instanceof RecordList) {
			((RecordList<?, ?>) list).removeTableModifiedListener(recordListener);
		}
	}
}
