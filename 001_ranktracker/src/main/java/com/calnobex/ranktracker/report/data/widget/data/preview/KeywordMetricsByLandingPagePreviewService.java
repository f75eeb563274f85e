/*
 * Supplies the keywords-by-landing-page widget with a fixed sample: two landing pages, each with
 * one preview keyword in its own group, built from a string table filled once at class load. The
 * static block must run to completion before any method is used, because getKeywords reads that
 * table and compares pages by identity against the two constants the block creates. Expected
 * visits and the positions limit are zero, and ranks compare against the current measurement.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.CompareAgainst;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByLandingPageWidgetService;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

public class KeywordMetricsByLandingPagePreviewService extends KeywordsWidgetPreviewService implements KeywordMetricsByLandingPageWidgetService {
    /**
     * Both pages are created only in the last step of the static block, after STRINGS is set.
     * getKeywords matches pages by reference against these two, so an equal-looking page instance
     * from elsewhere is rejected.
     */
    private static final ILandingPage FIRST_LANDING_PAGE;
    private static final ILandingPage SECOND_LANDING_PAGE;
    /**
     * Five slots filled in order 0 to 4 by the static block. Slots 0 and 1 are keyword queries,
     * slots 3 and 4 are group names, and slot 2 is the prefix of the error message for an unknown
     * page.
     */
    private static final String[] STRINGS;

    // decodes the string table, then creates the sample landing pages
    static {
        String[] decoded = new String[5];
        int index = 0;
        String encoded = "";
        int step = -1;
        // Each pass of the outer loop produces one string. Step starts at -1, so the default case
        // fills slot 0 first, then steps 0, 1, 2 and 3 fill slots 1 to 4, and step 3 ends the
        // loop.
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
                        // Each char is combined by XOR with one of five keys chosen by its
                        // position modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 12;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 88;
                                break;
                            case 3:
                                key = 116;
                                break;
                            default:
                                key = 65;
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
                // Once the position reaches the end of the buffer, the whole buffer becomes the
                // string for the current slot; interning makes equal strings share one instance.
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
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            STRINGS = decoded;
                            // The sample pages are built here, after STRINGS is assigned, so they
                            // exist only once the whole table is complete.
                            FIRST_LANDING_PAGE = new FirstLandingPagePreview();
                            SECOND_LANDING_PAGE = new SecondLandingPagePreview();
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

    @Override
    public List<ILandingPage> getLandingPages() {
        // Builds a new fixed-size list on each call, always with the first page and then the
        // second.
        return Arrays.asList(FIRST_LANDING_PAGE, SECOND_LANDING_PAGE);
    }

    @Override
    public Long getExpectedVisits(ILandingPage landingPage) {
        // Zero for every page, including pages not returned by getLandingPages.
        return 0L;
    }


    @Override
    public List<? extends IKeywordRank> getKeywords(ILandingPage landingPage) {
        // Reference comparison rather than equals: only the two constants match.
        if (landingPage == FIRST_LANDING_PAGE) {
            // Each call returns a new keyword with its group already set; its landing page is left
            // unset, so getLandingPage on it returns null.
            KeywordRankPreview p = new KeywordRankPreview(STRINGS[0]);
            p.setGroup(new KeywordGroup(STRINGS[4]));
            return Arrays.asList(p);
        } else if (landingPage == SECOND_LANDING_PAGE) {
            KeywordRankPreview p = new KeywordRankPreview(STRINGS[1]);
            p.setGroup(new KeywordGroup(STRINGS[3]));
            return Arrays.asList(p);
        } else {
            // Any other page, including null, fails here; the message joins slot 2 with the page's
            // string form.
            throw new IllegalArgumentException(STRINGS[2] + landingPage);
        }
    }

    @Override
    public ICompareAgainst getCompareAgainst() {
        return CompareAgainst.CURRENT_MEASUREMENT;
    }

    @Override
    public int getPositionsLimit() {
        // Zero here, while the summary preview returns 100.
        return 0;
    }

    /** The first sample landing page. */
    private static class FirstLandingPagePreview implements ILandingPage {
        /**
         * Page number used to build the URL. The subclass overrides it, so both pages share
         * getUrl.
         */
        int page() {
            return 1;
        }

        @Override
        public UnicodeURL getUrl() {
            try {
                // A new UnicodeURL is built on every call, with the number appended to the fixed
                // base, so the second page's URL differs only in its final digit. The checked
                // exception is rewrapped as unchecked rather than declared.
                return new UnicodeURL("http://www.example.com/page" + page());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The second sample landing page. */
    private static class SecondLandingPagePreview extends FirstLandingPagePreview {
        /**
         * Only the number changes; the URL building is inherited.
         */
        @Override
        int page() {
            return 2;
        }
    }
}
