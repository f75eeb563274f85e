package com.calnobex.commons.application.modules.widget.util.to;

/** Stand-in for the maker's framework: how many records carry a tag. */
public record TagStats(String tag, int count) {
}
