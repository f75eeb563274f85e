package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SearchEngineKeywordPositionsListMap;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;

import java.awt.FlowLayout;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Last page of the rank import: the date the imported ranks were checked. Finishing adds the new keywords (within
 * the licence's keyword limit) and writes the imported data and ranks into the project.
 */
public class ImportCSVChooseCheckDatePanelController extends WizardPanelController {
	private final JSpinner dateSpinner = new JSpinner(new SpinnerDateModel());

	@Override
	protected void initController() {
		getView().setLayout(new FlowLayout(FlowLayout.LEFT));
		getView().add(new LocalizedLabel(new RankTrackerImportStringKey("panel.import.checkDate")));
		getView().add(dateSpinner);
	}

	@Override
	protected void refreshData() {
		dateSpinner.setValue(new Date());
	}

	@Override
	protected void validate() throws ValidationException {
		KeywordsList keywordsList = getProject().getKeywords().getKeywordsList();
		int total = keywordsList.size();
		for (KeywordItem item : getDialog().getImportedRecords())
			if (keywordsList.getByQuery(item.query) == null)
				total++;
		RankTrackerLicenseType licenseType = (RankTrackerLicenseType) ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
		if (!licenseType.isAllowed(RankTrackerLicenseType.ADD_KEYWORDS, total)) {
			LicenseTypeUtils.showChangeLicenseMessage(licenseType, RankTrackerLicenseType.ADD_KEYWORDS, getParent(),
					RankTrackerLicenseType.ADD_KEYWORDS.getStringKey().createExtension(new StringKeyStorage.Fixed("_keywordsLimit", licenseType.getKeywordsLimit())), null, total);
			throw new LocalizedValidationException(null);
		}
	}

	@Override
	protected void collectData() {
		Date checkDate = (Date) dateSpinner.getValue();
		getDialog().setCheckDate(checkDate);
		RankTrackerProject project = getProject();
		KeywordsList keywordsList = project.getKeywords().getKeywordsList();
		ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
		TrackedKeywordService service = provider.getProjectService().getTrackedKeywordsService();
		for (KeywordItem item : getDialog().getImportedRecords()) {
			Keyword keyword = keywordsList.getByQuery(item.query);
			if (keyword == null)
				keyword = (Keyword) service.addKeyword(item.query);
			if (item.searchNumber != null)
				service.updateNumberOfSearches(keyword.getId(), SearchVolume.create(item.searchNumber));
			if (item.competition != null)
				service.updateCompetition(keyword.getId(), project.getCompetitionType(), item.competition);
			if (item.landingPage != null)
				service.setLandingPage(keyword.getId(), item.landingPage, project.getSearchLimit(), project.isIgnoreWWW());
			if (!StringUtil.isEmpty(item.group)) {
				KeywordGroupBean group = keywordsList.getKeywordGroup(item.group);
				keyword.setGroup(group != null ? group : new KeywordGroupBean(keywordsList, item.group));
			}
			if (!StringUtil.isEmpty(item.tags)) {
				List<String> tags = keyword.getTags();
				tags.addAll(StringUtil.splitTagsLine(item.tags));
				keyword.setTags(tags);
			}
			if (item.notes != null)
				keyword.setNotes(item.notes);
			SearchEngineKeywordPositionsListMap positionsMap = keyword.getSearchEngineKeywordPositionMap();
			for (SearchEngineType type : item.ranks.keySet()) {
				if (item.ranks.get(type) == null)
					continue;
				KeywordPositionsList positions = positionsMap.get(type);
				if (positions == null) {
					positions = new KeywordPositionsList(positionsMap);
					positionsMap.put(type, positions);
				}
				positions.addPosition(Collections.singletonList(PositionResult.ranked(checkDate, item.ranks.get(type), item.urls.get(type), null)));
				int index = positions.size() - 1;
				while (index > 0 && positions.get(index - 1).getCheckDate().after(checkDate))
					index--;
				positions.add(index, positions.remove(positions.size() - 1));
			}
		}
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerImportStringKey("panel.import.chooseCheckDate"));
	}

	private ImportRanksCSVWizardDialogController getDialog() {
		return getNotNullProvider(ImportRanksCSVWizardDialogController.class);
	}

	private RankTrackerProject getProject() {
		ProjectInfoProvider<RankTrackerProject> provider = getNotNullProvider(ProjectInfoProvider.class);
		return provider.getProject();
	}
}
