/*
 * Shows one total for the competition column of a keyword table. extractValue reads each keyword's
 * competition value and records the competition type of every non-negative value since the last
 * reset. format treats total divided by count as the average. If the only recorded type is Google
 * AdWords, it maps the average to a localized low, medium or high label. For any other single type
 * it prints the average as a whole number with US grouping. With no rows, or with more than one
 * recorded type, it shows the placeholder.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CompetitionTotalRenderer<K extends AbstractKeyword> extends
		TotalRenderer.DoubleTotalRenderer<K> {
	/**
	 * Filled by the static block below. Index 0 is used in the assertion message and indexes 1 to
	 * 3 as the label keys.
	 */
	private static final String[] stringTable = new String[4];

	// XOR-decodes the string table
	static {
		String[] encoded = { "", "", "", "" };
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 84;
						break;
					case 1:
						key = 25;
						break;
					case 2:
						key = 95;
						break;
					case 3:
						key = 1;
						break;
					default:
						key = 81;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			stringTable[index] = new String(chars).intern();
		}
	}

	private static final StringKey lowCompetitionKey = new RankTrackerStringKey(stringTable[3]);
	private static final StringKey mediumCompetitionKey = new RankTrackerStringKey(stringTable[1]);
	private static final StringKey highCompetitionKey = new RankTrackerStringKey(stringTable[2]);

	/**
	 * Types seen since the last reset. It stays null until reset creates an empty set, so reset
	 * has to run before extractValue.
	 */
	private Set<CompetitionType> competitionTypes;

	private DecimalFormat decimalFormat;
	
	public CompetitionTotalRenderer() {
		makeBigBold();
		decimalFormat = new DecimalFormat();
		decimalFormat.setGroupingSize(3);
		decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols
				.getInstance(Locale.US));
		decimalFormat.setMaximumFractionDigits(0);
	}

	@Override
	protected void reset() {
		super.reset();
		competitionTypes = new HashSet<>();
	}
	
	@Override
	protected Double extractValue(K keyword) {
		CompetitionType ct = keyword.getKEI().getCompetitionType();
		double competition = keyword.getKEI().getCompetition();
		// A negative value does not record its type, but it is still returned, so it still reaches
		// the total.
		if(competition >= 0d) {
			competitionTypes.add(ct);
		}
		
		assert ct != CompetitionType.GOOGLE_ADWORDS || competition <= 1d : keyword.getQuery() + stringTable[0] + competition;
		return competition;
	}

	@Override
	public String format() {
		if(count == 0 || competitionTypes.size() > 1) {
			return getPlaceholderText();
		}
		CompetitionType competitionType = competitionTypes.iterator().next();
		double avg = total / count;
		// Example: two AdWords values, 0.3 and 0.8, give an average of 0.55, which falls in the
		// medium band from 0.495 up to 0.84.
		if(competitionType == CompetitionType.GOOGLE_ADWORDS) {
			if(avg < 0.495) {
				return lowCompetitionKey.getString();
			} else if(avg < 0.84) {
				return mediumCompetitionKey.getString();
			} else {
				assert avg <= 1 : avg;
				return highCompetitionKey.getString();
			}
		} else {
			// US symbols with no fraction digits print an average of 1234.6 as 1,235.
			return decimalFormat.format(avg);
		}
	}
}
