package com.calnobex.commons.application.modules.datagroup.provider;

import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;

/** Stand-in for the maker's framework: the chosen group of records. */
public interface EntitiesGroupProvider {
	EntitiesGroup getEntitiesGroup();

	void setEntitiesGroup(EntitiesGroup entitiesGroup);
}
