package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;

/** Stand-in for the maker's framework: the usual customizable table; the flags only tune its look. */
public class CustomizableTable<T> extends AbstractCustomizableTable<T> {
	public CustomizableTable(AbstractCustomizibleTableModel<T> model) {
		super(model);
	}

	public CustomizableTable(boolean enableSelection, AbstractCustomizibleTableModel<T> model) {
		super(model);
	}

	public CustomizableTable(boolean enableSelection, AbstractCustomizibleTableModel<T> model, boolean enableHiddenComponent) {
		super(model);
	}

	public CustomizableTable(AbstractCustomizibleTableModel<T> model, boolean enableSelection, boolean enableHiddenComponent,
			boolean enableMovingColumns) {
		super(model);
		getTableHeader().setReorderingAllowed(enableMovingColumns);
	}
}
