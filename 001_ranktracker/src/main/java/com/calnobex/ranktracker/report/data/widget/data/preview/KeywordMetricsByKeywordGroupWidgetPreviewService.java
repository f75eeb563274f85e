/*
 * Supplies fixed sample data for previewing the keyword-metrics-by-group widget. It offers two
 * static groups with one sample keyword rank each, zero search volume, a positions limit of zero,
 * and comparison against the current measurement. getKeywords recognises groups only by object
 * identity, so it works only with the instances that getKeywordGroups returns.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByKeywordGroupWidgetService;

import java.util.Arrays;
import java.util.List;

public class KeywordMetricsByKeywordGroupWidgetPreviewService extends KeywordsWidgetPreviewService implements
        KeywordMetricsByKeywordGroupWidgetService {

    private static final String[] strings;

    private static final IKeywordGroup firstGroup;
    private static final IKeywordGroup secondGroup;

    static {
        // The labels are decoded before the groups are built, because FirstGroupRankPreview reads
        // strings[1] in its field initializer.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
        firstGroup = new FirstGroupRankPreview();
        secondGroup = new SecondGroupRankPreview();
    }

    /**
     * Decodes a string constant by XOR with a repeating five-value mask.
     */
    private static String decode(String encoded) {
        // Uses the same XOR scheme as the other decode helpers but with its own masks; for
        // example, index 3 takes 51.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 51;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public List<IKeywordGroup> getKeywordGroups() {
        // Each call returns a new list that holds the same two shared group instances.
        return Arrays.asList(firstGroup, secondGroup);
    }

    @Override
    public Long getSearchVolume(IKeywordGroup keywordGroup) {
        return 0L;
    }

    @Override
    public List<IKeywordRank> getKeywords(IKeywordGroup keywordGroup) {
        // This is a reference comparison, so a different object with an equal name falls through
        // to the exception.
        if (keywordGroup == firstGroup) {
            KeywordRankPreview keywordRank = new KeywordRankPreview(strings[2]);
            // A new KeywordGroup carrying the first group's label is attached, not firstGroup
            // itself.
            keywordRank.setGroup(new KeywordGroup(strings[1]));
            return Arrays.asList(new IKeywordRank[]{keywordRank});
        } else if (keywordGroup == secondGroup) {
            KeywordRankPreview keywordRank = new KeywordRankPreview(strings[4]);
            keywordRank.setGroup(new KeywordGroup(strings[0]));
            return Arrays.asList(new IKeywordRank[]{keywordRank});
        }
        // Any other group, null included, is rejected with its string form appended to the
        // message.
        throw new IllegalArgumentException(strings[3] + keywordGroup);
    }

    @Override
    public ICompareAgainst getCompareAgainst() {
        return ICompareAgainst.CURRENT_MEASUREMENT;
    }

    @Override
    public int getPositionsLimit() {
        return 0;
    }

    /** The first sample group. */
    private static class FirstGroupRankPreview implements IKeywordGroup {
        /**
         * Because both groups are static, a setName call renames them for every instance of the
         * service.
         */
        private String name = strings[1];

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }
    }

    /** The second sample group. */
    private static class SecondGroupRankPreview extends FirstGroupRankPreview {
        SecondGroupRankPreview() {
            // This runs after the inherited initializer has set strings[1], so the second group
            // ends up named strings[0].
            setName(strings[0]);
        }
    }
}
