/*
 * Declares the shared holder of keyword and tag lists plus SEO-and-PPC and grouping flags that the
 * add-keyword panel reads and writes.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import java.util.List;

public interface AddKeywordProvider {
    List<String> getKeywords();
    void setKeywords(List<String> keywords);
    List<String> getTags();
    void setTags(List<String> tags);
    boolean isCheckSeoAndPpc();
    void setCheckSeoAndPpc(boolean checkSeoAndPpc);
    void groupKeywords(boolean groupKeywords);
    boolean isGroupKeywords();
}
