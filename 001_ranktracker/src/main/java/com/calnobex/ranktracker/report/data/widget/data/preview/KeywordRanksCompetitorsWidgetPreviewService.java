/*
 * Preview service for the competitor keyword-ranks widget. It builds on
 * KeywordsWidgetPreviewService and adds a project short name, a zero positions limit and
 * comparison against the current measurement. The name is computed once in the static block at
 * class load and returned unchanged afterwards.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksCompetitorsWidgetService;

public class KeywordRanksCompetitorsWidgetPreviewService extends KeywordsWidgetPreviewService implements KeywordRanksCompetitorsWidgetService {
    /**
     * Assigned once in the static block, which sits after the methods but still runs when the
     * class initialises, before any instance method can return it.
     */
    private static final String PROJECT_SHORT_NAME;

    @Override
    public int getPositionsLimit() {
        // Zero, as in KeywordRanksWidgetPreviewService, while the summary preview returns 100.
        return 0;
    }

    @Override
    public String getProjectShortName() {
        return PROJECT_SHORT_NAME;
    }

    @Override
    public ICompareAgainst getCompareAgainst() {
        return ICompareAgainst.CURRENT_MEASUREMENT;
    }

    // decodes the project name
    static {
        char[] chars = "".toCharArray();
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
                    // Each char is XORed with one of five keys chosen by its position modulo 5.
                    switch (pos % 5) {
                        case 0:
                            key = 98;
                            break;
                        case 1:
                            key = 14;
                            break;
                        case 2:
                            key = 75;
                            break;
                        case 3:
                            key = 62;
                            break;
                        default:
                            key = 19;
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
            // When the position reaches the end, the buffer becomes the interned name and the loop
            // ends; the static block writes no other field.
            if (limit <= pos) {
                PROJECT_SHORT_NAME = new String(buffer).intern();
                break;
            }
            phase = 0;
        }
    }
}
