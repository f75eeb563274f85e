package com.calnobex.commons.application.modules.widget.views;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a widget report shown as HTML under a bar with the template choice, Save and Share. */
public class CommonWidgetReportPanelView extends LocalizedPanel {
	private final JComboBox<ReportTemplate> templateComboBox = new JComboBox<>();
	private final LocalizedButton quickSaveReportButton = new LocalizedButton(new ReportsCommonsStringKey("report.button.save"));
	private final LocalizedButton shareReportButton = new LocalizedButton(new ReportsCommonsStringKey("report.button.share"));
	private final LocalizedButton editReportButton = new LocalizedButton(new ReportsCommonsStringKey("report.button.edit"));
	private final JEditorPane browser = new JEditorPane("text/html", "");

	public CommonWidgetReportPanelView() {
		super(new BorderLayout());
		templateComboBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index, boolean selected, boolean focus) {
				return super.getListCellRendererComponent(list, value == null ? "" : ((ReportTemplate) value).get(ReportTemplate.NAME), index, selected, focus);
			}
		});
		browser.setEditable(false);
		LocalizedPanel bar = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(templateComboBox);
		bar.add(quickSaveReportButton);
		bar.add(shareReportButton);
		bar.add(editReportButton);
		quickSaveReportButton.setName("saveReportButton");
		shareReportButton.setName("shareReportButton");
		editReportButton.setName("editReportButton");
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(browser), BorderLayout.CENTER);
	}

	public JComboBox<ReportTemplate> getTemplateComboBox() {
		return templateComboBox;
	}

	public JEditorPane getBrowser() {
		return browser;
	}

	public JButton getQuickSaveReportButtonLockHolder() {
		return quickSaveReportButton;
	}

	public JButton getEditReportButton() {
		return editReportButton;
	}

	public JButton getShareReportButtonLockHolder() {
		return shareReportButton;
	}
}
