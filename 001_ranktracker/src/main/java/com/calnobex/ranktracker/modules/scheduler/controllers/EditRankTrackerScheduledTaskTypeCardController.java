/*
 * Edits and runs a scheduled Rank Tracker task of one of four types. A combo box picks an index
 * into TYPES, and a CardLayout shows the settings card stored under that type's id. collectTask
 * writes the chosen card into the task bean, showTask loads a bean into every card, and runTask
 * dispatches on the stored command. The index order of TYPES is shared by the combo items, the
 * card array and the index checks in collectTask and runTask, so all of them must change together.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledTaskTypeCardController;
import com.calnobex.commons.application.modules.taskmanager.data.CommonTaskType;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.ranktracker.commands.RankTrackerCommand;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The Rank Tracker task types a scheduled task can have (rank check with alerts, keyword data update, domain strength,
 * report e-mailed by the report command) and their settings.
 */
public class EditRankTrackerScheduledTaskTypeCardController extends ScheduledTaskTypeCardController {
	/**
	 * Stored as the task's command, and looked up by indexOf when a task is shown or run.
	 */
	static final String[] TYPES = {RankTrackerTaskType.CHECK_RANKINGS.getId(), "updateKeywords", CommonTaskType.DOMAIN_STRENGTH.getId(), "report"};
	/** The report command's index among the program's commands. */
	private static final String REPORT_COMMAND = "3";
	private final JComboBox<String> type = new JComboBox<>();
	private final JComboBox<String> reportTemplate = new JComboBox<>();
	private final JTextField reportEmails = new JTextField();
	private final JPanel cards = new JPanel(new CardLayout());
	private EditRankTrackerScheduledTaskAlertSettingsController alerts;
	private KeywordsSelectDataGroupsSchedulerContainerPanelController dataGroups;

	@Override
	protected void initController() {
		alerts = createChild(EditRankTrackerScheduledTaskAlertSettingsController.class);
		dataGroups = createChild(KeywordsSelectDataGroupsSchedulerContainerPanelController.class);
		JPanel report = new JPanel(new GridLayout(0, 2));
		report.add(new JLabel(new RankTrackerStringKey("scheduler.report.template").getString()));
		report.add(reportTemplate);
		report.add(new JLabel(new RankTrackerStringKey("scheduler.report.emails").getString()));
		report.add(reportEmails);
		reportTemplate.setName("reportTemplate");
		reportEmails.setName("reportEmails");
		// The combo holds template names, and the chosen name is saved as the task's template
		// parameter.
		for (ReportTemplate template : ((RankTrackerApplicationParameters) getApplicationController().getParameters()).getReportApplicationData().getReportTemplatesList())
			reportTemplate.addItem(template.get(ReportTemplate.NAME));
		// Parallel to TYPES; domain strength has no settings, so its card is an empty panel.
		Component[] panels = {alerts.getContainer(), dataGroups.getContainer(), new JPanel(), report};
		for (int i = 0; i < TYPES.length; i++) {
			type.addItem(new RankTrackerStringKey("scheduler.taskType." + TYPES[i]).getString());
			cards.add(panels[i], TYPES[i]);
		}
		type.setName("taskType");
		// Card names are the TYPES ids, so the selected combo index picks the matching card.
		type.addActionListener(e -> ((CardLayout) cards.getLayout()).show(cards, TYPES[type.getSelectedIndex()]));
		getView().add(type, BorderLayout.NORTH);
		getView().add(cards, BorderLayout.CENTER);
	}

	@Override
	public void collectTask(ScheduledTaskSettingsBean task) {
		// Called for its side effect alone, before any control is read.
		getContainer();
		task.setCommand(TYPES[type.getSelectedIndex()]);
		// Domain strength (index 2) stores only its command.
		if (type.getSelectedIndex() == 0) {
			task.setAlertConditions(alerts.getConditions());
			task.setEmails(alerts.getEmails());
		} else if (type.getSelectedIndex() == 1) {
			dataGroups.collectTask(task);
		} else if (type.getSelectedIndex() == 3) {
			task.setCommandParameters("template", String.valueOf(reportTemplate.getSelectedItem()));
			// Comma-separated input is trimmed and blanks are dropped: "one, , two " becomes [one,
			// two].
			task.setEmails(Arrays.stream(reportEmails.getText().split(",")).map(String::trim).filter(email -> !email.isEmpty()).collect(Collectors.toList()));
		}
	}

