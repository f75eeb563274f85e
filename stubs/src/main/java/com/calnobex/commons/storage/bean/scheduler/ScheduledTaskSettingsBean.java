package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: a scheduled task: the command it runs and the command's parameters. */
public class ScheduledTaskSettingsBean extends RecordBean {
	private static final StringValueField<ScheduledTaskSettingsBean> COMMAND = new StringValueField<>("command", ScheduledTaskSettingsBean.class);
	@SuppressWarnings("rawtypes")
	private static final ModifiableField<ScheduledTaskSettingsBean, Map> PARAMETERS =
			new ModifiableField<>("commandParameters", ScheduledTaskSettingsBean.class, Map.class);

	public ScheduledTaskSettingsBean(Record parent) {
		super(parent);
	}

	public String getCommand() {
		return get(COMMAND);
	}

	public void setCommand(String command) {
		set(COMMAND, command);
	}

	@SuppressWarnings("unchecked")
	public void setCommandParameters(String key, String value) {
		Map<String, String> parameters = get(PARAMETERS) == null ? new HashMap<>() : new HashMap<>(get(PARAMETERS));
		parameters.put(key, value);
		set(PARAMETERS, parameters);
	}
}
