/*
 * Narrows the list to keywords with no group that are not in the excluded list, then categorizes
 * them by query with a Lingo service at LOW lexical similarity.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.ranktracker.data.IKeyword;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/** Sorts the keywords that have no group (except the excluded ones) into groups by their text. */
public class CategorizeKeywordsOperation<K extends IKeyword> extends CategorizeGroupedKeywordsOperation<K> {

	public CategorizeKeywordsOperation(List<K> keywords, List<? extends K> excluded, BiConsumer<K, String> groupConsumer) {
		// The filter runs once here, so keywords grouped or excluded later still stay in the list.
		super(new LingoCategorizeService(LexicalSimilarity.LOW), keywords.stream().filter(k -> k.getGroup() == null && !excluded.contains(k)).collect(Collectors.toList()),
				IKeyword::getQuery, groupConsumer);
	}
}
