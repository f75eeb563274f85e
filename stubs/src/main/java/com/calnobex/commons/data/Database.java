package com.calnobex.commons.data;

/**
 * Stand-in for the maker's framework: the store that loaded records belong to.
 * It hands out identifiers; records made in memory use {@link #MEMORY}.
 */
public class Database {
	public static final Database MEMORY = new Database();

	private long nextId = 1;

	public synchronized Identifier createIdentifier() {
		return new Identifier(nextId++);
	}
}
