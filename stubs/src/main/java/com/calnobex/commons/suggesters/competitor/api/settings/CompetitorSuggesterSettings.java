package com.calnobex.commons.suggesters.competitor.api.settings;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;

/** Stand-in for the maker's framework: what the competitor suggestion sources are asked with; the maker's service behind them needs its token, which an unregistered licence can't get. */
public class CompetitorSuggesterSettings {
	private final TokenHolder spsTokenHolder;

	public CompetitorSuggesterSettings(DomainSuggesterSettings domainSuggesterSettings, TopicSuggesterSettings topicSuggesterSettings,
			ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder, TokenHolder blexTokenHolder) {
		this.spsTokenHolder = spsTokenHolder;
	}

	public TokenHolder getSpsTokenHolder() {
		return spsTokenHolder;
	}
}
