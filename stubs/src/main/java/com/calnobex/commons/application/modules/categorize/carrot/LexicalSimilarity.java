package com.calnobex.commons.application.modules.categorize.carrot;

/** Stand-in for the maker's framework: how alike keywords must be to fall into one group. */
public enum LexicalSimilarity {
	LOW, MEDIUM, HIGH
}
