/*
 * Base class for panels built on SelectDataGroupsPanelController for keyword data groups;
 * subclasses pass the groups to offer to the constructor.
 */
package com.calnobex.ranktracker.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;

/** A check box for each offered keyword data group. */
public abstract class KeywordsSelectDataGroupsPanelController extends SelectDataGroupsPanelController<KeywordDataGroup> {
	protected KeywordsSelectDataGroupsPanelController(KeywordDataGroup... dataGroups) {
		super(dataGroups);
	}
}
