/*
 * Holds Rank Tracker's application settings in a record named by DATABASE_FILE_NAME, each setting
 * declared as a typed static field and read or written through the parent's get and set. The
 * default constructor seeds fresh values, while recordLoaded repairs a loaded record: it fills
 * missing beans, clears obsolete properties, drops the onboarding step unless onboarding is
 * running, rewrites old scheduled task commands and removes old site report templates. getInstance
 * lazily builds one shared instance under the class lock. checkReports adds the default widget
 * report templates once per record and moves them to the top of the template list.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.fields.ExportTemplatesListField;
import com.calnobex.commons.application.modules.io.searchengine.data.KeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.WordtrackerSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.storage.bean.onboarding.OnBoardingStateBean;
import com.calnobex.commons.storage.bean.onboarding.RankTrackerOnBoardingStepBean;
import com.calnobex.commons.storage.bean.onboarding.RankTrackerOnBoardingType;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.modules.report.DefaultWidgetReports;

import java.io.IOException;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This bean stores rank tracker specific application parameters.<br>
 * <br>
 * This class is singleton, which stores information about any of settings (such as data import/export settings)
 * set in the application.
 * You can obtain instance of this class with the following construction:<br>
 * <pre>
 * 		RankTrackerApplicationParameters.getInstance();
 * </pre>
 */

public class RankTrackerApplicationParameters extends ReportApplicationParameters {
	/**
	 * Name of file in which application parameters are stored
	 */
	public static final String DATABASE_FILE_NAME = ".ranktracker.properties";
	private static final Logger LOG = LoggerFactory.getLogger(RankTrackerApplicationParameters.class);

	/**
	 * Flag of showing sample data for keyword research archive keywords
	 */
	public static final BooleanValueField<RankTrackerApplicationParameters> SHOW_KEYWORD_RESEARCH_ARCHIVE_KEYWORDS_SAMPLE_DATA = new  BooleanValueField<>(
					"showKeywordResearchArchiveKeywordsSampleData", RankTrackerApplicationParameters.class, true );
	/**
	 * Property to store settings of keyword collectors.
	 */
	private static final RecordBeanField<RankTrackerApplicationParameters, KeywordCollectorsSettings>	PROPERTY_KEYWORD_COLLECTORS_SETTINGS = (RecordBeanField) new ModifiableField(
					"keywordCollectorsSettings", RankTrackerApplicationParameters.class, KeywordCollectorsSettings.class );

	/**
	 * Property for store export templates lists.
	 */
	private static final ExportTemplatesListField<RankTrackerApplicationParameters>	PROPERTY_EXPORT_TEMPLATE_LIST = new  ExportTemplatesListField<>(
					RankTrackerApplicationParameters.class );

	/**
	 * Flag which shows if default widget report templates have already been created.
	 */
	private static final BooleanValueField<RankTrackerApplicationParameters> WIDGET_REPORTS = new  BooleanValueField<>(
					"widgetReports", RankTrackerApplicationParameters.class );

	/**
	 * Flag which shows if export options checkbox is selected
	 */
	private static final BooleanValueField<RankTrackerApplicationParameters> EXPORT_OPTIONS_CHECKBOX_SELECTED = new  BooleanValueField<>(
					"exportOptionsCheckBoxSelected", RankTrackerApplicationParameters.class );
	/**
	 * Property shows current step on boarding.
	 */
	private static final EnumerateValueField<RankTrackerApplicationParameters, RankTrackerOnBoardingStepBean>  ON_BOARDING_STEP =  new EnumerateValueField<>(
					"onBoardingStep", RankTrackerApplicationParameters.class, RankTrackerOnBoardingType.TYPE, null );

	/**
	 * Singleton instance
	 */
	private static	RankTrackerApplicationParameters	_instance = null;

	@Deprecated
	private static final BooleanValueField<RankTrackerApplicationParameters> NEW_REPORT_CREATED = new  BooleanValueField<>(
					"reportAdded", RankTrackerApplicationParameters.class );

	@Deprecated
	private static final BooleanValueField<RankTrackerApplicationParameters> NEW_REPORTS = new  BooleanValueField<>(
					"newReports", RankTrackerApplicationParameters.class );

	/**
	 * Obsolete property, cleared when the record is loaded.
	 */
	private static final RecordBeanField<RankTrackerApplicationParameters, WordtrackerSettings>	PROPERTY_WORDTRACKER_SETTINGS = (RecordBeanField) new ModifiableField(
					"wordtrackerSettings", RankTrackerApplicationParameters.class, WordtrackerSettings.class );

