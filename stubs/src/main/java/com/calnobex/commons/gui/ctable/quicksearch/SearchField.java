package com.calnobex.commons.gui.ctable.quicksearch;

import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the maker's framework: a search text field with a placeholder; its search button is the right end
 * of the field. Search listeners get the text after every change.
 */
public class SearchField extends LocalizedPlaceholderTextField {
	public SearchField(StringKey placeholder) {
		super(placeholder);
	}

	public void setPaintIconTextSeparator(boolean paint) {
	}

	public void addSearchButtonListener(ActionListener listener) {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled() && e.getX() > getWidth() - getHeight()) {
					listener.actionPerformed(new ActionEvent(SearchField.this, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});
	}

	public void addSearchFieldListener(SearchFieldListener listener) {
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.searchTextChanged(getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.searchTextChanged(getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}
}
