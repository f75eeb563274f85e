package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Stand-in for the maker's framework: keeps the rows the licence allows exporting (below PROFESSIONAL the first 10), and saves exported text as a CSV file the user picks. */
public class ExportGenerator {
	public static final AbstractLicenseType.Operation EXPORT = new AbstractLicenseType.Operation(new ExportStringKey("license.operation.export"), License.PROFESSIONAL, 10);
	private final Controller controller;

	public ExportGenerator(Controller controller) {
		this.controller = controller;
	}

	/** The records the licence allows exporting: all of them, or (the user told) the first ones the tier allows; none allowed stops the export. */
	public <K> List<K> checkLicenseType(List<K> records) throws LocalizedValidationException {
		AbstractLicenseType licenseType = ((ApplicationControllerImpl) controller.getApplicationController()).getLicenseType();
		int allowed = licenseType.getAllowedCount(EXPORT);
		if (records.size() <= allowed)
			return records;
		LicenseTypeUtils.showChangeLicenseMessage(licenseType, EXPORT, controller, EXPORT.getStringKey(), null, records.size());
		if (allowed <= 0)
			throw new LocalizedValidationException();
		return records.subList(0, allowed);
	}

	public void saveCSVTemplateFile(WebProject project, String name, String text) {
		saveCSVTemplateFile(project.getDomain() + " - " + name, text);
	}

	public void saveCSVTemplateFile(String name, String text) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".csv"));
		if (chooser.showSaveDialog(controller.getWindowController().getWindowView()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			Files.write(chooser.getSelectedFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(chooser, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}
}
