package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the application's report templates, with Add (wizard), Add blank and Remove. */
public abstract class ReportTemplatesPanelController extends PanelController {
	private final DefaultListModel<String> model = new DefaultListModel<>();
	private final JList<String> list = new JList<>(model);

	protected abstract void addEmptyBlank(ReportTemplatesList list) throws TagException;

	protected abstract Class<? extends ApplicationWizardDialogController> getAddDialogController();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		addButton(buttons, "add", () -> createDialog(getAddDialogController()).show());
		addButton(buttons, "addBlank", () -> addEmptyBlank(getTemplates()));
		addButton(buttons, "remove", () -> {
			if (list.getSelectedIndex() >= 0)
				getTemplates().remove(list.getSelectedIndex());
		});
		view.add(buttons, BorderLayout.SOUTH);
		return view;
	}

	private void addButton(JPanel buttons, String key, Action action) {
		LocalizedButton button = new LocalizedButton(new ReportsCommonsStringKey("props.reportTemplates." + key));
		button.addActionListener(e -> {
			try {
				action.run();
			} catch (TagException ex) {
				throw new IllegalStateException(ex);
			}
			refreshData();
		});
		buttons.add(button);
	}

	private interface Action {
		void run() throws TagException;
	}

	@Override
	protected void refreshData() {
		model.clear();
		for (ReportTemplate template : getTemplates())
			model.addElement(template.get(ReportTemplate.NAME));
	}

	private ReportTemplatesList getTemplates() {
		return ((ReportApplicationParameters) getApplicationController().getParameters()).getReportApplicationData().getReportTemplatesList();
	}

	/** The text of the key, numbered when a template of the list already has that name. */
	protected String getReportName(ReportTemplatesList list, StringKey key) {
		String name = key.getString();
		for (int i = 2; contains(list, name); i++)
			name = key.getString() + " (" + i + ")";
		return name;
	}

	private static boolean contains(ReportTemplatesList list, String name) {
		return list.stream().anyMatch(t -> name.equals(t.get(ReportTemplate.NAME)));
	}
}
