package com.calnobex.commons.io.searchengine.captcha;

/** Stand-in for the maker's framework: the API keys used to query search engines. */
public interface ISearchEnginesAPIKeys {
}
