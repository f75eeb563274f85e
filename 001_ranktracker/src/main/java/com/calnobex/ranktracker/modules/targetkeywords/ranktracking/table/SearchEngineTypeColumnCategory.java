/*
 * Wraps a parent column category to form a per-search-engine subcategory. The identifier and label
 * are derived from the parent plus the engine type, while the rank is inherited so subcategories
 * sort alongside their parent. A comparator orders such subcategories by engine major type, then
 * by type.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Comparator;

public class SearchEngineTypeColumnCategory implements IColumnCategory {

    private final IColumnCategory parentColumnCategory;
    private final SearchEngineType searchEngineType;
    private final StringKey stringKey;

    public SearchEngineTypeColumnCategory(IColumnCategory parentColumnCategory, SearchEngineType searchEngineType) {
        this.parentColumnCategory = parentColumnCategory;
        this.searchEngineType = searchEngineType;

        // Builds the label key once, by extending the parent's key with a fixed '_searchEngine'
        // entry that holds the engine name read at construction time.
        stringKey = parentColumnCategory.getStringKey().
                createExtension(new StringKeyStorage.Fixed("_searchEngine", searchEngineType.getName()));
    }

    @Override
    public String getIdentifier() {
        // For example, a parent identifier 'pos' and an engine type 'x' give 'pos_x', so two
        // engines under the same parent get distinct identifiers.
        return parentColumnCategory.getIdentifier() + '_' + searchEngineType.getType();
    }

    @Override
    public StringKey getStringKey() {
        return stringKey;
    }

    @Override
    public int getRank() {
        return parentColumnCategory.getRank();
    }

    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }

    /**
     * The returned comparator ignores this instance and uses only its two arguments: it compares
     * major types first, and compares type only when the major types tie.
     */
    public Comparator<SearchEngineTypeColumnCategory> getComparator() {
        return (o1, o2) -> {
            int compare = o1.searchEngineType.getMajorType().compareTo(o2.searchEngineType.getMajorType());
            if (compare == 0) {
                compare = o1.searchEngineType.getType().compareTo(o2.searchEngineType.getType());
            }
            return compare;
        };
    }
}
