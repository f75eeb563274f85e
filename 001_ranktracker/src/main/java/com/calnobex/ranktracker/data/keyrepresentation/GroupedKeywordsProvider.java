package com.calnobex.ranktracker.data.keyrepresentation;

import com.calnobex.commons.data.RecordList;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;

import java.util.List;
import java.util.function.Predicate;

/**
 * Supplies the keywords of a grouped view and the filters that narrow them. Master groups are
 * applied through filter, and per-type slave filters are combined into one composite predicate.
 */
public interface GroupedKeywordsProvider<K extends IKeyword> {

    /**
     *  Return predicate for filtering slaves by different types of slave
     *  filters
     * @return common composite slave predicate
     */
    Predicate<K> getCompositeSlaveFilter();

    /**
     *  Return slave filter predicate by type
     * @param filterType type of filter
     * @return predicate for slave
     */
    Predicate<? super K> getSlaveFilter(FilterType filterType);

    /**
     *  Set up slave filter for specified type of filter
     * @param filterType type of filter
     * @param selectedGroups selected groups
     * @param selected true if selected or false if not selected
     */
    void setSlaveFilter(FilterType filterType, List<? extends GroupWrapper> selectedGroups, boolean selected);

    /**
     *  Return linked RecordList for getting all keywords
     * @return all keywords
     */
    RecordList<?, K> getAllRecordList();

    /**
     *  Filter keywords for master selected groups
     * @param allKeywords all keywords
     * @return keywords after filtering
     */
    List<K> filter(List<K> allKeywords);

    /**
     *  Return master selected groups
     * @return selected groups for masters
     */
    List<GroupWrapper> getMasterSelectedGroups();

    /**
     *  Called when some group is changed
     */
    void groupChanged(GroupWrapper changedGroup);

    /**
     * Kinds of slave filter. setSlaveFilter sets a predicate for each type, getSlaveFilter reads
     * it, and getCompositeSlaveFilter combines them.
     */
    public enum FilterType {GROUP, PERIOD, LANDING}
}
