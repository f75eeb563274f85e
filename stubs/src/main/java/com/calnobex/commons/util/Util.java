package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/** Stand-in for the maker's framework: null-safe comparison and small collection helpers. */
public final class Util {
	private Util() {
	}

	/** Compares, nulls first. */
	public static <T extends Comparable<? super T>> int compare(T a, T b) {
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
	}

	/** Compares values that are comparable at run time (e.g. by an interface that is not), nulls first. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static int compare(Object a, Object b) {
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : ((Comparable) a).compareTo(b);
	}

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static <T> List<T> filter(Collection<? extends T> values, Predicate<? super T> predicate) {
		List<T> result = new ArrayList<>();
		for (T value : values)
			if (predicate.test(value))
				result.add(value);
		return result;
	}

	/** The values that pass every precondition. */
	@SafeVarargs
	public static <T> List<T> filter(Collection<T> values, Precondition<? super T>... preconditions) {
		return filter(values, v -> Arrays.stream(preconditions).allMatch(p -> p.accept(v)));
	}

	public static <F, T> List<T> transform(Collection<F> values, Function<? super F, ? extends T> function) {
		List<T> result = new ArrayList<>();
		for (F value : values)
			result.add(function.apply(value));
		return result;
	}

	/** The first {@code limit} values (all when there are fewer). */
	public static <T> List<T> subList(List<T> values, int limit) {
		return values.subList(0, Math.min(limit, values.size()));
	}

	public static <T> int indexOf(T[] values, T value) {
		return values == null ? -1 : Arrays.asList(values).indexOf(value);
	}

	public static <T> boolean contains(T[] values, Object value) {
		return indexOf(values, value) >= 0;
	}

	public static boolean contains(Collection<?> values, Object value) {
		return values != null && values.contains(value);
	}

	/** Hands the values to the consumer in consecutive pages of at most {@code size}. */
	public static <T> void paginate(List<T> values, int size, Consumer<List<T>> consumer) {
		for (int i = 0; i < values.size(); i += size)
			consumer.accept(new ArrayList<>(values.subList(i, Math.min(i + size, values.size()))));
	}
}
