package com.calnobex.commons.io.searchengine.captcha;

/** Stand-in for the maker's framework: answers the questions a search engine puts during a request (captcha, credentials); the local page
 * index asks none, so requests pass straight through. */
public interface SearchEngineManager {
}
