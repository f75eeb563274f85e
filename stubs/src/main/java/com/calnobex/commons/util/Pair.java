package com.calnobex.commons.util;

import java.util.Objects;

/** Stand-in for the maker's framework: two values; equal when both parts are. */
public final class Pair<A, B> {
	private final A a;
	private final B b;

	private Pair(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public static <A, B> Pair<A, B> create(A a, B b) {
		return new Pair<>(a, b);
	}

	/** A pair with the same first part and another second part. */
	public <C> Pair<A, C> newB(C b) {
		return create(a, b);
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Pair && Objects.equals(a, ((Pair<?, ?>) o).a) && Objects.equals(b, ((Pair<?, ?>) o).b);
	}

	@Override
	public int hashCode() {
		return Objects.hash(a, b);
	}
}
