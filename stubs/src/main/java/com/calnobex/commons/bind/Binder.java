package com.calnobex.commons.bind;

import java.util.ArrayList;

/** Stand-in for the maker's framework: a listener binding that registers itself with its holder. */
public abstract class Binder {
	protected Binder(BinderHolder holder) {
		holder.getBinders().add(this);
	}

	protected abstract void unbind();

	public static void unbind(BinderHolder... holders) {
		for (BinderHolder holder : holders) {
			for (Binder binder : new ArrayList<>(holder.getBinders()))
				binder.unbind();
			holder.getBinders().clear();
		}
	}
}
