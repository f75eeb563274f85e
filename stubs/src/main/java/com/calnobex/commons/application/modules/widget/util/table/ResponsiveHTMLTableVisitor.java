package com.calnobex.commons.application.modules.widget.util.table;

import java.util.List;

/** Stand-in for the maker's framework: draws a widget table as an HTML table, a header row and a row per record. */
public class ResponsiveHTMLTableVisitor {
	public <R> String visit(HTMLTable<R> table) {
		List<IHTMLColumn<R>> columns = table.getVisibleColumns();
		StringBuilder sb = new StringBuilder("<table class=\"table responsive\">\n<thead><tr>");
		for (int i = 0; i < columns.size(); i++)
			sb.append(cell("th", columns.get(i))).append(columns.get(i).getHeaderHTML(i)).append("</th>");
		sb.append("</tr></thead>\n<tbody>\n");
		int row = 0;
		for (R record : table.getData()) {
			sb.append("<tr>");
			for (int i = 0; i < columns.size(); i++)
				sb.append(cell("td", columns.get(i))).append(columns.get(i).getHTML(record, row, i)).append("</td>");
			sb.append("</tr>\n").append(table.getInnerRowHTML(record, row++, columns.size()));
		}
		return sb.append("</tbody>\n</table>\n").toString();
	}

	private static String cell(String tag, IHTMLColumn<?> column) {
		return "<" + tag + " class=\"" + column.getAlign().name().toLowerCase() + " " + column.getSize().name().toLowerCase() + "\">";
	}
}
