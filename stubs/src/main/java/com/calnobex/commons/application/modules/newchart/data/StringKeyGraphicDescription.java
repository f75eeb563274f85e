package com.calnobex.commons.application.modules.newchart.data;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.util.Optional;

/** Stand-in for the maker's framework: a graphic named by a string key, with its color. */
public class StringKeyGraphicDescription<V extends Number> implements IGraphicDescription {
	private StringKey stringKey;
	private Color color;

	public StringKeyGraphicDescription(StringKey stringKey) {
		this.stringKey = stringKey;
	}

	public StringKey getStringKey() {
		return stringKey;
	}

	public void setStringKey(StringKey stringKey) {
		this.stringKey = stringKey;
	}

	@Override
	public String getName() {
		return stringKey.getString();
	}

	@Override
	public Optional<Color> getColor() {
		return Optional.ofNullable(color);
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
