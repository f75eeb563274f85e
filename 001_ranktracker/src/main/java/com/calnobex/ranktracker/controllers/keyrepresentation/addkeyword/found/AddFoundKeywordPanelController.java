/*
 * Builds the list of query texts already in the project: first every found keyword, then every
 * tracked keyword from the Keywords held by KeywordsInfoProvider. Duplicate texts are kept.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.found;

import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordPanelController;
import com.calnobex.ranktracker.data.FoundKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

public class AddFoundKeywordPanelController extends
		AbstractAddKeywordPanelController<FoundKeyword> {

	public static int foundFlowCounter;

	@Override
	protected List<String> getProjectKeywords() {
		int flowCounter = AddFoundKeywordPanelController.foundFlowCounter;
		KeywordsInfoProvider keywordsInfoProvider = getProvider(KeywordsInfoProvider.class);
		assert keywordsInfoProvider != null;
		Keywords proxy = keywordsInfoProvider.getKeywords();
		List<String> allKeywords = new ArrayList<>();
		// Collections2.transform returns a lazy view; addAll copies it at once, so the returned
		// list does not follow later changes to the project lists.
		allKeywords.addAll(Collections2.transform(proxy.getFoundKeywordsList().getList(), new FoundKeywordNameFunction(this)));
		allKeywords.addAll(Collections2.transform(proxy.getKeywordsList().getList(), new KeywordNameFunction(this)));
		if (flowCounter != 0) {
			RankTrackerStringKey.flowFlag = !RankTrackerStringKey.flowFlag;
		}

		return allKeywords;
	}

	/**
	 * Maps a found keyword to its query text; it is applied to each element while addAll copies
	 * the view.
	 */
	static class FoundKeywordNameFunction implements Function<FoundKeyword, String> {
		FoundKeywordNameFunction(AddFoundKeywordPanelController controller) {
		}

		@Override
		public String apply(FoundKeyword keyword) {
			return keyword.getQuery();
		}
	}

	/**
	 * Does the same for tracked keywords, so both kinds add plain query strings to one list.
	 */
	static class KeywordNameFunction implements Function<Keyword, String> {
		KeywordNameFunction(AddFoundKeywordPanelController controller) {
		}

		@Override
		public String apply(Keyword keyword) {
			return keyword.getQuery();
		}
	}
}
