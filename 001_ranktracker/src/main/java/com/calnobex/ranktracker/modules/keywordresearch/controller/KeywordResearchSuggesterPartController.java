/*
 * Base for the input part of one suggester type. Subclasses supply validation, data collection and
 * the start of the search. The base supplies URL helpers and getters for the shared objects they
 * need. Each getter looks up its provider through getNotNullProvider on every call and caches
 * nothing, so the result always reflects the current suggester type, research type and project.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * Input part of one suggester type, shown in the suggester card. The suggester panel validates,
 * collects and starts the search through it.
 */
public abstract class KeywordResearchSuggesterPartController extends PanelController {

    /**
     * Throws to block the search when the part's input is not usable.
     */
    protected abstract void validateSettings() throws ValidationException;

    protected abstract void collect();

    protected abstract void startSearchTask();

    protected final boolean isValidUrl(String text) {
        // Checks the text against the URL pattern that allows a missing protocol.
        return RegPatternUtil.isValidRegEx(RegPatternUtil.URL_REGEX_OPTIONAL_PROTOCOL, text);
    }

    @Nullable
    protected UnicodeURL buildUrl(String text) {
        try {
            return UnicodeURLUtil.getURLHttp(text);
        } catch (MalformedURLException ignore) {
            return null;
        }
    }

    protected String buildUrlStrByScopeType(UnicodeURL url, ScopeType scopeType) {
        // URL and PREFIX scopes keep the full URL string. Any other scope, including null, takes
        // the shortened form with the protocol, trailing slash and www removed.
        if (scopeType == ScopeType.URL || scopeType == ScopeType.PREFIX) {
            return url.toUnicodeString();
        }
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url.toUnicodeString()));
    }

    protected String buildUrlStrByScopeType(String url, ScopeType scopeType) {
        UnicodeURL u = buildUrl(url);
        // Text that can't be parsed as a URL is returned unchanged, not as null.
        return u != null ? buildUrlStrByScopeType(u, scopeType) : url;
    }

    /**
     * Tracked keywords plus found suggestions, without duplicates.
     */
    protected List<String> getSuggestionKeywordsList() {
        // Tracked keyword queries go into a set first, so a query that is also a found suggestion
        // appears only once. Matching uses String equality, so case matters: "Shoes" and "shoes"
        // both stay. The returned list follows set iteration order, which is not guaranteed.
        Set<String> keywords = getProjectService().getTrackedKeywordsService().getKeywords().stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toSet());
        keywords.addAll(getProjectService().getFoundSuggestedKeywordService().getAllKeywords().stream()
                .map(FoundSuggestedKeyword::getKeyword)
                .collect(Collectors.toList()));
        return new ArrayList<>(keywords);
    }

    protected KeywordCollectorType getKeywordCollectorType() {
        return getProjectService().getKeywordCollectorService().getKeywordCollectorType();
    }

    protected KeywordSuggestorType getKeywordSuggesterType() {
        return getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType();
    }

    protected KeywordResearchType getKeywordResearchType() {
        return getNotNullProvider(KeywordResearchTypeProvider.class).getKeywordResearchType();
    }

    protected SuggestedKeywordsProvider getSuggestedKeywordsProvider() {
        return getNotNullProvider(SuggestedKeywordsProvider.class);
    }

    protected SuggestedKeywordsListConsumerProvider getSuggestedKeywordsListConsumerProvider() {
        return getNotNullProvider(SuggestedKeywordsListConsumerProvider.class);
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        return getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
    }

    protected RankTrackerProjectService getProjectService() {
        // The provider is looked up by its raw class, so its generic type is not checked here; the
        // provider found must hold a RankTrackerProjectService.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
