package com.calnobex.commons.suggesters.keyword.api.data;

import com.calnobex.commons.util.Percent;

/** Stand-in for the maker's framework: a term of the top pages for a keyword, with the share of them using it and its TF-IDF on those. */
public class TfIdfSuggestedKeyword extends SuggestedKeyword {
	private final Percent competitors;
	private final double minTfIdf;
	private final double avgTfIdf;
	private final double maxTfIdf;

	public TfIdfSuggestedKeyword(String keyword, Percent competitors, double minTfIdf, double avgTfIdf, double maxTfIdf) {
		super(keyword);
		this.competitors = competitors;
		this.minTfIdf = minTfIdf;
		this.avgTfIdf = avgTfIdf;
		this.maxTfIdf = maxTfIdf;
	}

	public Percent getCompetitors() {
		return competitors;
	}

	public double getMinTfIdf() {
		return minTfIdf;
	}

	public double getAvgTfIdf() {
		return avgTfIdf;
	}

	public double getMaxTfIdf() {
		return maxTfIdf;
	}
}
