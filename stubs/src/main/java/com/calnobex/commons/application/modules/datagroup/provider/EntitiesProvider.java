package com.calnobex.commons.application.modules.datagroup.provider;

import java.util.List;

/** Stand-in for the maker's framework: the records a dialog works on. */
public interface EntitiesProvider<E> {
	List<E> getEntities();

	void setEntities(List<E> entities);
}