	/**
	 * Used when a record is loaded from a database; it seeds no values itself, so recordLoaded
	 * fills in whatever the stored record lacks.
	 */
	public RankTrackerApplicationParameters(Database database, long identifier,
											int expected) {
		super(DATABASE_FILE_NAME, database, identifier, expected);
	}

	/**
	 * Default constructor for parameters object,
	 */
	public RankTrackerApplicationParameters() {
		// Fresh parameters start with empty collector settings, an empty export template list and
		// onboarding at the START step.
		super(DATABASE_FILE_NAME);
		set(PROPERTY_KEYWORD_COLLECTORS_SETTINGS, new KeywordCollectorsSettings(this));
		set(PROPERTY_EXPORT_TEMPLATE_LIST, new ExportTemplatesList(this));
		set(ON_BOARDING_STEP, RankTrackerOnBoardingStepBean.START);
		// Captcha display is switched on by default for both rank checking and advanced search
		// queries.
		getSearchEngineHumanEmulationStrategy().setShowCaptchaForRankCheckingField(true);
		getSearchEngineHumanEmulationStrategy().setShowCaptchaAdvancedSearchQueries(true);
	}

	@Override
	public void recordLoaded() throws IOException {
		// The parent's load handling runs first; the steps below then fix up this class's own
		// fields.
		super.recordLoaded();

		// A record saved without collector settings gets a new empty bean, so
		// getKeywordCollectorsSettings returns non-null after loading.
		KeywordCollectorsSettings keywordCollectorsSettings = get( PROPERTY_KEYWORD_COLLECTORS_SETTINGS );
		if(keywordCollectorsSettings == null) {
			keywordCollectorsSettings = new KeywordCollectorsSettings(this);
			set(PROPERTY_KEYWORD_COLLECTORS_SETTINGS , keywordCollectorsSettings);
		}
		// The obsolete Wordtracker bean is only cleared when present, leaving records that never
		// had it untouched.
		WordtrackerSettings wordtrackerSettings = get(PROPERTY_WORDTRACKER_SETTINGS);
		if(wordtrackerSettings!=null) {
			set(PROPERTY_WORDTRACKER_SETTINGS, null);
		}
		if (get(PROPERTY_EXPORT_TEMPLATE_LIST) == null) {
			set(PROPERTY_EXPORT_TEMPLATE_LIST, new ExportTemplatesList(this));
		}
		set(NEW_REPORT_CREATED, null);
		set(NEW_REPORTS, null);

		// The saved onboarding step survives loading only while onboarding is RUNNING; in any
		// other state it is cleared to null.
		OnBoardingStateBean state = getOnBoardingState();
		if (state != OnBoardingStateBean.RUNNING) {
			set(ON_BOARDING_STEP, null);
		}

		ScheduledTaskSettingsList list = getScheduledTasksList();
		// One factory with an empty list is shared by every task migrated in the loop below.
		KeywordDataGroupPredefinedSettingsFactory predefinedSettingsProducer = new KeywordDataGroupPredefinedSettingsFactory(Collections.emptyList());
		for (ScheduledTaskSettingsBean taskSettingsBean : list.getList()) {
			// A task with the old "updateKEI" command becomes "updateKeywords" with only the SEO
			// and PPC analysis group selected, plus that group's predefined settings stored under
			// the group's id.
			if (taskSettingsBean.getCommand().equals("updateKEI")) {
				taskSettingsBean.setCommand("updateKeywords");
				taskSettingsBean.setCommandParameters(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(
						Collections.singletonList(KeywordDataGroup.SEO_AND_PPC_ANALYSIS)));
				taskSettingsBean.setCommandParameters(KeywordDataGroup.SEO_AND_PPC_ANALYSIS.getId(),
						SchedulerDataGroupUtil.serializedDataGroupSettings(
								predefinedSettingsProducer.createPredefinedSettings(KeywordDataGroup.SEO_AND_PPC_ANALYSIS)));
			} else if (taskSettingsBean.getCommand().equals("updateVisits")) {
				// Likewise "updateVisits" becomes "updateKeywords" limited to the organic traffic
				// group; tasks with any other command are left as they are.
				taskSettingsBean.setCommand("updateKeywords");
				taskSettingsBean.setCommandParameters(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(
						Collections.singletonList(KeywordDataGroup.ORGANIC_TRAFFIC)));
				taskSettingsBean.setCommandParameters(KeywordDataGroup.ORGANIC_TRAFFIC.getId(),
						SchedulerDataGroupUtil.serializedDataGroupSettings(
								predefinedSettingsProducer.createPredefinedSettings(KeywordDataGroup.ORGANIC_TRAFFIC)));
			}
		}
		// Passes "siteReport" to the parent's cleanup, which removes old report templates of that
		// kind together with the scheduled tasks assigned to them.
		removeOldReportTemplatesAndAssignedScheduledTasks(getReportApplicationData().getReportTemplatesList(), getScheduledTasksList(), "siteReport");
	}

