package com.calnobex.commons.application.gui.ctable.action;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.event.ActionEvent;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

/** Stand-in for the maker's framework: copies one text per selected row, a line each, to the clipboard. */
public class CopyTableColumnAction<T> extends AbstractAction {
	private final AbstractCustomizableTable<T> table;
	private final Function<? super T, String> toText;

	public CopyTableColumnAction(Controller controller, AbstractCustomizableTable<T> table, Function<? super T, String> toText) {
		this.table = table;
		this.toText = toText;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CopyTableAction.copy(table.getSelectedRowsValue().stream().map(toText).collect(Collectors.joining("\n")));
	}
}
