package com.calnobex.commons.bind;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: keeps the binders registered with it until they are unbound. */
public interface BinderHolder {
	List<Binder> getBinders();

	class SimpleBinderHolder implements BinderHolder {
		private final List<Binder> binders = new ArrayList<>();

		@Override
		public List<Binder> getBinders() {
			return binders;
		}
	}
}
