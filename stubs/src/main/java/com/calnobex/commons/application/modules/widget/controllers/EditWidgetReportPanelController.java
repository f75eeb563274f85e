package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;

/**
 * Stand-in for the maker's framework: the report editor of the Reports tab. It lists the widgets of the template
 * (one line each: widget type, then its settings); Settings opens the widget's settings dialog and writes the
 * settings back into the template; Done returns to the report.
 */
public abstract class EditWidgetReportPanelController extends PanelController {
	private final DefaultListModel<String> widgets = new DefaultListModel<>();
	private final JList<String> widgetList = new JList<>(widgets);

	protected abstract <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		LocalizedPanel bar = new LocalizedPanel();
		LocalizedButton settings = new LocalizedButton(new ReportsCommonsStringKey("report.button.widgetSettings"));
		settings.setName("widgetSettingsButton");
		settings.addActionListener(e -> editWidget(widgetList.getSelectedIndex()));
		LocalizedButton done = new LocalizedButton(new ReportsCommonsStringKey("report.button.done"));
		done.setName("doneEditReportButton");
		done.addActionListener(e -> ((CommonWidgetReportCardController) getParent()).setEditMode(false));
		bar.add(settings);
		bar.add(done);
		view.add(bar, BorderLayout.NORTH);
		view.add(new JScrollPane(widgetList), BorderLayout.CENTER);
		return view;
	}

	private ReportTemplate getTemplate() {
		return ((CommonWidgetReportCardController) getParent()).getTemplate();
	}

	@Override
	protected void refreshData() {
		widgets.clear();
		if (getTemplate() != null)
			for (String line : getTemplate().get(ReportTemplate.TEMPLATE).split("\n"))
				widgets.addElement(line);
		widgetList.setSelectedIndex(0);
	}

	/** Opens the settings dialog of the widget at the index; on OK its line of the template takes the new settings. */
	public void editWidget(int index) {
		if (index < 0)
			return;
		String[] line = widgets.get(index).trim().split(" ", 2);
		Class<WidgetSettingsDialogController<IWidgetSettings>> type = getEditWidgetDialog(WidgetType.valueOf(line[0]));
		if (type == null)
			return;
		IWidgetSettings settings = WidgetSettingsDialogController.createSettings(type);
		if (line.length > 1)
			settings.read(line[1]);
		WidgetSettingsDialogController<IWidgetSettings> dialog = createDialog(type);
		dialog.setWidgetSettings(settings);
		if (dialog.show() == 0) {
			widgets.set(index, line[0] + " " + settings.write());
			getTemplate().set(ReportTemplate.TEMPLATE, String.join("\n", java.util.Collections.list(widgets.elements())));
		}
	}
}