	@Override
	public void showTask(ScheduledTaskSettingsBean task) {
		getContainer();
		// An unknown or missing command gives indexOf -1, so the dialog falls back to the rank
		// check.
		type.setSelectedIndex(Math.max(0, Arrays.asList(TYPES).indexOf(task.getCommand())));
		// Conditions of another class are ignored, leaving the alert panel as it was.
		if (task.getAlertConditions() instanceof RankTrackerAlertConditions)
			alerts.setConditions((RankTrackerAlertConditions) task.getAlertConditions());
		// The alert card and the report field both get the same e-mails.
		alerts.setEmails(task.getEmails());
		reportTemplate.setSelectedItem(task.getCommandParameters().get("template"));
		// Joined with ", " so that collectTask's split gives the same list back.
		reportEmails.setText(String.join(", ", task.getEmails()));
		dataGroups.getPanel().setSelectedDataGroups(getDataGroups(task));
	}

	/**
	 * Reads the comma-separated data-group ids from the command parameters. The result follows the
	 * enum's order, not the stored one, and a repeated id adds its group once.
	 */
	private static List<KeywordDataGroup> getDataGroups(ScheduledTaskSettingsBean task) {
		List<KeywordDataGroup> groups = new ArrayList<>();
		List<String> ids = Arrays.asList(task.getCommandParameters().getOrDefault(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, "").split(","));
		for (KeywordDataGroup group : KeywordDataGroup.values())
			if (ids.contains(group.getId()))
				groups.add(group);
		return groups;
	}

	@Override
	public void runTask(ScheduledTaskSettingsBean task) {
		RankTrackerTaskServiceImpl service = (RankTrackerTaskServiceImpl) ((RankTrackerApplicationController) getApplicationController()).getTaskService();
		ScheduledTaskSettings settings = new ScheduledTaskSettings(task.getTags(), task.getAlertConditions(), task.getEmails());
		// Unlike showTask there is no fallback: an unknown command runs nothing.
		int index = Arrays.asList(TYPES).indexOf(task.getCommand());
		if (index == 0) {
			service.addCheckRankingsSchedulerTask(task.getProjectLocation(), settings);
		} else if (index == 1) {
			List<KeywordDataGroup> groups = getDataGroups(task);
			// Each chosen group gets the factory's predefined settings, held in a repository that
			// is passed along with the group list.
			KeywordDataGroupPredefinedSettingsFactory factory = new KeywordDataGroupPredefinedSettingsFactory(Collections.emptyList());
			Map<KeywordDataGroup, DataGroupSettings> groupSettings = new EnumMap<>(KeywordDataGroup.class);
			groups.forEach(group -> groupSettings.put(group, factory.createPredefinedSettings(group)));
			service.addUpdateKeywordDataGroupSchedulerTask(task.getProjectLocation(), settings, new UnmodifiedDataGroupSettingsRepository<>(groupSettings), groups);
		} else if (index == 2) {
			service.addDomainStrengthScheduledTask(task.getProjectLocation(), settings);
		} else if (index == 3) {
			try {
				// The report command runs once per e-mail. Each run gets the template (empty when
				// none is stored) and that single address.
				for (String email : task.getEmails())
					new RankTrackerCommand(task.getProjectLocation(), REPORT_COMMAND, Map.of("template", task.getCommandParameters().getOrDefault("template", ""), "email", email))
							.execute(getApplicationController());
			} catch (Exception e) {
				// The first failing run stops the rest and is rethrown wrapped; runs for earlier
				// e-mails have already executed.
				throw new IllegalStateException(e);
			}
		}
	}
}
