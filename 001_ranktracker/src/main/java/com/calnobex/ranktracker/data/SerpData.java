package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.Position;

/** A page of the analysed SERP at its position, with the metrics the correlation charts set against it. */
public class SerpData {
	private final SerpAnalysisResult result;
	private final Position position;

	public SerpData(SerpAnalysisResult result, Position position) {
		this.result = result;
		this.position = position;
	}

	public UnicodeURL getPage() {
		return result.getPage();
	}

	public Position getPosition() {
		return position;
	}

	public Long getTraffic() {
		return result.getTraffic();
	}

	public Long getKeywords() {
		return result.getKeywordCount();
	}

	public Integer getBacklinksToPage() {
		return result.getBacklinksToPage();
	}

	public Integer getBacklinksToDomain() {
		return result.getBacklinksToDomain();
	}

	public Integer getPageInLinkRank() {
		return result.getPageInLinkRank();
	}

	public Integer getDomainInLinkRank() {
		return result.getDomainInLinkRank();
	}

	/** Not measured here: no page speed source feeds the analysis. */
	public Float getPerformanceScore() {
		return null;
	}

	/** Not measured per page. */
	public Double getDifficultyScore() {
		return null;
	}
}
