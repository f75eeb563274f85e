/*
 * A sample keyword for preview widgets that keeps a query, an optional group and an optional
 * landing page, and answers every rank and metric question with fixed values. Most position
 * queries return a new fake position at rank 1 with no URL, but the overload taking both a
 * competitor and a comparison returns null, so its callers must handle null. Tags and notes come
 * from a string table filled when the class loads. setTags keeps nothing, so getTags always
 * returns the same two entries.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.io.searchengine.keyword.collectors.data.AdwordsCompetition;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class KeywordRankPreview implements IKeywordRank {
    /**
     * The text given to the constructor, returned unchanged by getQuery.
     */
    private String query;
    /**
     * Null until setGroup is called.
     */
    private IKeywordGroup keywordGroup;
    /**
     * Null until setLandingPage is called; KeywordMetricsByLandingPagePreviewService never calls
     * it.
     */
    private ILandingPage landingPage;
    /**
     * Three slots: slot 0 is the notes text, and slots 2 and 1 are the tags, in that order.
     */
    private static final String STRINGS[];

    // decodes the string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int step = -1;
        // Step starts at -1, so the default case fills slot 0 and step 0 fills slot 1. Step 1
        // fills slot 2, assigns STRINGS and leaves the loop.
        outer:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int workPos = pos;
                    while (true) {
                        char ch = work[workPos];
                        int key;
                        // Each char is XORed with one of five keys picked by its position modulo
                        // 5.
                        switch (pos % 5) {
                            case 0:
                                key = 20;
                                break;
                            case 1:
                                key = 88;
                                break;
                            case 2:
                                key = 85;
                                break;
                            case 3:
                                key = 32;
                                break;
                            default:
                                key = 119;
                                break;
                        }
                        work[workPos] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        workPos = limit;
                    }
                    phase = 1;
                    continue;
                }
                // When the whole buffer has been processed, it becomes the current slot's interned
                // string.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    /**
     * The keyword is not checked; null is stored as is.
     */
    public KeywordRankPreview(String keyword) {
        this.query = keyword;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public IKeywordPosition getPosition(SearchEngineType searchEngineType) {
        // Each call builds a new position, so two calls never return the same object; the engine
        // argument is not read.
        return new FakeKeywordPosition(null);
    }

    @Override
    public IKeywordPosition getPosition(SearchEngineType searchEngineType, UnicodeURL compareURL) {
        return new FakeKeywordPosition(null);
    }

    @Override
    public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor) {
        return new FakeKeywordPosition(null);
    }

    @Override
    public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompareAgainst against) {
        return new FakeKeywordPosition(null);
    }

    @Override
    public IKeywordPosition getPosition(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
        // Unlike the other position overloads, this one returns null.
        return null;
    }

    @Override
    public TopDelta getTopDelta(SearchEngineType searchEngineType, ICompetitor competitor, ICompareAgainst compareAgainst) {
        // Both TopDelta values are zero whatever the arguments.
        return new TopDelta(0, 0);
    }

    @Override
    public ValueDifference getVisibilityValueDifference(ICompareAgainst compareAgainst) {
        // A difference with both values zero, whatever comparison is asked for.
        return new ValueDifference(0, 0);
    }

    @Override
    public int getVisits() {
        return 0;
    }

    @Override
    public Long getCalculatedVisits() {
        // A boxed zero, never null.
        return Long.valueOf(0);
    }

    @Override
    public double getReach() {
        return 0;
    }

    @Override
    public double getBounceRate() {
        return 0;
    }

    /**
     * Zero difficulty for every engine, boxed and never null.
     */
    @Override
    public Double getDifficulty(SearchEngineType searchEngineType) {
        return 0.0;
    }

    @Override
    public CompetitionType getCompetitionType() {
        // Always reports Google AdWords as the competition source.
        return CompetitionType.GOOGLE_ADWORDS;
    }

    @Override
    public ILandingPage getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(ILandingPage landingPage) {
        this.landingPage = landingPage;
    }

    @Override
    public IKeywordGroup getKeywordGroup() {
        return keywordGroup;
    }

    public void setGroup(IKeywordGroup keywordGroup) {
        this.keywordGroup = keywordGroup;
    }

    @Override
    public double getKEI() {
        return 0.0;
    }

    @Override
    public long getSearchVolume() {
        return 0;
    }

    @Override
    public double getCompetition() {
        // Uses the lower bound of the LOW AdWords competition band, so the sample reads as low
        // competition.
        return AdwordsCompetition.LOW.getMinRange();
    }

    @Override
    public long getExpectedVisits() {
        return 0;
    }

    @Override
    public int getExpectedClicks() {
        return 0;
    }

    @Override
    public double getCostPerClick() {
        return 0;
    }

    @Override
    public double getEstimatedPPC() {
        return 0;
    }

    /**
     * Ignores the given tags and stores nothing, so getTags is unaffected.
     */
    @Override
    public void setTags(List<String> tags) {
    }

    @Override
    public List<String> getTags() {
        // A new fixed-size list on each call: slot 2 first, then slot 1.
        return Arrays.asList(new String[]{STRINGS[2], STRINGS[1]});
    }

    public String getTagsString() {
        // Returns null rather than joining getTags, so callers must not assume a string.
        return null;
    }

    @Override
    public String getNotes() {
        // The same interned string on every call.
        return STRINGS[0];
    }

    /** A sample rank: first, checked now. */
    private static class FakeKeywordPosition implements IKeywordPosition {
        /**
         * The URL passed in. Every creator in this file passes null, so getUrl returns null for
         * all samples.
         */
        private final UnicodeURL url;

        FakeKeywordPosition(UnicodeURL url) {
            this.url = url;
        }

        @Override
        public UnicodeURL getUrl() {
            return url;
        }

        @Override
        public Date getCheckDate() {
            // A new Date on each call, so the check time is the moment of the call.
            return new Date();
        }

        @Override
        public int getPosition() {
            // Rank 1 with sub-position 0 for every sample.
            return 1;
        }

        @Override
        public int getSubPosition() {
            return 0;
        }

        @Override
        public SearchResultType getSearchResultType() {
            // No result type: callers get null.
            return null;
        }
    }
}
