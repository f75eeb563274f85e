package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.MailSender;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.views.CommonWidgetReportPanelView;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's framework: shows the widget report of the current project for the template
 * picked, and saves the full report as an HTML file (as PDF, printed, when the licence allows it).
 */
public abstract class CommonPreviewWidgetReportPanelController extends PanelController {
	@Override
	protected CommonWidgetReportPanelView createView() {
		return new CommonWidgetReportPanelView();
	}

	public CommonWidgetReportPanelView getPanelView() {
		return (CommonWidgetReportPanelView) getContainer();
	}

	@Override
	protected void initController() {
		getPanelView().getTemplateComboBox().addActionListener(e -> showReport());
		getPanelView().getQuickSaveReportButtonLockHolder().addActionListener(e -> saveReport());
		getPanelView().getShareReportButtonLockHolder().addActionListener(e -> shareReport());
		getPanelView().getEditReportButton().addActionListener(e -> ((CommonWidgetReportCardController) getParent()).setEditMode(true));
	}

	@Override
	protected void refreshData() {
		JComboBox<ReportTemplate> comboBox = getPanelView().getTemplateComboBox();
		Object selected = comboBox.getSelectedItem();
		comboBox.setModel(new DefaultComboBoxModel<>(((ReportApplicationParameters) getApplicationController().getParameters())
				.getReportApplicationData().getReportTemplatesList().toArray(new ReportTemplate[0])));
		if (selected != null) {
			comboBox.setSelectedItem(selected);
		}
		showReport();
	}

	/** The report of the current project for the template picked, or null when there is none. */
	@SuppressWarnings("unchecked")
	protected String generateReport() {
		ReportTemplate template = (ReportTemplate) getPanelView().getTemplateComboBox().getSelectedItem();
		IProject project = getProvider(ProjectInfoProvider.class).getProject();
		if (template == null || project == null) {
			return null;
		}
		return ((ReportApplicationControllerImpl<Project>) getApplicationController()).getReportGenerator((Project) project, false).generateReport(template);
	}

	private void showReport() {
		((CommonWidgetReportCardController) getParent()).setTemplate((ReportTemplate) getPanelView().getTemplateComboBox().getSelectedItem());
		String html = generateReport();
		getPanelView().getBrowser().setText(html == null ? "" : html);
		getPanelView().getBrowser().setCaretPosition(0);
	}

	@Override
	protected void activated() {
		refreshData();
	}

	/** E-mails the report through the mail client, or publishes it to the maker's cloud, which can't be reached here. */
	private void shareReport() {
		Object[] options = {new ReportsCommonsStringKey("report.share.email").getString(), new ReportsCommonsStringKey("report.share.publish").getString()};
		int choice = JOptionPane.showOptionDialog(getPanelView(), null, null, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		try {
			if (choice == 1)
				throw new IOException(new ReportsCommonsStringKey("report.share.serverNotAvailable").getString());
			if (choice == 0) {
				String to = JOptionPane.showInputDialog(getPanelView(), new ReportsCommonsStringKey("report.share.emailTo").getString());
				if (to != null)
					JOptionPane.showMessageDialog(getPanelView(), mailReport(to).getPath());
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(getPanelView(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Sends the full report of the template picked to the address, with the project's mail subject and text. */
	@SuppressWarnings("unchecked")
	public File mailReport(String to) throws IOException {
		String html = generateReport();
		if (html == null)
			throw new IOException(new ReportsCommonsStringKey("report.share.noReport").getString());
		MailGenerator mail = ((ReportApplicationControllerImpl<Project>) getApplicationController()).getMailGenerator((Project) getProvider(ProjectInfoProvider.class).getProject());
		return MailSender.send(to, mail.getSubject(), mail.getText(), html);
	}

	private void saveReport() {
		String html = generateReport();
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("report.html"));
		if (html == null || chooser.showSaveDialog(getPanelView()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			if (!chooser.getSelectedFile().getName().toLowerCase().endsWith(".pdf"))
				Files.write(chooser.getSelectedFile().toPath(), html.getBytes(StandardCharsets.UTF_8));
			else if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl<?>) getApplicationController())::getLicenseType, AbstractLicenseType.EXPORT_PDF, this))
				new JEditorPane("text/html", html).print();
		} catch (IOException | PrinterException e) {
			JOptionPane.showMessageDialog(getPanelView(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}
}
