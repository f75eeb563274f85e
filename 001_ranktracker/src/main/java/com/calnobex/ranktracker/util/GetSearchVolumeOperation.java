/*
 * Collects search volume data for a batch of keywords through a KeywordCollectorProxifier, which
 * passes what it collects to the given acceptor rather than returning it. Before any request, a
 * collector of the SeoPowerSuite type with an expired live plan makes execute throw
 * KeyExpiredException. On success the statistics consumer receives the size of the batch.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.KeywordCollectorProxifier;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.collectors.keyword.api.CollectedKeywordAcceptor;
import com.calnobex.commons.collectors.keyword.api.KeywordCollector;
import com.calnobex.commons.collectors.keyword.api.SeoPowerSuiteCollectorType;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;

import java.util.List;
import java.util.function.Consumer;

public class GetSearchVolumeOperation
        extends
            IndeterminateOperation {

    private final List<String> keywords;
    private final IProxifiedConnectionSettings connectionSettings;
    private final SearchEngineManager searchEngineManager;
    private final Consumer<Integer> operationStatistics;
    private final CollectedKeywordAcceptor collectedKeywordAcceptor;
    private LivePlanProvider livePlanProvider;
    private final CaptchaSettings captchaSettings;
    private final KeywordCollector keywordCollector;

    public GetSearchVolumeOperation(IProxifiedConnectionSettings connectionSettings,
            LivePlanProvider livePlanProvider, CaptchaSettings captchaSettings,
            KeywordCollector keywordCollector, SearchEngineManager searchEngineManager,
            List<String> keywords, Consumer<Integer> operationStatistics,
            CollectedKeywordAcceptor collectedKeywordAcceptor) {
        // A single keyword names the operation by its text; any other count, including an empty
        // list, uses the counted name, so 5 keywords give "_number" 5.
        super(keywords.size() == 1
                ? new ConstantStringKey(keywords.get(0))
                : new RankTrackerStringKey("operation.getSearchNumsTask.name").createExtension(
                        new StringKeyStorage.Fixed("_number", keywords.size())));
        this.connectionSettings = connectionSettings;
        this.livePlanProvider = livePlanProvider;
        this.captchaSettings = captchaSettings;
        this.keywordCollector = keywordCollector;
        this.keywords = keywords;
        this.searchEngineManager = searchEngineManager;
        this.operationStatistics = operationStatistics;
        this.collectedKeywordAcceptor = collectedKeywordAcceptor;
    }

    protected void execute() throws Exception {
        // This check runs before logging or any network work, so an expired plan fails at once.
        if ((Object) keywordCollector.getType() instanceof SeoPowerSuiteCollectorType
                && livePlanProvider.isLivePlanExpired()) {
            throw new KeyExpiredException();
        }
        log(new CommonsStringKey("operation.logging.analyzing").getString());

        KeywordCollectorProxifier keywordCollectorProxifier = new KeywordCollectorProxifier(
                connectionSettings, captchaSettings, searchEngineManager, keywordCollector,
                this::log, keywords, collectedKeywordAcceptor);
        // Progress goes to this operation's log; collected data flows to collectedKeywordAcceptor.
        keywordCollectorProxifier.query(this::log);
    }

    protected void operationSuccess() {
        // Reports the number of keywords in the batch, not how many the collector actually
        // returned.
        operationStatistics.accept(keywords.size());
    }
}
