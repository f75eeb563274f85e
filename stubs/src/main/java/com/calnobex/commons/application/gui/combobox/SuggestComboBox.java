package com.calnobex.commons.application.gui.combobox;

import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Supplier;

/**
 * Stand-in for the maker's framework: an editable text box whose drop-down list offers the suggestions of a supplier (asked each
 * time it opens), with an optional close button at its right.
 */
public class SuggestComboBox extends JPanel {
	private final JComboBox<String> comboBox = new JComboBox<>();
	private final JButton closeButton = new JButton("\u00d7");
	private Supplier<Collection<String>> suggestions = Collections::emptyList;
	private boolean error;
	private long suggestionsLimit = Long.MAX_VALUE;

	public SuggestComboBox(StringKey placeholder) {
		super(new BorderLayout());
		comboBox.setEditable(true);
		getTextField().setToolTipText(placeholder.getString());
		comboBox.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				String text = getText();
				comboBox.removeAllItems();
				suggestions.get().stream().limit(suggestionsLimit).forEach(comboBox::addItem);
				setText(text);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		closeButton.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		closeButton.setContentAreaFilled(false);
		closeButton.setVisible(false);
		add(comboBox, BorderLayout.CENTER);
		add(closeButton, BorderLayout.EAST);
		setError(false);
	}

	public SuggestComboBox(StringKey placeholder, int rows, int maxLength) {
		this(placeholder, rows, Integer.MAX_VALUE, maxLength);
	}

	/** Also shows at most the rows, offers at most the limit of suggestions and takes at most maxLength characters. */
	public SuggestComboBox(StringKey placeholder, int rows, int limit, int maxLength) {
		this(placeholder);
		comboBox.setMaximumRowCount(rows);
		suggestionsLimit = limit;
		((AbstractDocument) getTextField().getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				String added = text == null ? "" : text;
				int room = maxLength - fb.getDocument().getLength() + length;
				super.replace(fb, offset, length, added.substring(0, Math.max(0, Math.min(room, added.length()))), attrs);
			}
		});
	}

	private JTextField getTextField() {
		return (JTextField) comboBox.getEditor().getEditorComponent();
	}

	public ComboBoxEditor getEditor() {
		return comboBox.getEditor();
	}

	public void setSuggestions(Supplier<Collection<String>> suggestions) {
		this.suggestions = suggestions;
	}

	public void setListItemHeight(int height) {
		javax.swing.DefaultListCellRenderer renderer = new javax.swing.DefaultListCellRenderer();
		renderer.setPreferredSize(new java.awt.Dimension(0, height));
		comboBox.setRenderer(renderer);
	}

	public void addHotKey(KeyStroke keyStroke, Runnable action, int condition) {
		JComponent field = getTextField();
		field.getInputMap(condition).put(keyStroke, keyStroke.toString());
		field.getActionMap().put(keyStroke.toString(), ErrorProofAbstractAction.newAction(action));
	}

	public void addCloseButtonActionListener(ActionListener listener) {
		closeButton.addActionListener(listener);
	}

	public void showCloseButton(boolean show) {
		closeButton.setVisible(show);
	}

	public String getText() {
		return getTextField().getText();
	}

	public void setText(String text) {
		getTextField().setText(text);
	}

	public void addDocumentListener(DocumentListener listener) {
		getTextField().getDocument().addDocumentListener(listener);
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
		setBorder(BorderFactory.createLineBorder(error ? Color.RED : Color.LIGHT_GRAY));
	}
}
