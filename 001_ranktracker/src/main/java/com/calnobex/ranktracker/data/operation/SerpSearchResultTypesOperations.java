/*
 * Filters a raw list of search-result data against a serialized SearchResultTypeFilter chosen from
 * a combo box. Each accept call deserializes the stored comparison string through
 * SearchResultTypeFilterType and asks the resulting filter whether the list passes; a parse
 * failure is logged and counts as no match. The editor choices are built from every
 * SearchResultType, ordered by SearchResultTypeComparator and combined with the your-site flags.
 * Only two operations are offered: contains and its negation.
 */
package com.calnobex.ranktracker.data.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.operation.gui.ComboBoxValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchResultTypeComparator;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.util.StringUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.data.types.SearchResultTypeFilterType;
import com.calnobex.ranktracker.data.util.SearchResultTypeFilter;
import com.calnobex.ranktracker.gui.SerpResultTypeFilterListCellRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerpSearchResultTypesOperations extends Operations<List> {
    private static final Logger LOG = LoggerFactory.getLogger(SerpSearchResultTypesOperations.class);

    private final Operation<List> CONTAINS_OPERATION = new Operation<>("contains", new CommonsStringKey("operation.contains")) {
        @Override
        public boolean accept(ElementalType<List> elementalType, List value, String stringEtalonValue) {
            // A missing list never matches, while an empty comparison string matches every
            // non-null list, meaning no filter was chosen.
            if (value == null) {
                return false;
            }
            if (StringUtil.isEmpty(stringEtalonValue)) {
                return true;
            }
            return filter(value, stringEtalonValue);
        }

        @Override
        public ValueFieldEditComponent getEditComponent() {
            // Three groups: the pass with both flags true that keeps every type, then withYourSite
            // only, then withoutYourSite only; the second and third groups skip types whose
            // hasUrlFound is false.
            List<SearchResultTypeFilter> searchResultTypeFilters = new ArrayList<>();
            searchResultTypeFilters.addAll(createSearchResultTypeFilters(true, true, true));
            searchResultTypeFilters.addAll(createSearchResultTypeFilters(true, false, false));
            searchResultTypeFilters.addAll(createSearchResultTypeFilters(false, true, false));
            return getValueEditComponent(searchResultTypeFilters);
        }
    };

    private final Operation<List> DOES_NOT_CONTAINS_OPERATION = new Operation<>("doesntContains", new CommonsStringKey("operation.doesntContains")) {
        @Override
        public boolean accept(ElementalType<List> elementalType, List value, String stringEtalonValue) {
            // Here a null list or an empty comparison string both pass, so a row with no list is
            // kept by this filter even though contains rejects it.
            if (value == null || StringUtil.isEmpty(stringEtalonValue)) {
                return true;
            }
            // Because filter returns false when deserialization fails, an unreadable comparison
            // string makes this operation accept the list.
            return !filter(value, stringEtalonValue);
        }

        @Override
        public ValueFieldEditComponent getEditComponent() {
            // Offers only the first two groups used by contains; the group built with withYourSite
            // false and withoutYourSite true is left out.
            List<SearchResultTypeFilter> searchResultTypeFilters = new ArrayList<>();
            searchResultTypeFilters.addAll(createSearchResultTypeFilters(true, true, true));
            searchResultTypeFilters.addAll(createSearchResultTypeFilters(true, false, false));
            return getValueEditComponent(searchResultTypeFilters);
        }
    };

    private boolean filter(List value, String stringEtalonValue) {
        try {
            SearchResultTypeFilter searchResultTypeFilter = SearchResultTypeFilterType.TYPE.deserialize(stringEtalonValue);
            return searchResultTypeFilter.accept(value);
        } catch (IOException e) {
            LOG.error("", e);
            return false;
        }
    }

    /**
     * The first entry is always the all-types filter for the given flags; the TreeSet then orders
     * the enum values by the comparator and, as any TreeSet does, keeps one of any values that
     * compare equal.
     */
    private List<SearchResultTypeFilter> createSearchResultTypeFilters(boolean withYourSite, boolean withoutYourSite, boolean includeWithoutUrls) {
        List<SearchResultTypeFilter> searchResultTypeFilters = new ArrayList<>();
        searchResultTypeFilters.add(SearchResultTypeFilter.allSearchTypes(withYourSite, withoutYourSite));
        TreeSet<SearchResultType> searchResultTypes = new TreeSet<>(SearchResultTypeComparator.COMPARATOR);
        searchResultTypes.addAll(Arrays.asList(SearchResultType.values()));
        searchResultTypes.stream()
                .filter(searchResultType -> includeWithoutUrls || searchResultType.hasUrlFound())
                .forEach(searchResultType -> searchResultTypeFilters.add(SearchResultTypeFilter.searchType(searchResultType, withYourSite, withoutYourSite)));
        return searchResultTypeFilters;
    }

    private ValueFieldEditComponent getValueEditComponent(List<SearchResultTypeFilter> searchResultTypeFilters) {
        // get(0) cannot fail because createSearchResultTypeFilters always adds the all-types entry
        // first; that entry becomes the preselected choice.
        return new ComboBoxValueFieldEditComponent((ElementalType) SearchResultTypeFilterType.TYPE, new SerpResultTypeFilterListCellRenderer(), searchResultTypeFilters, searchResultTypeFilters.get(0));
    }

    public List<Operation<List>> getAvailableOperations() {
        return Arrays.asList(CONTAINS_OPERATION, DOES_NOT_CONTAINS_OPERATION);
    }
}
