package com.calnobex.commons.searchengine.api;

/** Stand-in for the maker's framework: the page sizes an engine offers. */
public class SearchEnginePagination {
	public static final PerPage MIN = new PerPage(0);
	public static final PerPage MAX = new PerPage(-1);

	private final int min;
	private final int max;

	public SearchEnginePagination(int min, int max) {
		this.min = min;
		this.max = max;
	}

	/** A page size: the engine's smallest, its largest, or a fixed one. */
	public static class PerPage {
		private final int size;

		private PerPage(int size) {
			this.size = size;
		}

		public static PerPage createSingleSizePage(int size) {
			return new PerPage(size);
		}

		public int getPerPage(SearchEnginePagination pagination) {
			return size == 0 ? pagination.min : size < 0 ? pagination.max : size;
		}
	}
}
