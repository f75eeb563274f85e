/*
 * Shows the total of expected visits for a keyword table. On each reset it looks up the current
 * project through the provider finder and takes that project's Google AdWords country list.
 * extractValue then passes this list to each keyword's estimate. The sum is printed as a whole
 * number with US grouping.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ExpectedVisitsTotalRenderer<K extends AbstractKeyword> extends
		TotalRenderer.LongTotalRenderer<K> {

	private DecimalFormat decimalFormat;
	private ProviderFinder providerFinder;
	private List<String> countries;	
	
	
	public ExpectedVisitsTotalRenderer(ProviderFinder providerFinder) {
		this.providerFinder = providerFinder;
		
		makeBigBold();
		decimalFormat = new DecimalFormat();
		decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols
				.getInstance(Locale.US));
		decimalFormat.setGroupingSize(3);
		decimalFormat.setMaximumFractionDigits(0);
	}

	@Override
	protected void reset() {
		super.reset();
		// The country list is fetched again on every reset, so estimates follow the project
		// settings at that moment. extractValue relies on this list having been set first.
		countries = getProject().getProjectKeywordCollectorSettings().getGoogleAdwordsCountries();
	}
	
	@Override
	protected Long extractValue(K keyword) {
		return keyword.getKEI().getEstimatedVisits(countries);
	}

	public RankTrackerProject getProject() {
		return (RankTrackerProject) (providerFinder
				.getProvider(ProjectInfoProvider.class)).getProject();
	}	
	
	@Override
	public String format() {		
		// Example: a total of 1234567 from at least one row prints as 1,234,567. A negative total,
		// or no rows, prints the placeholder.
		return total >= 0 && count != 0 ? decimalFormat.format(total) : getPlaceholderText();
	}
}
