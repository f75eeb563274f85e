package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompetitionTypeValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.CostPerClickType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchVolumeRangeType;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.util.List;

/**
 * Stand-in for the maker's framework: a keyword's search volume, competition and derived KEI data.
 * Codes: -2 not checked, -1 no data, -3 not applicable, Integer.MAX_VALUE a KEI without competition.
 */
public class KEI extends RecordBean implements IKei {
	public static final StringKey HIGH_KEI_STR = new CommonsStringKey("kei.high");
	public static final StringKey NO_DATA_STR = new CommonsStringKey("kei.noData");
	private static final TypeValueField<KEI, SearchVolume> SEARCH_VOLUME = new TypeValueField<>("searchVolume", KEI.class, SearchVolumeRangeType.TYPE, SearchVolume.NOT_CHECKED) {
	};
	private static final LongValueField<KEI> ESTIMATED_VISITS = new LongValueField<>("estimatedVisits", KEI.class, -2L);
	private static final TypeValueField<KEI, CostPerClick> COST_PER_CLICK = new TypeValueField<>("costPerClick", KEI.class, CostPerClickType.TYPE) {
	};
	private static final DoubleValueField<KEI> COMPETITION = new DoubleValueField<>("competition", KEI.class, -2d);
	private static final CompetitionTypeValueField<KEI> COMPETITION_TYPE = new CompetitionTypeValueField<>("competitionType", KEI.class);
	private static final StringValueField<KEI> COUNTRIES = new StringValueField<>("googleAdwordsCountries", KEI.class, "");

	public KEI(Record parent) {
		super(parent);
	}

	/** Squared searches over competition (a result count); Google Ads competition gives no KEI. */
	public static double getKEI(KeywordCollectorType collectorType, CompetitionType competitionType, long searchNum, double competition) {
		if (searchNum == -2 || competition == -2)
			return -2;
		if (competitionType == CompetitionType.GOOGLE_ADS)
			return -3;
		if (searchNum < 0 || competition < 0)
			return -1;
		return competition == 0 ? Integer.MAX_VALUE : (double) searchNum * searchNum / competition;
	}

	public SearchVolume getSearchVolume() {
		return get(SEARCH_VOLUME);
	}

	public void setSearchVolume(SearchVolume searchVolume) {
		set(SEARCH_VOLUME, searchVolume);
	}

	public Long getSearchNum() {
		return getSearchVolume().getValue();
	}

	@Override
	public long getExpectedVisits() {
		return get(ESTIMATED_VISITS);
	}

	public void setEstimatedVisits(long estimatedVisits) {
		set(ESTIMATED_VISITS, estimatedVisits);
	}

	/** The expected visits if they were collected for these Google Ads countries, else -2 (not checked for them). */
	public Long getEstimatedVisits(List<String> countries) {
		String own = get(COUNTRIES);
		return own.isEmpty() || countries != null && own.equals(String.join(",", countries)) ? getExpectedVisits() : -2L;
	}

	public void setGoogleAdwordsCountries(List<String> countries) {
		set(COUNTRIES, countries == null ? "" : String.join(",", countries));
	}

	public Double getCostPerClick() {
		CostPerClick cpc = get(COST_PER_CLICK);
		return cpc == null ? -2d : cpc.getValue();
	}

	public void setCostPerClick(CostPerClick costPerClick) {
		set(COST_PER_CLICK, costPerClick);
	}

	/** Older form: a cost in the currency of the Google Ads tool. */
	public void setCostPerClick(double costPerClick) {
		setCostPerClick(new CostPerClick(costPerClick, Currency.USD));
	}

	/** Older form: the searches counted by that source. */
	public void setSearchNum(KeywordCollectorType collectorType, long searchNum) throws ValidationException {
		setSearchVolume(SearchVolume.create(searchNum));
	}

	/** A month's cost of the expected visits at the cost per click; -1 without both. */
	public Double getEstimatedPPCCost() {
		double cpc = getCostPerClick();
		return cpc < 0 || getExpectedVisits() < 0 ? -1d : cpc * getExpectedVisits();
	}

	public double getCompetition() {
		return get(COMPETITION);
	}

	public CompetitionType getCompetitionType() {
		return get(COMPETITION_TYPE);
	}

	public void setCompetition(CompetitionType competitionType, double competition) {
		set(COMPETITION_TYPE, competitionType);
		set(COMPETITION, competition);
	}

	public Double getKEI() {
		return getKEI(null, getCompetitionType(), getSearchNum(), getCompetition());
	}
}
