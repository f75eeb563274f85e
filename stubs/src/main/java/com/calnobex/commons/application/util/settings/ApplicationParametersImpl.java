package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.data.EventsRecordList;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.util.AbstractClassMapper;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.storage.bean.onboarding.OnBoardingStateBean;
import com.calnobex.commons.storage.bean.onboarding.OnBoardingStateType;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Function;

/**
 * Stand-in for the maker's framework: the application's settings, one instance per application. The settings
 * have real names, so the named leaf values are kept by name in a properties file in the settings folder
 * under the user's home; nested settings start from their defaults.
 */
public abstract class ApplicationParametersImpl extends RecordBean {
	private static final ModifiableField<ApplicationParametersImpl, SearchEngineHumanEmulationStrategy> HUMAN_EMULATION =
			new ModifiableField<>("searchEngineHumanEmulationStrategy", ApplicationParametersImpl.class, SearchEngineHumanEmulationStrategy.class);
	private static final ModifiableField<ApplicationParametersImpl, ScheduledTaskSettingsList> SCHEDULED_TASKS =
			new ModifiableField<>("scheduledTasks", ApplicationParametersImpl.class, ScheduledTaskSettingsList.class);
	private static final ModifiableField<ApplicationParametersImpl, EventsRecordList> EVENTS =
			new ModifiableField<>("events", ApplicationParametersImpl.class, EventsRecordList.class);
	private static final EnumerateValueField<ApplicationParametersImpl, OnBoardingStateBean> ON_BOARDING_STATE =
			new EnumerateValueField<>("onBoardingState", ApplicationParametersImpl.class, OnBoardingStateType.TYPE, OnBoardingStateBean.NOT_WORKING);
	private static final ModifiableField<ApplicationParametersImpl, Profile> COMPANY_PROFILE =
			new ModifiableField<>("companyProfile", ApplicationParametersImpl.class, Profile.class);
	private static final ModifiableField<ApplicationParametersImpl, MozApiKeysSettings> MOZ_API_KEYS =
			new ModifiableField<>("mozApiKeysSettings", ApplicationParametersImpl.class, MozApiKeysSettings.class);
	private static final StringValueField<ApplicationParametersImpl> PROXY_HOST = new StringValueField<>("proxyHost", ApplicationParametersImpl.class, "");
	private static final IntegerValueField<ApplicationParametersImpl> PROXY_PORT = new IntegerValueField<>("proxyPort", ApplicationParametersImpl.class, 8080);
	private String fileName;
	private Properties loaded = new Properties();

	/** New parameters (a first start): the first-run guide runs. */
	protected ApplicationParametersImpl(String fileName) {
		this.fileName = fileName;
		set(ON_BOARDING_STATE, OnBoardingStateBean.RUNNING);
	}

	protected ApplicationParametersImpl(String fileName, Database database, long identifier, int expected) {
		super(database, identifier, expected);
		this.fileName = fileName;
	}

	/** The folder of the application's settings, under the user's home. */
	public static File getSettingsFolder() {
		return new File(System.getProperty("user.home"), ".calnobex");
	}

