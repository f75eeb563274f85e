package com.calnobex.commons.application.data;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import java.util.UUID;

/** Stand-in for the maker's framework: the root record of a project file, with its lasting id,
 * its tags and chart events. */
public abstract class Project extends RecordBean implements IProject {
	private static final StringValueField<Project> PROJECT_ID = new StringValueField<>("projectId", Project.class);
	private static final ModifiableField<Project, TagsList> TAGS_LIST = new ModifiableField<>("tags", Project.class, TagsList.class);
	private static final ModifiableField<Project, EventsRecordList> EVENTS_LIST = new ModifiableField<>("events", Project.class, EventsRecordList.class);
	private static final IntegerValueField<Project> COMMON_VERSION = new IntegerValueField<>("commonVersion", Project.class, 0);
	private static final IntegerValueField<Project> APP_VERSION = new IntegerValueField<>("appVersion", Project.class, 0);

	protected Project(Database database, Identifier identifier) {
		super(database, identifier);
	}

	protected Project() {
		set(PROJECT_ID, UUID.randomUUID().toString());
		set(TAGS_LIST, new TagsList(this));
		set(EVENTS_LIST, new EventsRecordList(this));
	}

	@Override
	public void recordLoaded() {
		if (get(PROJECT_ID) == null) {
			set(PROJECT_ID, UUID.randomUUID().toString());
		}
		if (get(TAGS_LIST) == null) {
			set(TAGS_LIST, new TagsList(this));
		}
		if (get(EVENTS_LIST) == null) {
			set(EVENTS_LIST, new EventsRecordList(this));
		}
	}

	@Override
	public ProjectId getProjectId() {
		return new ProjectId(get(PROJECT_ID));
	}

	public TagsList getTagsList() {
		return get(TAGS_LIST);
	}

	public EventsRecordList getEventsList() {
		return get(EVENTS_LIST);
	}

	/** The framework and application versions the project was written with (0, 0 for files older than versions). */
	public int[] getVersion() {
		return new int[]{get(COMMON_VERSION), get(APP_VERSION)};
	}

	public void setVersion(int commonVersion, int appVersion) {
		set(COMMON_VERSION, commonVersion);
		set(APP_VERSION, appVersion);
	}
}
