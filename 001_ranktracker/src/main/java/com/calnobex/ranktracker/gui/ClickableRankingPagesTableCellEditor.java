/*
 * Table cell editor for a cell holding a collection of URLs, with two buttons acting on the first
 * URL. The first button opens it through Platform.openURL. The second sets it as the landing page
 * of the row's keyword, taken from the provider. The created renderer is kept in a field, and the
 * constructor passes it the provider.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.ctable.DoubleButtonTableCellEditor;
import com.calnobex.commons.gui.ctable.IDoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.RankingPagesTableCellRenderer;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;

import java.util.Collection;

import javax.swing.table.TableCellEditor;

/** Cell of a keyword's ranking pages: the first button opens the first page, the second makes it the landing page. */
public class ClickableRankingPagesTableCellEditor extends DoubleButtonTableCellEditor {
	private final LandingPageRendererProvider provider;
	private RankingPagesTableCellRenderer renderer;

	public ClickableRankingPagesTableCellEditor(LandingPageRendererProvider provider, Controller controller) {
		this.provider = provider;
		renderer.setProvider(provider);
	}

	@Override
	protected IDoubleButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
		return renderer = new RankingPagesTableCellRenderer(null, tableCellEditor);
	}

	private static UnicodeURL firstUrl(CellClickEvent event) {
		Object urls = event.getTable().getValueAt(event.getRow(), event.getColumn());
		// Null when the cell value is not a Collection or is empty. Otherwise it is the first
		// element cast to UnicodeURL, e.g. a cell holding [a, b] yields a.
		return urls instanceof Collection && !((Collection<?>) urls).isEmpty() ? (UnicodeURL) ((Collection<?>) urls).iterator().next() : null;
	}

	@Override
	public void firstActionPerformed(CellClickEvent event) {
		UnicodeURL url = firstUrl(event);
		if (url != null)
			Platform.openURL(url);
	}

	@Override
	public void secondActionPerformed(CellClickEvent event) {
		UnicodeURL url = firstUrl(event);
		if (url != null)
			provider.getKeyword(event.getRow()).setLandingPage(url);
	}
}
