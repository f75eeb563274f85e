package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.gui.ctable.grouping.ColumnGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.DefaultTableColumnModel;

/** Stand-in for the maker's framework: the column model of a customizable table; it also keeps the header column groups. */
public class CustomizibleTableColumnsModel extends DefaultTableColumnModel {
	private final List<ColumnGroup> groups = new ArrayList<>();

	public void addColumnGroup(ColumnGroup group) {
		groups.add(group);
	}

	public void removeGroup(ColumnGroup group) {
		groups.remove(group);
	}

	public void removeGroupForMajorIdentifier(Object identifier) {
		groups.removeIf(g -> Objects.equals(g.getMajorColumn().getIdentifier(), identifier));
	}

	public List<ColumnGroup> getColumnGroups() {
		return groups;
	}

	public ColumnGroup getGroupForMajorIdentifier(String identifier) {
		return groups.stream().filter(g -> Objects.equals(g.getMajorColumn().getIdentifier(), identifier)).findFirst().orElse(null);
	}

	/** With false the grouped (non-major) columns of the groups are hidden. */
	public void setShowGroupingColumns(boolean show) {
		for (ColumnGroup group : groups)
			for (javax.swing.table.TableColumn column : group.getColumns())
				if (!group.isMajorColumn(column)) {
					column.setMinWidth(0);
					column.setMaxWidth(show ? Integer.MAX_VALUE : 0);
				}
	}
}
