/*
 * Runs one ranking check for a single search engine and names the operation after that engine.
 * executeAndReturn calls the analyzer with this operation's log, reports the number of finished
 * tasks and found positions through two protected hooks, writes a summary log line and returns the
 * analyzer result to the base class. The hooks do nothing here and exist for subclasses to
 * override.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.api.IKeywordPosition;

import java.util.List;
import java.util.Map;

public class CheckRankingsOperation
        extends
            IndeterminateOperationWithResult<PositionAnalyzerResult> {

    private final PositionAnalyzer positionAnalyzer;

    public CheckRankingsOperation(PositionAnalyzer positionAnalyzer,
            SearchEngineType searchEngineType,
            OperationResultAcceptor<PositionAnalyzerResult> resultConsumer) {
        super(new FixedValueStringKey(searchEngineType.getName()), resultConsumer);
        this.positionAnalyzer = positionAnalyzer;
    }

    @Override
    protected PositionAnalyzerResult executeAndReturn() throws Exception {
        // Checking for a stop before the analyzer call keeps a stopped operation from starting a
        // request.
        checkStopped();
        PositionAnalyzerResult positionAnalyzerResult = positionAnalyzer.getPosition(this::log);
        increaseResults(positionAnalyzerResult.getPositionsResults());
        printLogger(positionAnalyzerResult.getPositionsResults());
        return positionAnalyzerResult;
    }

    /**
     * Each call counts as one finished task, however many URLs the result holds, while found
     * positions are summed over every URL's list.
     */
    private void increaseResults(Map<UnicodeURL, List<PositionResult>> positions) {
        increaseTotalTasksComplete(1);
        for (List<PositionResult> positionAnalyzerResults : positions.values()) {
            increaseInTopResults(positionAnalyzerResults);
        }
    }

    private void printLogger(Map<UnicodeURL, List<PositionResult>> positions) {
        // The detailed position line is written only when the result holds exactly one URL;
        // otherwise the generic done message is logged.
        if (positions.size() == 1) {
            boolean inTop = false;
            List<PositionResult> positionResults = positions.values().iterator().next();
            StringBuilder positionsStringBuilder = new StringBuilder();
            for (PositionResult positionResult : positionResults) {
                // Each position is turned into a description; found positions whose result type is
                // a pack also get the sub-position in parentheses appended to that description.
                String result = KeywordPosition.getPositionDescription(
                        positionResult.getPosition(), false);
                if (isInTop(positionResult)) {
                    inTop = true;
                    SearchResultType searchResultType = positionResult.getSearchResultType();
                    if (searchResultType != null && searchResultType.isPack()) {
                        result = result + '(' + positionResult.getSubPosition() + ')';
                    }
                    // A separator goes before every entry but the first, in both branches, so the
                    // output is a comma-separated list.
                    if (positionsStringBuilder.length() != 0) {
                        positionsStringBuilder.append(", ");
                    }
                    positionsStringBuilder.append(result);
                } else {
                    if (positionsStringBuilder.length() != 0) {
                        positionsStringBuilder.append(", ");
                    }
                    positionsStringBuilder.append(result);
                }
            }

            // If any position was found, the list is wrapped in the localized position message; if
            // none was found, the raw descriptions are logged alone.
            if (inTop) {
                log(new RankTrackerStringKey("operation.logging.positionN")
                        .getString(new Object[]{positionsStringBuilder.toString()}));
            } else {
                log(positionsStringBuilder.toString());
            }
        } else {
            log(new CommonsStringKey("operation.status.done").getString());
        }
    }

    /**
     * A position counts as in the top whenever it is anything other than the not-found value.
     */
    private static boolean isInTop(PositionResult positionResult) {
        return !IKeywordPosition.isPositionNotFound(positionResult.getPosition());
    }

    /**
     * Counts found positions in one list: a list with two found and one not found adds 2.
     */
    private void increaseInTopResults(List<PositionResult> positionResults) {
        int topCount = positionResults.stream()
                .filter(CheckRankingsOperation::isInTop)
                .mapToInt(e -> 1)
                .sum();
        increaseInTopResults(topCount);
    }

    /**
     * No-op hooks; subclasses override them to collect statistics.
     */
    protected void increaseTotalTasksComplete(int count) {
    }

    protected void increaseInTopResults(int count) {
    }
}
