package com.calnobex.commons.application.modules.report.colorscheme;

/** Stand-in for the maker's framework: the colours a widget's charts are drawn in. */
public interface WidgetColorScheme {
}
