package com.calnobex.commons.io.searchengine.searchengines.humanemulation;

/** Stand-in for the maker's framework: how search queries are paced; the local page index needs no pacing, so it passes straight through. */
public class HumanEmulationSettings {
}
