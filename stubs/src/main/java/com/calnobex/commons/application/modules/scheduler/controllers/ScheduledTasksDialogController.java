package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.util.Date;

/** Stand-in for the maker's framework: the scheduled tasks of the application's settings, with Add, Edit and Remove. */
public class ScheduledTasksDialogController extends OkDialogController {
	public ScheduledTasksDialogController() {
		super(null, new CommonsStringKey("dialog.scheduler.title"), "schedulerDialog", true);
	}

	@Override
	protected void viewCreated(com.calnobex.commons.gui.locale.LocalizedDialog view) {
		setContentPane(TasksPanelController.class);
		((DialogView) view).setSize(600, 400);
	}

	public static class TasksPanelController extends PanelController {
		private final DefaultListModel<String> model = new DefaultListModel<>();

		private ScheduledTaskSettingsList tasks() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getParameters().getScheduledTasksList();
		}

		@Override
		protected LocalizedPanel createView() {
			LocalizedPanel view = super.createView();
			JList<String> list = new JList<>(model);
			list.setName("scheduledTasks");
			JPanel buttons = new JPanel();
			for (String name : new String[]{"add", "edit", "remove"}) {
				JButton button = new JButton(new CommonsStringKey("dialog.scheduler." + name).getString());
				button.setName(name + "Task");
				button.addActionListener(e -> {
					int index = list.getSelectedIndex();
					if (name.equals("add"))
						edit(new ScheduledTaskSettingsBean(tasks()), true);
					else if (index >= 0 && name.equals("edit"))
						edit(tasks().get(index), false);
					else if (index >= 0)
						tasks().remove(index);
					refresh();
				});
				buttons.add(button);
			}
			view.add(new JScrollPane(list), BorderLayout.CENTER);
			view.add(buttons, BorderLayout.SOUTH);
			return view;
		}

		/** Adds a new task to the list when its editor is accepted. */
		public boolean edit(ScheduledTaskSettingsBean task, boolean add) {
			EditScheduledTaskDialogController dialog = createDialog(EditScheduledTaskDialogController.class);
			dialog.setTask(task);
			if (dialog.show() != 0)
				return false;
			if (add)
				tasks().add(task);
			return true;
		}

		@Override
		protected void refreshData() {
			refresh();
		}

		private void refresh() {
			model.clear();
			for (ScheduledTaskSettingsBean task : tasks())
				model.addElement(task.getCommand() + " (" + task.getProjectLocation().getProjectId() + "): " + new Date(task.getStart())
						+ (task.getPeriod() > 0 ? ", " + task.getPeriod() + " min" : ""));
		}
	}
}
