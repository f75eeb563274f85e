package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.util.BrowserPreviewHTMLGenerator;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's framework: a panel around a browser that previews the HTML page the subclass generates.
 * The page is made again on each refresh; a binder made by the subclass tells it when the data changed. Export (when
 * the licence allows it) writes the page with its images beside the chosen file and prints it.
 */
public abstract class BrowserPreviewContainerPanelController<B extends ModuleBrowserPanelController> extends PanelController {
	private final Class<B> browserClass;
	private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	private B browserController;

	protected BrowserPreviewContainerPanelController(Class<B> browserClass) {
		this.browserClass = browserClass;
	}

	protected abstract ContainerWizardPanelView createContainerWizardPanelView();

	protected abstract void refreshPreviewData();

	protected abstract BrowserPreviewBinder createBinder();

	protected abstract BrowserPreviewHTMLGenerator createHTMLGenerator(File directory, boolean forExport);

	protected abstract String getHTMLFileName();

	protected abstract void copyImages(File directory, String html);

	protected abstract File getPdfExportFileName();

	protected abstract StringKey getOverwriteDialogStringKey();

	@Override
	protected LocalizedPanel createView() {
		ContainerWizardPanelView view = createContainerWizardPanelView();
		browserController = addChildContainerHandler(browserClass, view::addChildView);
		return view;
	}

	@Override
	protected void initController() throws Exception {
		createBinder();
	}

	@Override
	protected void refreshData() throws Exception {
		browserController.setContent(createHTMLGenerator(new File(System.getProperty("java.io.tmpdir")), false).generateHTML());
		refreshPreviewData();
	}

	@Override
	protected void released() {
		Binder.unbind(binderHolder);
	}

	protected void exportDataToPDF(AbstractLicenseType.Operation operation, StringKey message, StringKey necessaryMessage) {
		AbstractLicenseType licenseType = ((ApplicationControllerImpl<?>) getApplicationController()).getLicenseType();
		if (!licenseType.isAllowed(operation)) {
			LicenseTypeUtils.showChangeLicenseMessage(licenseType, operation, this, message, necessaryMessage, 1);
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(getPdfExportFileName());
		if (chooser.showSaveDialog(getView()) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile().exists()
				&& JOptionPane.showConfirmDialog(getView(), getOverwriteDialogStringKey().getString(), null, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		File directory = chooser.getSelectedFile().getAbsoluteFile().getParentFile();
		String html = createHTMLGenerator(directory, true).generateHTML();
		try {
			Files.write(new File(directory, getHTMLFileName()).toPath(), html.getBytes(StandardCharsets.UTF_8));
			copyImages(directory, html);
			new JEditorPane("text/html", html).print();
		} catch (IOException | PrinterException e) {
			JOptionPane.showMessageDialog(getView(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Registered with the preview, it is unbound when the preview is released. */
	public abstract static class BrowserPreviewBinder extends Binder {
		protected BrowserPreviewBinder(BrowserPreviewContainerPanelController<?> controller) {
			super(controller.binderHolder);
		}
	}
}
