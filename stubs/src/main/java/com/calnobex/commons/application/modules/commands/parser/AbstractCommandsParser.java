package com.calnobex.commons.application.modules.commands.parser;

import com.calnobex.commons.application.modules.commands.ScheduledCommand;

import java.util.List;

/** Stand-in for the maker's framework: turns the program arguments into the commands to run (none: the window opens). */
public abstract class AbstractCommandsParser {
	public abstract List<ScheduledCommand> parse(String[] args);
}
