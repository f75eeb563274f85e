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

/** Stand-in for the maker's framework: checks that the licence allows exporting, and saves exported text as a CSV file the user picks. */
public class ExportGenerator {
	public static final AbstractLicenseType.Operation EXPORT = new AbstractLicenseType.Operation(new ExportStringKey("license.operation.export"), License.PROFESSIONAL);
	private final Controller controller;

	public ExportGenerator(Controller controller) {
		this.controller = controller;
	}

	/** The records, when the licence allows exporting; otherwise the user is told and the export stops. */
	public <K> List<K> checkLicenseType(List<K> records) throws LocalizedValidationException {
		if (!LicenseTypeUtils.isAllowed(() -> ((ApplicationControllerImpl) controller.getApplicationController()).getLicenseType(), EXPORT, controller)) {
			throw new LocalizedValidationException();
		}
		return records;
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