	/**
	 * Returns singleton rank tracker application parameters instance.<br>
	 * Method loads information into parameters bean from application data file and put
	 * it into memory.
	 * @return instance of application parameters bean.
	 */
	public synchronized static RankTrackerApplicationParameters getInstance() {
		// If loading fails the error is only logged and null is returned; _instance stays null, so
		// the next call tries to load again.
		if (_instance == null)
			try {
				_instance = (RankTrackerApplicationParameters) ReportApplicationParameters
						.getInstance(new RankTrackerApplicationParametersClassMapper(),
								DATABASE_FILE_NAME,
								RankTrackerApplicationParameters.class);
			} catch (IOException	| InterruptedException e) {
				LOG.error("Loading of parameters file is failed", e);
			}
		return _instance;
	}

	public void checkReports() {
		boolean widgetReportAdded = get( WIDGET_REPORTS );
		// The flag is set before the templates are created, so later calls on the same record skip
		// creation.
		if ( !widgetReportAdded )
		{
			set( WIDGET_REPORTS, true );

			ReportTemplatesList reportTemplatesList = getReportApplicationData().getReportTemplatesList();
			int sizeBeforeFill = reportTemplatesList.size();
			createDefaultWidgetReportTemplates();
			int sizeAfterFill = reportTemplatesList.size();
			// With templates appended at the end, a list of 3 that gains 2 gives difference 2; the
			// loop moves index 3 to 0 and index 4 to 1, so the new templates lead and the old ones
			// shift to 2 through 4.
			int difference = sizeAfterFill - sizeBeforeFill;
			// move the newly created widget templates to the top of the list
			for (int i = 0; i < difference; i++)
				reportTemplatesList.move(sizeBeforeFill + i, i);
		}
	}

	private void createDefaultWidgetReportTemplates() {
		ReportTemplatesList reportTemplatesList = getReportApplicationData().getReportTemplatesList();
		new DefaultWidgetReports( this ).createDefaultReportTemplates( reportTemplatesList );
	}

	/**
	 * Get keyword collector settings stored in application data file
	 * @return instance of {@link KeywordCollectorsSettings} bean
	 */
	public KeywordCollectorsSettings getKeywordCollectorsSettings() {
		return get(PROPERTY_KEYWORD_COLLECTORS_SETTINGS);
	}

	/**
	 * Get export templates list stored in application data file
	 * @return instance of {@link ExportTemplatesList} bean
	 */
	public ExportTemplatesList getExportTemplatesList() {
		return get(PROPERTY_EXPORT_TEMPLATE_LIST);
	}

	public boolean isShowKeywordResearchArchiveKeywordsSampleData() {
		return get(SHOW_KEYWORD_RESEARCH_ARCHIVE_KEYWORDS_SAMPLE_DATA);
	}

	public void setShowKeywordResearchArchiveKeywordsSampleData(boolean showKeywordResearchArchiveKeywordsSampleData) {
		set(SHOW_KEYWORD_RESEARCH_ARCHIVE_KEYWORDS_SAMPLE_DATA, showKeywordResearchArchiveKeywordsSampleData);
	}

	public boolean isExportOptionsCheckBoxSelected() {
		// The stored flag is unboxed to a primitive boolean.
		return (boolean) get(EXPORT_OPTIONS_CHECKBOX_SELECTED);
	}

	public void setExportOptionsCheckBoxSelected(boolean isSelected) {
		set(EXPORT_OPTIONS_CHECKBOX_SELECTED, isSelected, true);
	}

	public RankTrackerOnBoardingStepBean getOnBoardingStep() {
		// Returns null after loading whenever onboarding was not running, since recordLoaded
		// clears the step.
		return get(ON_BOARDING_STEP);
	}

	public void setOnBoardingStep(RankTrackerOnBoardingStepBean step) {
		set(ON_BOARDING_STEP, step);
	}
}
