/*
 * Sums the estimated visits of the listed keywords for the countries set in the project's Google
 * Ads collector settings, and shows the total in large bold text.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.BigNumberFormat;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.List;

/**
 * Shows the total expected visits of the listed keywords, for the project's Google Ads countries.
 */
public class ExpectedVisitsTotalRenderer<K extends AbstractKeyword> extends TotalRenderer.LongTotalRenderer<K> {

    private final ProviderFinder providerFinder;
    /**
     * Reloaded from the project in each prepare call, so a change to the project's countries shows
     * up in the next total.
     */
    private List<String> countries;

    public ExpectedVisitsTotalRenderer(ProviderFinder providerFinder) {
        this.providerFinder = providerFinder;
        makeBigBold();
    }

    @Override
    protected void prepare() {
        super.prepare();
        // The project from the provider is cast to RankTrackerProject to reach its keyword
        // collector settings.
        countries = ((RankTrackerProject) providerFinder.getProvider(ProjectInfoProvider.class).getProject())
                .getProjectKeywordCollectorSettings().getGoogleAdwordsCountries();
    }

    @Override
    protected Long select(K keyword) {
        // Each keyword's estimate is taken for the countries loaded in prepare.
        return keyword.getKEI().getEstimatedVisits(countries);
    }

    @Override
    public String format() {
        // Shows N/A when no keywords were counted or the sum is negative; otherwise the sum goes
        // through BigNumberFormat.
        return summ >= 0 && count != 0 ? BigNumberFormat.format(summ.longValue()) : makeNA();
    }
}
