package com.calnobex.commons.application.modules.categorize.carrot;

/** Stand-in for the maker's framework: the categorizer used for suggested keywords; groups with Lingo. */
public class CompositeCategorizeService extends LingoCategorizeService {

	public CompositeCategorizeService(LexicalSimilarity lexicalSimilarity) {
		super(lexicalSimilarity);
	}
}
