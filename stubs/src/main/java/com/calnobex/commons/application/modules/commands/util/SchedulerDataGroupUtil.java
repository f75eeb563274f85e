package com.calnobex.commons.application.modules.commands.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: data groups and their settings as scheduled-command parameter text. */
public class SchedulerDataGroupUtil {

	/** The group ids, comma-separated. */
	public static String serializeDataGroups(List<? extends DataGroup> dataGroups) {
		return dataGroups.stream().map(DataGroup::getId).collect(Collectors.joining(","));
	}

	/** The settings written by the registered type of their class. */
	@SuppressWarnings("unchecked")
	public static String serializedDataGroupSettings(DataGroupSettings settings) {
		try {
			return ((ElementalType<DataGroupSettings>) ElementalType.forFieldClass(settings.getClass())).serialize(settings);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
