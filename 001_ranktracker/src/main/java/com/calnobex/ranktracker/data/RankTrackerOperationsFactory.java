/*
 * Registers filter operations for five value types defined by this program, mapping each type's
 * TYPE constant to a new operations object. All registrations happen in the constructor, so an
 * instance is complete as soon as it is built; the OperationsFactory base class holds the mapping.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.ranktracker.data.operation.AnalyzerMethodTypeOperations;
import com.calnobex.ranktracker.data.operation.FoundInfoOperations;
import com.calnobex.ranktracker.data.operation.HistoricalKeywordOperations;
import com.calnobex.ranktracker.data.operation.SerpSearchResultTypesOperations;
import com.calnobex.ranktracker.data.operation.SuggestedKeywordOperations;
import com.calnobex.ranktracker.data.types.AnalyzerMethodTypeType;
import com.calnobex.ranktracker.data.types.FoundInfoType;
import com.calnobex.ranktracker.data.types.HistoricalKeywordType;
import com.calnobex.ranktracker.data.types.SerpSearchResultTypesType;
import com.calnobex.ranktracker.data.types.SuggestedKeywordType;

/** The table filter operations of the program's own value types. */
public class RankTrackerOperationsFactory extends OperationsFactory {

	/**
	 * A new value type that tables must filter needs its own register line here, or it gets no
	 * operations from this factory.
	 */
	public RankTrackerOperationsFactory() {
		register(AnalyzerMethodTypeType.TYPE, new AnalyzerMethodTypeOperations());
		register(FoundInfoType.TYPE, new FoundInfoOperations());
		register(HistoricalKeywordType.TYPE, new HistoricalKeywordOperations());
		register(SerpSearchResultTypesType.TYPE, new SerpSearchResultTypesOperations());
		register(SuggestedKeywordType.TYPE, new SuggestedKeywordOperations());
	}
}
