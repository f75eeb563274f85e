/*
 * Runs one keyword data-group update as a composite operation. The constructor wraps the project
 * in a project service and asks the application's task service for a keywords-update operation
 * limited to a single group, which becomes the only sub-operation. execute runs that operation and
 * applies its result through the same project service. Only after that does it turn any collected
 * exceptions into a single failure. Subclasses choose the group and its settings.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectServiceImpl;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.datagroup.data.KeywordsUpdateDataGroupsCompositeOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Updates one data group of the given keywords (the data-group update operation) and stores what the sources gave in the project; a refusal fails it. */
abstract class KeywordDataGroupUpdateOperation extends CompositeOperation {
	/**
	 * The same service is given to the sub-operation and used to apply its result, so results are
	 * written to the project the update was built for.
	 */
	private final RankTrackerProjectService projectService;
	private final KeywordsUpdateDataGroupsCompositeOperation operation;

	KeywordDataGroupUpdateOperation(ApplicationControllerImpl<?> applicationController, RankTrackerProject project, List<Keyword> keywords,
			KeywordDataGroup dataGroup, DataGroupSettings settings) {
		super(new RankTrackerStringKey("operation.updateKeywordDataGroups.name"));
		// The cast requires the Rank Tracker controller; any other controller type throws
		// ClassCastException while the operation is being built.
		RankTrackerApplicationController controller = (RankTrackerApplicationController) applicationController;
		projectService = new RankTrackerProjectServiceImpl(project, controller, controller.getEventPublisherSubscriber());
		// The keywords are copied into a new list, and the repository pairs the one group with its
		// settings, so only that group is updated for exactly these keywords.
		operation = ((RankTrackerTaskServiceImpl) controller.getTaskService()).createKeywordsUpdateDataGroupsCompositeOperation(projectService,
				new UnmodifiedDataGroupSettingsRepository<>(dataGroup, settings), Collections.singletonList(dataGroup), new ArrayList<>(keywords));
		addSubOperation(operation);
	}

	@Override
	protected void execute() throws Exception {
		operation.executeOperation();
		operation.getOperationResultConsumer().applyResult(projectService);
		// What the sources gave is kept; a source that refused fails the command with its reason
		List<Throwable> errors = operation.getAllExceptions();
		if (!errors.isEmpty()) {
			// Messages are deduplicated and joined with "; ". For example, three sources that fail
			// with "m1", "m1" and "m2" give the message "m1; m2". The first exception becomes the
			// cause.
			throw new Exception(errors.stream().map(Throwable::getMessage).distinct().collect(Collectors.joining("; ")), errors.get(0));
		}
	}
}
