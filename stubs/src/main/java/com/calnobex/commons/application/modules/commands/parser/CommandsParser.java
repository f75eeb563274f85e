package com.calnobex.commons.application.modules.commands.parser;

import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework: reads {@code -command <name> -project <id or file> [-<key> <value>]...}, one command per
 * {@code -command}.
 */
public abstract class CommandsParser extends AbstractCommandsParser {

	protected abstract ScheduledCommand createCommand(ProjectLocationInfo projectLocationInfo, String name, Map<String, Object> parameters);

	/** A project argument naming a file is the saved project in that file. */
	private static ProjectLocationInfo location(String project) {
		return new ProjectLocationInfo(new ProjectId(project), project != null && new File(project).isFile() ? new File(project) : null);
	}

	@Override
	public List<ScheduledCommand> parse(String[] args) {
		List<ScheduledCommand> commands = new ArrayList<>();
		String name = null, project = null;
		Map<String, Object> parameters = new LinkedHashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			String key = args[i].replaceFirst("^-+", "");
			if (key.equals("command")) {
				if (name != null)
					commands.add(createCommand(location(project), name, parameters));
				name = args[i + 1];
				project = null;
				parameters = new LinkedHashMap<>();
			} else if (key.equals("project")) {
				project = args[i + 1];
			} else {
				parameters.put(key, args[i + 1]);
			}
		}
		if (name != null)
			commands.add(createCommand(location(project), name, parameters));
		return commands;
	}
}
