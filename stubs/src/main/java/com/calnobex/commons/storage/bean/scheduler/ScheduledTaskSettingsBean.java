package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the maker's framework: a scheduled task: its type (command), project (its id, and its file once saved), first run time, period in minutes
 * (0: once), the tags of the keywords it works on, its alert conditions and e-mails, and the command's parameters.
 */
public class ScheduledTaskSettingsBean extends RecordBean {
	private static final StringValueField<ScheduledTaskSettingsBean> COMMAND = new StringValueField<>("command", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> PARAMETERS = new StringValueField<>("commandParameters", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> PROJECT = new StringValueField<>("project", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> PROJECT_FILE = new StringValueField<>("projectFile", ScheduledTaskSettingsBean.class);
	private static final LongValueField<ScheduledTaskSettingsBean> START = new LongValueField<>("start", ScheduledTaskSettingsBean.class);
	private static final IntegerValueField<ScheduledTaskSettingsBean> PERIOD = new IntegerValueField<>("period", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> TAGS = new StringValueField<>("tags", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> EMAILS = new StringValueField<>("emails", ScheduledTaskSettingsBean.class);
	private static final StringValueField<ScheduledTaskSettingsBean> CONDITIONS = new StringValueField<>("conditions", ScheduledTaskSettingsBean.class);

	public ScheduledTaskSettingsBean(Record parent) {
		super(parent);
	}

	public String getCommand() {
		return get(COMMAND);
	}

	public void setCommand(String command) {
		set(COMMAND, command);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public Map<String, String> getCommandParameters() {
		Properties parameters = new Properties();
		try {
			if (get(PARAMETERS) != null)
				parameters.load(new StringReader(get(PARAMETERS)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return (Map) parameters;
	}

	public void setCommandParameters(String key, String value) {
		Properties parameters = (Properties) (Map<?, ?>) getCommandParameters();
		parameters.setProperty(key, value);
		StringWriter text = new StringWriter();
		try {
			parameters.store(text, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		set(PARAMETERS, text.toString());
	}

	public ProjectLocationInfo getProjectLocation() {
		return new ProjectLocationInfo(new ProjectId(get(PROJECT)), get(PROJECT_FILE) == null ? null : new File(get(PROJECT_FILE)));
	}

	/** The file the project is saved in; null (as in tasks kept before files were) for a project never saved. */
	public void setProjectFile(File file) {
		set(PROJECT_FILE, file == null ? null : file.getAbsolutePath());
	}

	public void setProjectId(ProjectId projectId) {
		set(PROJECT, projectId.toString());
	}

	public long getStart() {
		return get(START) == null ? 0 : get(START);
	}

	public void setStart(long start) {
		set(START, start);
	}

	public int getPeriod() {
		return get(PERIOD) == null ? 0 : get(PERIOD);
	}

	public void setPeriod(int minutes) {
		set(PERIOD, minutes);
	}

	public List<String> getTags() {
		return split(get(TAGS));
	}

	public void setTags(List<String> tags) {
		set(TAGS, String.join(",", tags));
	}

	public List<String> getEmails() {
		return split(get(EMAILS));
	}

	public void setEmails(List<String> emails) {
		set(EMAILS, String.join(",", emails));
	}

	private static List<String> split(String text) {
		return text == null || text.isEmpty() ? Collections.emptyList() : Arrays.asList(text.split(","));
	}

	/** The alert conditions, kept as serialized text. */
	public Object getAlertConditions() {
		if (get(CONDITIONS) == null)
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(get(CONDITIONS))))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public void setAlertConditions(Object conditions) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(conditions);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		set(CONDITIONS, Base64.getEncoder().encodeToString(bytes.toByteArray()));
	}
}
