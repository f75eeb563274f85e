package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: edits a scheduled task of the open project: first run, period, tags and the application's task type. */
public class EditScheduledTaskDialogController extends OkCancelDialogController {
	private ScheduledTaskSettingsBean task;

	public EditScheduledTaskDialogController() {
		super(null, new CommonsStringKey("dialog.scheduler.editTask"), "editScheduledTask");
	}

	public void setTask(ScheduledTaskSettingsBean task) {
		this.task = task;
	}

	public ScheduledTaskSettingsBean getTask() {
		return task;
	}

	@Override
	protected void viewCreated(com.calnobex.commons.gui.locale.LocalizedDialog view) {
		setContentPane(TaskPanelController.class);
	}

	public static class TaskPanelController extends PanelController {
		private final JSpinner start = new JSpinner(new SpinnerDateModel());
		private final JSpinner period = new JSpinner(new SpinnerNumberModel(0, 0, 525600, 1));
		private final JTextField tags = new JTextField();
		private EditScheduledTaskTypeController type;

		private ScheduledTaskSettingsBean task() {
			return ((EditScheduledTaskDialogController) getParent()).getTask();
		}

		@Override
		protected LocalizedPanel createView() {
			LocalizedPanel view = super.createView();
			start.setName("taskStart");
			period.setName("taskPeriod");
			tags.setName("taskTags");
			JPanel fields = new JPanel(new GridLayout(0, 2));
			for (Object[] row : new Object[][]{{"start", start}, {"period", period}, {"tags", tags}}) {
				fields.add(new JLabel(new CommonsStringKey("dialog.scheduler.task." + row[0]).getString()));
				fields.add((java.awt.Component) row[1]);
			}
			view.add(fields, BorderLayout.NORTH);
			type = createChild(((ApplicationControllerImpl<?>) getApplicationController()).getEditScheduledTaskTypeControllerClass());
			view.add(type.getContainer(), BorderLayout.CENTER);
			return view;
		}

		@Override
		protected void refreshData() {
			ScheduledTaskSettingsBean task = task();
			start.setValue(new Date(task.getStart() > 0 ? task.getStart() : System.currentTimeMillis() + 60000));
			period.setValue(task.getPeriod());
			tags.setText(String.join(",", task.getTags()));
			if (task.getCommand() != null)
				type.getCard().showTask(task);
		}

		@Override
		protected void collectData() {
			ScheduledTaskSettingsBean task = task();
			ApplicationControllerImpl<?> app = (ApplicationControllerImpl<?>) getApplicationController();
			Project project = app.getProject();
			if (project != null) {
				task.setProjectId(project.getProjectId());
				task.setProjectFile(app.getProjectsTab().getProjectFile(project.getProjectId()));
			}
			task.setStart(((Date) start.getValue()).getTime());
			task.setPeriod((Integer) period.getValue());
			task.setTags(Arrays.stream(tags.getText().split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList()));
			type.getCard().collectTask(task);
		}
	}
}
