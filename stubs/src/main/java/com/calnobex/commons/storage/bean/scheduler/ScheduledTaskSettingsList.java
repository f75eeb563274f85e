package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the scheduled tasks. */
public class ScheduledTaskSettingsList extends RecordList<ScheduledTaskSettingsList, ScheduledTaskSettingsBean> {
	public ScheduledTaskSettingsList(Record parent) {
		super(parent, new ModifiableField<>("task", ScheduledTaskSettingsList.class, ScheduledTaskSettingsBean.class));
	}
}
