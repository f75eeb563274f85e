package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.controllers.viewsets.LayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Stand-in for the maker's framework: quick search; shows only the rows where some column's text contains the typed text. */
public class QuickSearchLayoutItemController extends LayoutItemController<QuickSearchLayoutItem> {
	private String text = "";
	private final Set<AbstractCustomizableTable> filtered = Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	protected QuickSearchLayoutItem createView() {
		QuickSearchLayoutItem item = new QuickSearchLayoutItem();
		item.getQuickSearchTextField().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				search(item.getQuickSearchTextField().getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				search(item.getQuickSearchTextField().getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		return item;
	}


	public void clearFilter() {
		getLayoutItem().getQuickSearchTextField().setText("");
	}

	/** The filter goes on whichever table the provider shows when the text first changes (it may switch tables). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void search(String text) {
		this.text = text.trim().toLowerCase(Locale.ROOT);
		AbstractCustomizableTable table = getNotNullProvider(CustomizableTableInfoProvider.class).getCustomizableTable();
		if (filtered.add(table))
			table.addAdditionalFilter((TableRowFilter<Object>) (columns, row) -> this.text.isEmpty()
					|| columns.stream().anyMatch(column -> column.convertToString(row).toLowerCase(Locale.ROOT).contains(this.text)), false);
		table.refreshFilter();
	}
}
