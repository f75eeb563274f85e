package com.calnobex.commons.application.modules.scheduler.views;

import com.calnobex.commons.application.modules.workspace.PredicatePanel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.JLabel;
import javax.swing.JTextField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: the alert settings of a scheduled task: the application's conditions and the e-mails alerts go to. */
public abstract class AddScheduledTaskAlertSettingsPanelView extends LocalizedForm {
	protected final List<PredicatePanel> cachedPanels = new ArrayList<>();
	protected final JLabel emailLabel = new JLabel(new CommonsStringKey("dialog.addScheduledTask.setAlertSettings.emails").getString());
	protected final JLabel noActiveAlertsLabel = new JLabel();
	protected final JTextField emailChips = new JTextField();

	protected AddScheduledTaskAlertSettingsPanelView(String columns, String rows) {
		super(columns, rows);
		emailChips.setName("alertEmails");
	}

	public List<String> getEmails() {
		return Arrays.stream(emailChips.getText().split("[,;\\s]+")).filter(e -> !e.isEmpty()).collect(Collectors.toList());
	}

	public void setEmails(List<String> emails) {
		emailChips.setText(String.join(", ", emails));
	}
}
