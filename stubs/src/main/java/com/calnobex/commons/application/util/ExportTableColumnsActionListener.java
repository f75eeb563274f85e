package com.calnobex.commons.application.util;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: exports the rows a table shows, in its visible columns, to a CSV file named by the supplier. */
public class ExportTableColumnsActionListener implements ActionListener {
	private final ExportGenerator exportGenerator;
	private final CustomizableTableInfoProvider<?> provider;
	private final Supplier<String> name;

	public <C extends Controller & CustomizableTableInfoProvider> ExportTableColumnsActionListener(C controller, Supplier<String> name) {
		this.exportGenerator = new ExportGenerator(controller);
		this.provider = controller;
		this.name = name;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			exportGenerator.saveCSVTemplateFile(name.get(), export(provider.getCustomizableTable()));
		} catch (LocalizedValidationException ignored) {
			// the licence doesn't allow it; the user was told
		}
	}

	private <T> String export(AbstractCustomizableTable<T> table) throws LocalizedValidationException {
		return table.convertSelection(exportGenerator.checkLicenseType(table.getCustomizibleTableModel().getRows()));
	}
}
