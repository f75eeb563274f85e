package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.views.CommonWidgetReportPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's framework: shows the widget report of the current project for the template
 * picked, and saves the full report as an HTML file.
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
	protected String generateReport(boolean preview) {
		ReportTemplate template = (ReportTemplate) getPanelView().getTemplateComboBox().getSelectedItem();
		IProject project = getProvider(ProjectInfoProvider.class).getProject();
		if (template == null || project == null) {
			return null;
		}
		return ((ReportApplicationControllerImpl<Project>) getApplicationController()).getReportGenerator((Project) project, preview).generateReport(template);
	}

	private void showReport() {
		String html = generateReport(true);
		getPanelView().getBrowser().setText(html == null ? "" : html);
		getPanelView().getBrowser().setCaretPosition(0);
	}

	private void saveReport() {
		String html = generateReport(false);
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("report.html"));
		if (html == null || chooser.showSaveDialog(getPanelView()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			Files.write(chooser.getSelectedFile().toPath(), html.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(getPanelView(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
		}
	}
}
