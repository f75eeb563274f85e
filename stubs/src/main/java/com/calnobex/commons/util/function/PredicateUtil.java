package com.calnobex.commons.util.function;

import java.util.Collection;
import java.util.function.Predicate;

/** Stand-in for the maker's framework: predicates made of others. */
public final class PredicateUtil {
	private PredicateUtil() {
	}

	public static <T> Predicate<T> alwaysTrue() {
		return t -> true;
	}

	/** True when every predicate accepts (also when there are none). */
	public static <T> Predicate<T> and(Collection<? extends Predicate<? super T>> predicates) {
		return t -> predicates.stream().allMatch(p -> p.test(t));
	}

	/** True when any predicate accepts. */
	public static <T> Predicate<T> or(Collection<? extends Predicate<? super T>> predicates) {
		return t -> predicates.stream().anyMatch(p -> p.test(t));
	}
}
