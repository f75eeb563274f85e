package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;
import java.util.stream.Collectors;

/**
 * Stand-in for the maker's framework: the report editor of the Reports tab. It lists the widgets of the template
 * shown (one line each: widget type, then its settings) beside the template's preview; Settings opens the widget's
 * settings dialog and writes the settings back into the template; Add puts a widget of a type the application's
 * widget factory makes at the end; Done returns to the report.
 */
public abstract class EditWidgetReportPanelController extends PanelController {
	private final DefaultTableModel widgets = new DefaultTableModel(new Object[]{new ReportsCommonsStringKey("report.widgets").getString()}, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private final JTable widgetList = new JTable(widgets);
	private final JComboBox<WidgetType> widgetTypes = new JComboBox<>();
	private final JEditorPane preview = new JEditorPane("text/html", "");

	protected abstract <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		LocalizedPanel bar = new LocalizedPanel();
		LocalizedButton settings = new LocalizedButton(new ReportsCommonsStringKey("report.button.widgetSettings"));
		settings.setName("widgetSettingsButton");
		settings.addActionListener(e -> editWidget(widgetList.getSelectedRow()));
		LocalizedButton add = new LocalizedButton(new ReportsCommonsStringKey("report.button.addWidget"));
		add.setName("addWidgetButton");
		add.addActionListener(e -> addWidget((WidgetType) widgetTypes.getSelectedItem()));
		LocalizedButton done = new LocalizedButton(new ReportsCommonsStringKey("report.button.done"));
		done.setName("doneEditReportButton");
		done.addActionListener(e -> ((CommonWidgetReportCardController) getParent()).setEditMode(false));
		widgetTypes.setName("widgetTypes");
		preview.setEditable(false);
		bar.add(settings);
		bar.add(widgetTypes);
		bar.add(add);
		bar.add(done);
		view.add(bar, BorderLayout.NORTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(widgetList), new JScrollPane(preview));
		split.setDividerLocation(300);
		view.add(split, BorderLayout.CENTER);
		return view;
	}

	private ReportTemplate getTemplate() {
		return ((CommonWidgetReportCardController) getParent()).getTemplate();
	}

	@Override
	protected void refreshData() {
		widgets.setRowCount(0);
		if (getTemplate() != null)
			for (String line : getTemplate().get(ReportTemplate.TEMPLATE).split("\n"))
				widgets.addRow(new Object[]{line});
		select(0);
		ReportGenerator generator = getPreviewGenerator();
		String none = generator.generateReport(new ReportTemplate(null, "", ""));
		widgetTypes.removeAllItems();
		for (WidgetType type : WidgetType.values())
			if (!generator.generateReport(new ReportTemplate(null, "", type.name())).equals(none))
				widgetTypes.addItem(type);
		showPreview(generator);
	}

	/** The template may have changed while the report was shown. */
	@Override
	protected void activated() {
		refreshData();
	}

	private void select(int row) {
		if (row < widgets.getRowCount())
			widgetList.setRowSelectionInterval(row, row);
	}

	/** The report generator of the application for the current project, in preview mode. */
	@SuppressWarnings("unchecked")
	private ReportGenerator getPreviewGenerator() {
		return ((ReportApplicationControllerImpl<Project>) getApplicationController()).getReportGenerator((Project) getProvider(ProjectInfoProvider.class).getProject(), true);
	}

	private void showPreview(ReportGenerator generator) {
		preview.setText(getTemplate() == null ? "" : generator.generateReport(getTemplate()));
		preview.setCaretPosition(0);
	}

	private void saveTemplate() {
		getTemplate().set(ReportTemplate.TEMPLATE, widgets.getDataVector().stream().map(row -> (String) row.get(0)).collect(Collectors.joining("\n")));
		showPreview(getPreviewGenerator());
	}

	/** Puts a widget of the type, with its default settings, at the end of the template. */
	public void addWidget(WidgetType type) {
		if (type == null || getTemplate() == null)
			return;
		widgets.addRow(new Object[]{type.name()});
		select(widgets.getRowCount() - 1);
		saveTemplate();
	}

	/** Opens the settings dialog of the widget at the index; on OK its line of the template takes the new settings. */
	public void editWidget(int index) {
		if (index < 0)
			return;
		String[] line = ((String) widgets.getValueAt(index, 0)).trim().split(" ", 2);
		Class<WidgetSettingsDialogController<IWidgetSettings>> type = getEditWidgetDialog(WidgetType.valueOf(line[0]));
		if (type == null)
			return;
		IWidgetSettings settings = WidgetSettingsDialogController.createSettings(type);
		if (line.length > 1)
			settings.read(line[1]);
		WidgetSettingsDialogController<IWidgetSettings> dialog = createDialog(type);
		dialog.setWidgetSettings(settings);
		if (dialog.show() == 0) {
			widgets.setValueAt(line[0] + " " + settings.write(), index, 0);
			saveTemplate();
		}
	}
}
