/*
 * Fetches one search results page from a remote SERP service for a single keyword, engine and
 * check date, and converts it into the application's SearchResult list. The constructor only
 * stores its inputs. execute builds a client over the given page reader and token holder, requests
 * the page, and replaces searchResults with the converted list. Callers read getSearchResults
 * after the operation has run; before that it returns an empty list. Each remote result becomes
 * one SearchResult that holds its parseable URLs and a mapped result type.
 */
package com.calnobex.ranktracker.modules.serp;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResult;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.belprime.sps.serp.client.SerpClient;
import com.belprime.sps.serp.client.impl.SerpClientImpl;
import com.belprime.sps.serp.web.api.result.Result;
import com.belprime.sps.serp.web.api.result.ResultType;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GetSerpOperation extends IndeterminateOperation {

    private final TokenHolder spsTokenHolder;
    private final String keyword;
    private final SearchEngineType searchEngineType;
    private final Date checkDate;
    private final ServerRequestInfo serverRequestInfo;
    private final PageReader pageReader;

    /**
     * Starts as an empty list so callers get an empty list rather than null before execute runs.
     * execute replaces the reference instead of adding to it.
     */
    private List<SearchResult> searchResults = new ArrayList<>();

    public GetSerpOperation(PageReader pageReader,
                            ServerRequestInfo serverRequestInfo,
                            TokenHolder spsTokenHolder,
                            String keyword,
                            SearchEngineType searchEngineType,
                            Date checkDate) {
        super(IStringKey.EMPTY);

        this.pageReader = pageReader;
        this.serverRequestInfo = serverRequestInfo;
        this.spsTokenHolder = spsTokenHolder;
        this.keyword = keyword;
        this.searchEngineType = searchEngineType;
        this.checkDate = checkDate;
    }

    @Override
    protected void execute() throws IOException, InterruptedException {
        SerpClient serpClient = createSerpClient(pageReader, serverRequestInfo, spsTokenHolder);

        // The service identifies the engine by the type of its major type plus its country id. The
        // check date is converted to a LocalDate, so only the day reaches the request.
        List<Result> results = serpClient.getSerp(keyword,
                searchEngineType.getMajorType().getMajorType().getType(),
                searchEngineType.getCountryId(),
                DateUtil.toLocalDate(checkDate)
        );

        searchResults = toSearchResults(results);
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    @NotNull
    private List<SearchResult> toSearchResults(List<Result> results) {
        // Results map one to one and keep their order, so a page of three remote results gives
        // three SearchResults in the same order.
        return results.stream().map(result -> new SearchResult(
                getUrls(result.getUrls()),
                getSearchResultType(result.getType())
        )).collect(Collectors.toList());
    }

    /**
     * When the registration key is empty, the client is built from the personal ID alone;
     * otherwise it is built from the registration name and key pair. Both variants share the HTTP
     * client that wraps the page reader and the wrapped token holder.
     */
    private static SerpClient createSerpClient(PageReader pageReader, ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder) {
        String regName = serverRequestInfo.getRegName();
        String regKey = serverRequestInfo.getRegKey();

        PageReaderHttpClient pageReaderHttpClient = new PageReaderHttpClient(pageReader);

        SerpClientImpl.Builder builder = new SerpClientImpl.Builder()
                .setHttpClient(pageReaderHttpClient)
                .setTokenHolder(new SpsTokenHolder(spsTokenHolder));

        return StringUtil.isEmpty(regKey) ?
                builder.build(serverRequestInfo.getPersonalID()) :
                builder.build(regName, regKey);
    }

    /**
     * A malformed URL is dropped instead of failing the whole result. For example, two valid URLs
     * and one malformed one give an array of length two, in their original order.
     */
    private static UnicodeURL[] getUrls(List<String> urls) {
        return urls.stream()
                .map(GetSerpOperation::getUrlOrNull)
                .filter(Objects::nonNull)
                .toArray(UnicodeURL[]::new);
    }

    /**
     * Returns null on MalformedURLException so that getUrls can filter the entry out.
     */
    private static UnicodeURL getUrlOrNull(String url) {
        try {
            return UnicodeURLFactory.getInstance().createUnicodeURL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Maps each remote type to the local constant of the same name. A null type stays null, so the
     * result carries no special type. Any remote type not listed throws IllegalArgumentException,
     * which ends the conversion of the whole page.
     */
    private static SearchResultType getSearchResultType(@Nullable ResultType resultType) {
        if (resultType == null) {
            return null;
        }

        switch (resultType) {
            case FEATURED_SNIPPET:
                return SearchResultType.FEATURED_SNIPPET;
            case LOCAL_PACK:
                return SearchResultType.LOCAL_PACK;
            case IMAGES:
                return SearchResultType.IMAGES;
            case NEWS:
                return SearchResultType.NEWS;
            case VIDEOS:
                return SearchResultType.VIDEOS;
            case VIDEOS_NOT_UNIVERSAL:
                return SearchResultType.VIDEOS_NOT_UNIVERSAL;
            case SITE_LINKS:
                return SearchResultType.SITE_LINKS;
            case THUMBNAIL:
                return SearchResultType.THUMBNAIL;
            case REVIEWS:
                return SearchResultType.REVIEWS;
            case TWEET_BOX:
                return SearchResultType.TWEET_BOX;
            case KNOWLEDGE_PANEL:
                return SearchResultType.KNOWLEDGE_PANEL;
            case PEOPLE_ALSO_ASK:
                return SearchResultType.PEOPLE_ALSO_ASK;
            case ANSWERS:
                return SearchResultType.ANSWERS;
            case ADS_TOP:
                return SearchResultType.ADS_TOP;
            case ADS_BOTTOM:
                return SearchResultType.ADS_BOTTOM;
            case SHOPPING:
                return SearchResultType.SHOPPING;
            default:
                throw new IllegalArgumentException("Unsupported search result type " + resultType);
        }
    }
}
