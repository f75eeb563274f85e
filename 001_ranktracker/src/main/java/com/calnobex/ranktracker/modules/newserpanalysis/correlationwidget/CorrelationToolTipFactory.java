/*
 * Builds the tooltip for one SERP row under a chosen correlation metric. A static table maps each
 * CorrelationType to three things: a localization key made from FORMAT, a formatter that writes a
 * number into a label, and an extractor that reads the metric from SerpData. getToolTip looks up
 * the table entry for the type, extracts the value and hands the page, position, value, flags, key
 * and formatter to a new CorrelationToolTip. Each factory instance holds one assign action, which
 * every tooltip it builds receives.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.keysets.FixedValueLabelStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.modules.newserpanalysis.renderer.DifficultyScoreTableCellRenderer;
import com.calnobex.ranktracker.modules.newserpanalysis.renderer.LongRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Container;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

class CorrelationToolTipFactory {
	/**
	 * The %s takes the metric name, so "keywords" gives
	 * "serpAnalysis.widget.correlation.correlationType.keywords.label".
	 */
	private static final String FORMAT = "serpAnalysis.widget.correlation.correlationType.%s.label";

	/**
	 * Filled once in the static block with eight entries; getToolTip reads the descriptor's fields
	 * directly, so it expects a type that has an entry here.
	 */
	private static final Map<CorrelationType, Descriptor> DESCRIPTORS = new EnumMap<>(CorrelationType.class);

	static {
		DESCRIPTORS.put(CorrelationType.DIFFICULTY_SCORE,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "difficultyScore")),
						CorrelationToolTipFactory::setDifficultyScore,
						SerpData::getDifficultyScore));
		// Page and domain inlink ranks share one formatter and differ only in their key and
		// extractor.
		DESCRIPTORS.put(CorrelationType.PAGE_INLINK_RANK,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "pageInLinkRank")),
						CorrelationToolTipFactory::setInLinkRank,
						SerpData::getPageInLinkRank));
		DESCRIPTORS.put(CorrelationType.DOMAIN_INLINK_RANK,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "domainInLinkRank")),
						CorrelationToolTipFactory::setInLinkRank,
						SerpData::getDomainInLinkRank));
		DESCRIPTORS.put(CorrelationType.BACKLINKS_TO_PAGE,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "backlinksToPage")),
						CorrelationToolTipFactory::setLongValue,
						SerpData::getBacklinksToPage));
		DESCRIPTORS.put(CorrelationType.BACKLINKS_TO_DOMAIN,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "backlinksToDomain")),
						CorrelationToolTipFactory::setLongValue,
						SerpData::getBacklinksToDomain));
		DESCRIPTORS.put(CorrelationType.KEYWORDS,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "keywords")),
						CorrelationToolTipFactory::setLongValue,
						SerpData::getKeywords));
		DESCRIPTORS.put(CorrelationType.ORGANIC_TRAFFIC,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "organicTraffic")),
						CorrelationToolTipFactory::setLongValue,
						SerpData::getTraffic));
		DESCRIPTORS.put(CorrelationType.PERFORMANCE_SCORE,
				new Descriptor(new RankTrackerStringKey(String.format(FORMAT, "performanceScore")),
						CorrelationToolTipFactory::setPerformanceScore,
						SerpData::getPerformanceScore));
	}

	/**
	 * Called with a page URL when the user assigns a page from a tooltip.
	 */
	private final Consumer<? super UnicodeURL> assignAction;

	CorrelationToolTipFactory(Consumer<? super UnicodeURL> assignAction) {
		this.assignAction = assignAction;
	}

	/**
	 * yourPage and canAssign pass through unchanged; this method only resolves the metric and its
	 * value.
	 */
	Container getToolTip(SerpData serpData, boolean yourPage, boolean canAssign, CorrelationType correlationType) {
		Descriptor descriptor = DESCRIPTORS.get(correlationType);

		StringKey metricKey = descriptor.stringKey;

		BiConsumer<? super LocalizedLabel, Number> formatter = descriptor.formatter;

		Number value = descriptor.valueExtractor.apply(serpData);

		return new CorrelationToolTip(serpData.getPage(), serpData.getPosition().getPosition(), value, assignAction, yourPage, canAssign, metricKey, formatter);
	}

	private static void setDifficultyScore(LocalizedLabel label, Number value) {
		// A null value reaches the renderer's formatValue as null, so that method decides what a
		// missing score shows.
		String txtVal = DifficultyScoreTableCellRenderer.formatValue(value == null ? null : value.doubleValue());
		label.setKeySet(new FixedValueLabelStringKeySet(txtVal));
	}

	private static void setInLinkRank(LocalizedLabel label, Number value) {
		// intValue truncates toward zero, so 42.7 is shown as "42".
		label.setKeySet(new FixedValueLabelStringKeySet(Integer.toString(value.intValue())));
	}

	private static void setLongValue(LocalizedLabel label, Number value) {
		// A null value reaches LongRenderer.format as null, so that method decides what a missing
		// count shows.
		String txtVal = LongRenderer.format(value == null ? null : value.longValue());
		label.setKeySet(new FixedValueLabelStringKeySet(txtVal));
	}

	private static void setPerformanceScore(LocalizedLabel label, Number value) {
		// Shows the score as a percentage: 0.876 becomes 87.6, rounds to 88 and is shown as "88".
		int intVal = (int) Math.round(value.doubleValue() * 100);
		label.setKeySet(new FixedValueLabelStringKeySet(Integer.toString(intVal)));
	}

	/**
	 * Bundles the label key, the formatter and the extractor for one metric so all three are
	 * chosen by a single map lookup.
	 */
	private static class Descriptor {
		private final StringKey stringKey;
		private final BiConsumer<? super LocalizedLabel, Number> formatter;
		private final Function<? super SerpData, Number> valueExtractor;

		private Descriptor(
				StringKey stringKey,
				BiConsumer<? super LocalizedLabel, Number> formatter,
				Function<? super SerpData, Number> valueExtractor)
		{
			this.stringKey = stringKey;
			this.formatter = formatter;
			this.valueExtractor = valueExtractor;
		}
	}
}
