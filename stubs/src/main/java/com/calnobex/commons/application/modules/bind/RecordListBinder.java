package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.TableModifiedListener;

import javax.swing.JComponent;
import java.awt.event.HierarchyEvent;

/** Stand-in for the maker's framework: a listener on a record list, removed on unbind. */
public class RecordListBinder extends Binder {
	private final RecordList<?, ?> list;
	private final TableModifiedListener listener;

	public RecordListBinder(BinderHolder holder, RecordList<?, ?> list, TableModifiedListener listener) {
		super(holder);
		this.list = list;
		this.listener = listener;
		list.addTableModifiedListener(listener);
	}

	/** Bound while the component is displayable: removed when it leaves the window. */
	public RecordListBinder(JComponent component, RecordList<?, ?> list, TableModifiedListener listener) {
		this(holderOf(component), list, listener);
	}

	/** The older form: the action gets the list after a burst of changes. */
	public RecordListBinder(JComponent component, RecordList<?, ?> list, java.util.function.Consumer<RecordList<?, ?>> action) {
		this(component, list, new com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener(() -> action.accept(list)));
	}

	private static BinderHolder holderOf(JComponent component) {
		BinderHolder holder = new BinderHolder.SimpleBinderHolder();
		component.addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !component.isDisplayable())
				Binder.unbind(holder);
		});
		return holder;
	}

	@Override
	protected void unbind() {
		list.removeTableModifiedListener(listener);
	}
}
