/*
 * Describes one entry of a group list: a fixed item count, a predicate that picks the items of
 * type K belonging to the group, and a name that subclasses supply and that drives ordering,
 * display and the string key.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.google.common.collect.Ordering;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public abstract class GroupWrapper<K> implements Comparable<GroupWrapper> {

    private int count;
    private Predicate<K> filter;

    public GroupWrapper(int count, Predicate<K> filter) {
        this.count = count;
        this.filter = filter;
    }

    @Override
    public int compareTo(@NotNull GroupWrapper o) {
        // Groups sort by name in natural string order; Guava's natural ordering throws if a name
        // is null.
        return Ordering.natural().compare(getName(), o.getName());
    }

    public abstract String getName();

    public StringKey getKey() {
        return new FixedValueStringKey(getName());
    }

    public abstract boolean isEditable();

    public boolean isAll() {
        return false;
    }

    public abstract Object getId();

    public int getCount() {
        return count;
    }

    @NotNull
    public Predicate<K> getFilter() {
        return filter;
    }

    @Override
    public String toString() {
        return getName();
    }
}
