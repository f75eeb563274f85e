package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.util.TabbedStringBuffer;

import java.util.Date;
import java.util.List;

/** Stand-in for the maker's framework: helpers for SQL export. */
public final class ExporterUtils {
	private ExporterUtils() {
	}

	/** The name as an SQL column name: every run of characters other than letters and digits becomes an underscore. */
	public static String formatSqlColumnName(String name) {
		return name.replaceAll("[^\\p{L}\\p{N}]+", "_");
	}

	/** Writes a CREATE TABLE command with one column per export column, typed by its value type. */
	public static void generateSqlCreateTableCommand(String tableName, TabbedStringBuffer buffer, List<ExportColumn> columns) {
		buffer.indent("CREATE TABLE " + tableName + "(");
		for (int i = 0; i < columns.size(); i++) {
			Class<?> type = columns.get(i).getType().getFieldClass();
			buffer.append((i > 0 ? ", " : "") + formatSqlColumnName(columns.get(i).getName()) + ' '
					+ (type == Date.class ? "DATE" : type == Integer.class || type == Long.class ? "INT" : Number.class.isAssignableFrom(type) ? "DOUBLE" : "VARCHAR(255)"));
		}
		buffer.append(");");
	}
}
