/*
 * Runs the grouping operation over seven queries, one of them a duplicate, with a Lingo
 * categorizer at LOW lexical similarity; each query serves as its own text and each result is
 * stored in a map by query. The shoe queries must share one group and the hat queries another,
 * with the two groups different.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class CategorizeGroupedKeywordsOperationTest {

	@Test
	void keywordsOfOneThemeShareAGroup() throws Exception {
		List<String> keywords = List.of("red shoes", "blue shoes", "running shoes for men", "straw sun hat", "winter wool hat", "baseball hat cap", "red shoes");
		Map<String, String> groups = new HashMap<>();
		new CategorizeGroupedKeywordsOperation<>(new LingoCategorizeService(LexicalSimilarity.LOW), keywords, k -> k, groups::put).execute();
		assertEquals(groups.get("red shoes"), groups.get("blue shoes"));
		assertEquals(groups.get("straw sun hat"), groups.get("winter wool hat"));
		assertNotNull(groups.get("red shoes"));
		assertNotEquals(groups.get("red shoes"), groups.get("straw sun hat"));
	}
}
