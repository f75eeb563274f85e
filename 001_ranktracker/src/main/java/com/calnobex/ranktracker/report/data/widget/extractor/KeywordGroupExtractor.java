/*
 * Hands each keyword rank row's group object to the table as the cell value, and orders rows by
 * group name ignoring letter case.
 */
package com.calnobex.ranktracker.report.data.widget.extractor;

import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

/** A keyword's group; keywords sort by the group's name. */
public class KeywordGroupExtractor implements Extractor<IKeywordRank> {
	@Override
	public Object getValue(IKeywordRank record) {
		return record.getKeywordGroup();
	}

	@Override
	public int compare(IKeywordRank record1, IKeywordRank record2) {
		IKeywordGroup group1 = record1.getKeywordGroup(), group2 = record2.getKeywordGroup();
		// A null group sorts after any group: null first gives 1, null second gives -1, and two
		// nulls tie at 0.
		return group1 == null || group2 == null ? group1 == group2 ? 0 : group1 == null ? 1 : -1 : group1.getName().compareToIgnoreCase(group2.getName());
	}
}
