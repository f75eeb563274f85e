package com.calnobex.commons.io.searchengine.analyzers.data;

/** Stand-in for the maker's framework: a page/domain authority result (no members are read by the program). */
public interface IMozAuthorityResult {
}
