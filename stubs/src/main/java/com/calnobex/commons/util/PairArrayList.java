package com.calnobex.commons.util;

import java.util.ArrayList;

/** Stand-in for the maker's framework: a list of pairs. */
public class PairArrayList<A, B> extends ArrayList<Pair<A, B>> {
	public boolean add(A a, B b) {
		return add(Pair.create(a, b));
	}
}