	/** Reads the parameters from their file, or makes new ones with their defaults when there is none. */
	public static ApplicationParametersImpl getInstance(AbstractClassMapper classMapper, String fileName,
			Class<? extends ApplicationParametersImpl> parametersClass) throws IOException, InterruptedException {
		File file = new File(getSettingsFolder(), fileName);
		try {
			if (!file.isFile())
				return parametersClass.getConstructor().newInstance();
			ApplicationParametersImpl parameters = parametersClass.getConstructor(Database.class, long.class, int.class)
					.newInstance(new Database(), 0L, 0);
			parameters.fileName = fileName;
			Properties properties = new Properties();
			try (InputStream in = Files.newInputStream(file.toPath())) {
				properties.load(in);
			}
			parameters.loaded = properties;
			load(parameters, "", properties);
			parameters.recordLoaded();
			forEachNamedField(parameters, field -> {
				if (parameters.get(field) instanceof ExportTemplatesList list)
					for (int i = 0; properties.getProperty(field.getKey() + '.' + i + ".name") != null; i++)
						list.add(new ExportTemplate(list, properties.getProperty(field.getKey() + '.' + i + ".name"),
								properties.getProperty(field.getKey() + '.' + i + ".template")));
			});
			parameters.setModified(false);
			return parameters;
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}

	/** Writes the named values to the parameters file. */
	public void save() throws IOException {
		Properties properties = new Properties();
		store(this, "", properties);
		File folder = getSettingsFolder();
		folder.mkdirs();
		try (OutputStream out = Files.newOutputStream(new File(folder, fileName).toPath())) {
			properties.store(out, null);
		}
		setModified(false);
	}

	/** Named leaf values are kept under their key; named nested settings under their key and a dot. */
	@SuppressWarnings("unchecked")
	private static void store(RecordBean bean, String prefix, Properties properties) throws IOException {
		forEachNamedField(bean, field -> {
			Object value = bean.get(field);
			if (value instanceof RecordBean)
				store((RecordBean) value, prefix + field.getKey() + '.', properties);
			else if (value instanceof ScheduledTaskSettingsList || value instanceof ExportTemplatesList || value instanceof ReportTemplatesList)
				for (int i = 0; i < ((RecordList<?, ?>) value).size(); i++)
					store((RecordBean) ((RecordList<?, ?>) value).get(i), prefix + field.getKey() + '.' + i + '.', properties);
			else if (value != null && field instanceof TypeValueField && ((TypeValueField<?, ?>) field).getType() != null)
				properties.setProperty(prefix + field.getKey(), ((TypeValueField<?, Object>) field).getType().serialize(value));
		});
	}

	@SuppressWarnings("unchecked")
	private static void load(RecordBean bean, String prefix, Properties properties) throws IOException {
		forEachNamedField(bean, field -> {
			String value = properties.getProperty(prefix + field.getKey());
			if (value != null && field instanceof TypeValueField && ((TypeValueField<?, ?>) field).getType() != null)
				bean.set((TypeValueField<?, Object>) field, ((TypeValueField<?, Object>) field).getType().deserialize(value), false);
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void forEachNamedField(RecordBean bean, IOConsumer action) throws IOException {
		for (Class<?> c = bean.getClass(); c != RecordBean.class; c = c.getSuperclass())
			for (java.lang.reflect.Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && RecordBeanField.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					RecordBeanField field;
					try {
						field = (RecordBeanField) f.get(null);
					} catch (IllegalAccessException e) {
						throw new IOException(e);
					}
					if (field != null && field.getKey() != null && !field.getKey().isEmpty())
						action.accept(field);
				}
	}

	private interface IOConsumer {
		void accept(RecordBeanField<?, ?> field) throws IOException;
	}

	private <V> V getOrCreate(RecordBeanField<?, V> field, Function<RecordBean, V> creator) {
		V value = get(field);
		if (value == null) {
			value = creator.apply(this);
			set(field, value, false);
			if (value instanceof RecordBean) {
				try {
					load((RecordBean) value, field.getKey() + '.', loaded);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return value;
	}

	/** A value read from the parameters file, or null. */
	protected String getLoadedProperty(String key) {
		return loaded.getProperty(key);
	}

	/** The company named in reports. */
	public Profile getCompanyProfile() {
		return getOrCreate(COMPANY_PROFILE, Profile::new);
	}

	public SearchEngineHumanEmulationStrategy getSearchEngineHumanEmulationStrategy() {
		return getOrCreate(HUMAN_EMULATION, SearchEngineHumanEmulationStrategy::new);
	}

	public ScheduledTaskSettingsList getScheduledTasksList() {
		return getOrCreate(SCHEDULED_TASKS, parent -> {
			ScheduledTaskSettingsList list = new ScheduledTaskSettingsList(parent);
			for (int i = 0; loaded.getProperty(SCHEDULED_TASKS.getKey() + '.' + i + ".command") != null; i++) {
				ScheduledTaskSettingsBean task = new ScheduledTaskSettingsBean(list);
				try {
					load(task, SCHEDULED_TASKS.getKey() + '.' + i + '.', loaded);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				list.add(task);
			}
			return list;
		});
	}

	/** The Moz API keys. */
	public MozApiKeysSettings getMozApiKeysSettings() {
		return getOrCreate(MOZ_API_KEYS, MozApiKeysSettings::new);
	}

	/** The older name of {@link #getMozApiKeysSettings()}. */
	public MozApiKeysSettings getMozApiSettings() {
		return getMozApiKeysSettings();
	}

	/** Days left of the live plan, negative once it has ended; unregistered there is none (see the live plan provider), so it has ended. */
	public long getLivePlanExpiredDays() {
		return -1;
	}

	/** The HTTP proxy of all connections; none when the host is empty. */
	public String getProxyHost() {
		return get(PROXY_HOST);
	}

	public int getProxyPort() {
		return get(PROXY_PORT);
	}

	public void setProxy(String host, int port) {
		set(PROXY_HOST, host);
		set(PROXY_PORT, port);
	}

	public EventsRecordList getEventsList() {
		return getOrCreate(EVENTS, EventsRecordList::new);
	}

	public OnBoardingStateBean getOnBoardingState() {
		return get(ON_BOARDING_STATE);
	}

	public void setOnBoardingState(OnBoardingStateBean state) {
		set(ON_BOARDING_STATE, state);
	}
}
