package com.calnobex.commons.application.modules.widget.views.settings;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Stand-in for the maker's framework: a widget's settings view that starts with the widget's title field. */
public class TitledWidgetSettingsPanelView extends LocalizedForm {
	public TitledWidgetSettingsPanelView(String columns, String rows) {
		super(columns, rows);
	}

	protected JComponent createTitlePanel() {
		LocalizedPanel panel = new LocalizedPanel();
		JTextField title = new JTextField(30);
		title.setName("title");
		panel.add(new LocalizedLabel(new CommonsStringKey("widget.settings.title")));
		panel.add(title);
		return panel;
	}
}
