package com.calnobex.commons.application.service;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.model.sync.SyncDataType;

import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;

/** Stand-in for the maker's framework: a project's sync state (types waiting for upload, modification dates), kept in the project; nothing is synced. */
public class SyncService {
	private static final ModifiableField<WebProject, EnumSet> NEED_UPLOAD = new ModifiableField<>("syncNeedUpload", SyncService.class, EnumSet.class);
	private static final ModifiableField<WebProject, EnumMap> MODIFICATION_DATES = new ModifiableField<>("syncModificationDates", SyncService.class, EnumMap.class);
	private final WebProject project;

	public SyncService(WebProject project, EventPublisher eventPublisher) {
		this.project = project;
	}

	@SuppressWarnings("unchecked")
	public void addNeedUploadType(SyncDataType type) {
		EnumSet<SyncDataType> types = project.get(NEED_UPLOAD);
		types = types != null ? EnumSet.copyOf(types) : EnumSet.noneOf(SyncDataType.class);
		types.add(type);
		project.set(NEED_UPLOAD, types);
	}

	@SuppressWarnings("unchecked")
	public void setModificationDate(SyncDataType type, Date date) {
		EnumMap<SyncDataType, Date> dates = project.get(MODIFICATION_DATES);
		dates = dates != null ? new EnumMap<>(dates) : new EnumMap<>(SyncDataType.class);
		dates.put(type, date);
		project.set(MODIFICATION_DATES, dates);
	}
}
