package com.calnobex.commons.application.modules.sync;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.model.sync.SyncDataType;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import org.slf4j.LoggerFactory;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the maker's framework: notes project data that changed since the last sync; nothing is synced here. */
public class SyncEventManager<P extends Project> {
	private final Map<ProjectId, Set<SyncDataType>> projectSyncTypes = new ConcurrentHashMap<>();

	public SyncEventManager(ApplicationControllerImpl<P> applicationController, SyncManagersProvider provider) {
	}

	/** A new project syncs every kind of settings unless told otherwise; the set may be changed. */
	public Set<SyncDataType> createProjectsDefaultActiveSettingsTypes() {
		return EnumSet.allOf(SyncDataType.class);
	}

	public void setProjectSyncTypes(ProjectService projectService, Set<SyncDataType> types) {
		projectSyncTypes.put(projectService.getProjectId(), Set.copyOf(types));
	}

	public void dataChanged(ProjectService projectService, SyncDataType type) {
		if (projectSyncTypes.getOrDefault(projectService.getProjectId(), createProjectsDefaultActiveSettingsTypes()).contains(type))
			LoggerFactory.getLogger(SyncEventManager.class).debug("{} changed in {}", type, projectService.getProjectId());
	}
}
