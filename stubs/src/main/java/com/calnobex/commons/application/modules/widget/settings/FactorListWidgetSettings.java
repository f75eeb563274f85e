package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: settings of a widget listing site factors; which of its factors are shown (all by default). */
public abstract class FactorListWidgetSettings extends AbstractWidgetSettings {
	private final List<SearchEngineFactorType<?>> availableFactors;
	private List<SearchEngineFactorType<?>> factors;

	protected FactorListWidgetSettings(WidgetType widgetType, SearchEngineFactorType<?>... availableFactors) {
		super(widgetType);
		this.availableFactors = Arrays.asList(availableFactors);
		factors = new ArrayList<>(this.availableFactors);
	}

	public List<SearchEngineFactorType<?>> getAvailableFactors() {
		return availableFactors;
	}

	public List<SearchEngineFactorType<?>> getFactors() {
		return factors;
	}

	public void setFactors(List<SearchEngineFactorType<?>> factors) {
		this.factors = factors;
	}

	@Override
	public String write() {
		return (factors.stream().map(SearchEngineFactorType::getType).collect(Collectors.joining(",", "[", "] ")) + super.write()).trim();
	}

	@Override
	public void read(String text) {
		String[] parts = text.trim().split("]", 2);
		factors = Arrays.stream(parts[0].replace("[", "").split(",")).map(SearchEngineFactorType::get).filter(Objects::nonNull).collect(Collectors.toList());
		super.read(parts.length > 1 ? parts[1] : "");
	}
}
