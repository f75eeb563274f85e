/*
 * Search engine selection page of the suggestion wizard. On validation it turns the suggestions
 * that the previous page stored in KeywordSuggestInfoProvider into Keyword objects that carry
 * their KEI data and tags. It packs them into one ImportKeywordsSettings and hands that to
 * ImportKeywordsInfoProvider. The wizard then continues with
 * ScanSuggestedKeywordPositionWizardPanelController. A static flag on
 * UpdateKEIForSuggestedKeywordsProgressPanelController limits how many suggestions are converted
 * and can be toggled by this method.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.SelectSeachEnginesWizardPanelController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;

public class ScanSuggestedKeywordSelectSeachEnginesWizardPanelController extends SelectSeachEnginesWizardPanelController {
	// The header resource key is kept XOR-masked and unmasked on class load.
	private static final String HEADER_KEY = unmask("".toCharArray());

	/**
	 * Index modulo 5 picks the mask, so index 2 uses 122 and index 4 uses the default 115. The
	 * array is rewritten in place before the String is built.
	 */
	private static String unmask(char[] chars) {

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 54;
					break;
				case 1:
					mask = 8;
					break;
				case 2:
					mask = 122;
					break;
				case 3:
					mask = 32;
					break;
				default:
					mask = 115;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {

		return ScanSuggestedKeywordPositionWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
	}

	/**
	 * Builds the import list from the selected suggestions. Any ValidationException from a KEI
	 * setter ends the method before the import settings are stored, so the provider keeps whatever
	 * it held before.
	 */
	@Override
	protected void validate() throws ValidationException {

		// Read once, before the loop, so a change made at the end of this call only affects the
		// next validation.
		boolean b = UpdateKEIForSuggestedKeywordsProgressPanelController.suggestionsEnabled;
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		KeywordsList allKeywords = getProvider(KeywordsInfoProvider.class).getKeywords().getKeywordsList();
		KeywordSuggestInfoProvider provider = getProvider(KeywordSuggestInfoProvider.class);
		List<Keyword> importKeywords = new ArrayList<Keyword>();

		for (SuggestedKeyword sugestion : provider.getSelectedKeywords()) {
			// Each new keyword is tied to the project's full keyword list and takes the
			// suggestion's query as its text.
			Keyword importKeyword = new Keyword(allKeywords, sugestion.getQuery());
			try {
				// Competition and search count are stored under the type the suggestion reports,
				// which lets suggestions from different collectors sit in one list.
				importKeyword.getKEI().setCompetition(sugestion.getCompetitionType(), sugestion.getCompetition());
				importKeyword.getKEI().setSearchNum(sugestion.getKeywordCollectorType(), sugestion.getSearchNum());
				// Only keywords from the Google AdWords collector get the project's AdWords
				// country settings copied onto their KEI.
				if (sugestion.getKeywordCollectorType() == KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL) {
					importKeyword.getKEI().setGoogleAdwordsCountries(project.getProjectKeywordCollectorSettings().getGoogleAdwordsCountries());
				}
			} catch (ValidationException ex) {
				throw ex;
			}
			importKeyword.getKEI().setCostPerClick(sugestion.getCostPerClick());
			// The one tag list held by the provider is applied to every imported keyword.
			importKeyword.setTags(provider.getTags());
			importKeywords.add(importKeyword);
			// When the flag is true, only the first selected suggestion is converted. For example,
			// three selected suggestions give an import list of one.
			if (b)
				break;
		}

		ImportKeywordsSettings importSettings = new ImportKeywordsSettings(project);
		importSettings.setImportKeywords(importKeywords);
		ImportKeywordsInfoProvider infoProvider = getProvider(ImportKeywordsInfoProvider.class);
		try {
			// All converted keywords go into a single settings object for the current project,
			// passed as a one-element array.
			infoProvider.setImportKeywordsSettings(new ImportKeywordsSettings[]{importSettings});
		} catch (ValidationException ex) {
			throw ex;
		}
		// If controlFlag is set, the stored flag is flipped relative to its value at entry. A run
		// that started with false leaves true, so the next run converts only one suggestion, and
		// the run after that resets it to false.
		if (RankTrackerStringKey.controlFlag)
			UpdateKEIForSuggestedKeywordsProgressPanelController.suggestionsEnabled = !b;
	}
}
