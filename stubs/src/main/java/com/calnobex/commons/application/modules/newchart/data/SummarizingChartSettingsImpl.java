package com.calnobex.commons.application.modules.newchart.data;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Stand-in for the maker's framework: the graphics of a chart (one per string key), which of them are shown, the
 * source they read and the value range.
 */
public class SummarizingChartSettingsImpl {
	private final ChartDataGetterProvider dataGetterProvider;
	private final Map<String, StringKeyGraphicDescription<? extends Number>> graphics = new LinkedHashMap<>();
	private final Set<IGraphicDescription> disabled = new HashSet<>();
	private StringGraphicSourceId source;

	public SummarizingChartSettingsImpl(ChartDataGetterProvider dataGetterProvider) {
		this.dataGetterProvider = dataGetterProvider;
	}

	/** The graphic of the key (one per key text), created and shown the first time. */
	public StringKeyGraphicDescription<? extends Number> getGraphicId(StringKey key) {
		return graphics.computeIfAbsent(key.getKey(), k -> new StringKeyGraphicDescription<>(key));
	}

	public List<IGraphicDescription> getAllDescriptions() {
		return new ArrayList<>(graphics.values());
	}

	public void setEnableGraphic(IGraphicDescription graphic, boolean enable) {
		if (enable)
			disabled.remove(graphic);
		else
			disabled.add(graphic);
	}

	public boolean isEnableGraphic(IGraphicDescription graphic) {
		return !disabled.contains(graphic);
	}

	public void setSourceForAll(StringGraphicSourceId source) {
		this.source = source;
	}

	public IChartDataGetter getChartDataGetter() {
		return dataGetterProvider.getChartDataGetter();
	}

	/** The smallest and largest values the shown graphics have between the dates (inclusive); empty when none. */
	public Optional<Pair<? extends Number, ? extends Number>> getMinimumAndMaximumValue(Pair<Date, Date> dates) {
		Double min = null, max = null;
		for (StringKeyGraphicDescription<? extends Number> graphic : graphics.values()) {
			if (!isEnableGraphic(graphic))
				continue;
			for (Number value : getChartDataGetter().getData(graphic).map(d -> d.subMap(dates.getA(), true, dates.getB(), true).values()).orElse(List.of())) {
				if (value == null)
					continue;
				min = min == null ? value.doubleValue() : Math.min(min, value.doubleValue());
				max = max == null ? value.doubleValue() : Math.max(max, value.doubleValue());
			}
		}
		return min == null ? Optional.empty() : Optional.of(Pair.create(min, max));
	}

	/** The largest value the axis may show; empty: no limit. */
	public Optional<Number> getMaximumValue() {
		return Optional.empty();
	}

	/** Whether smaller values are drawn higher (ranks). */
	public boolean isInverted() {
		return false;
	}
}
