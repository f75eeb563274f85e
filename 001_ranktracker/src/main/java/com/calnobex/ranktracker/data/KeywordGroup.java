package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.api.IKeywordGroup;

import java.util.Objects;

/**
 * A keyword group told by its name. An empty name is the ungrouped group; CURRENT stands for
 * "the group each keyword already has" and is only compared by identity.
 */
public class KeywordGroup implements IKeywordGroup {
	public static final KeywordGroup UNGROUPED = new KeywordGroup("");
	public static final KeywordGroup CURRENT = new KeywordGroup(null);

	private final long id;
	private String name;

	public KeywordGroup(String name) {
		this(0, name);
	}

	/** A keyword-list group: its id tells it apart, see {@link HistoricalGroup}. */
	public KeywordGroup(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public static KeywordGroup create(String name) {
		return StringUtil.isEmpty(name) ? UNGROUPED : new KeywordGroup(name);
	}

	public boolean isUngrouped() {
		return "".equals(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeywordGroup && Objects.equals(name, ((KeywordGroup) o).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

	@Override
	public String toString() {
		return String.valueOf(name);
	}
}
