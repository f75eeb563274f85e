package com.calnobex.commons.application.modules.events;

import com.calnobex.commons.application.data.EventRecord;
import com.calnobex.commons.application.data.EventsRecordList;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** Stand-in for the maker's framework: adds a chart event (date and text) to the open project, or edits one. */
public class AddEditEventDialogController extends OkCancelDialogController {
	private final JSpinner date = new JSpinner(new SpinnerDateModel());
	private final LocalizedTextField name = new LocalizedTextField();
	private EventRecord record;

	public AddEditEventDialogController() {
		super(null, new CommonsStringKey("dialog.event.title"), "addEditEventDialog");
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		panel.add(new LocalizedLabel(new CommonsStringKey("dialog.event.date")));
		panel.add(date);
		panel.add(new LocalizedLabel(new CommonsStringKey("dialog.event.name")));
		panel.add(name);
		view.getContentPane().add(panel, BorderLayout.CENTER);
	}

	public void setStartDate(Date startDate) {
		date.setValue(startDate);
	}

	public int showInAddMode() {
		return show();
	}

	public int showInEditMode(Record eventRecord) {
		record = (EventRecord) eventRecord;
		date.setValue(record.getDate());
		name.setText(record.getName());
		return show();
	}

	@Override
	protected void collectData() {
		if (record == null) {
			EventsRecordList events = ((Project) getNotNullProvider(ProjectInfoProvider.class).getProject()).getEventsList();
			record = new EventRecord(events);
			events.add(record);
		}
		record.setDate((Date) date.getValue());
		record.setName(name.getText().trim());
	}
}
