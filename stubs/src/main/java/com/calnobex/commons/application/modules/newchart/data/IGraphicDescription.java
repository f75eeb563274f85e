package com.calnobex.commons.application.modules.newchart.data;

import java.awt.Color;
import java.util.Optional;

/** Stand-in for the maker's framework: one graphic (series) a chart can draw. */
public interface IGraphicDescription {
	String getName();

	Optional<Color> getColor();
}
