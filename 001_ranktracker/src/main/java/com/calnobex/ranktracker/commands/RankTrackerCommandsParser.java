/*
 * Makes the generic command parser produce RankTrackerCommand objects, so each parsed command name
 * and parameter map reaches this application's executor selection.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import com.calnobex.commons.application.modules.commands.parser.CommandsParser;

import java.util.Map;

public class RankTrackerCommandsParser extends CommandsParser {

	protected ScheduledCommand createCommand(ProjectLocationInfo projectLocationInfo, String s, Map<String, Object> map) {
		return new RankTrackerCommand(projectLocationInfo, s, map);
	}
}
