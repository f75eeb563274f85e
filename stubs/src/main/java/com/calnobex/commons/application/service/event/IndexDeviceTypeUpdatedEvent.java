package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.model.ranking.DeviceType;

/** Stand-in for the maker's framework: the device type of a project's ranking index queries changed. */
public class IndexDeviceTypeUpdatedEvent extends ProjectEvent {
	private final DeviceType value;

	public IndexDeviceTypeUpdatedEvent(ProjectId projectId, DeviceType value) {
		super(projectId);
		this.value = value;
	}

	public DeviceType getValue() {
		return value;
	}
}
