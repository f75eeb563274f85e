package com.calnobex.commons.application.util.tableclipboard;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: copies the selected rows of the table as text, when the licence allows copying. */
public class CopyToClipboardAction extends AbstractAction {
	private final Controller controller;
	private final Supplier<? extends ClipboardTable> tableSupplier;

	public CopyToClipboardAction(Controller controller, Supplier<? extends ClipboardTable> tableSupplier) {
		this.controller = controller;
		this.tableSupplier = tableSupplier;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl<?>) controller.getApplicationController())::getLicenseType, AbstractLicenseType.COPY_AS_TEXT, controller))
			CopyTableAction.copy(tableSupplier.get().getSelectedRowsAsText());
	}
}
