package com.calnobex.commons.uikit.combobox.filtered;

import com.calnobex.commons.uikit.combobox.UKComboBox;

import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboPopup;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** Stand-in for the maker's framework: a drop-down with a filter field; the list shows the items the filter accepts for the typed text. */
public class UKFilteredComboPopup<T> extends BasicComboPopup {
	private final JTextField filterField = new JTextField();
	private final DefaultListModel<Object> filtered = new DefaultListModel<>();

	@SuppressWarnings({"unchecked", "rawtypes"})
	public UKFilteredComboPopup(UKComboBox<T> box, Filter filter) {
		super((javax.swing.JComboBox) box);
		add(filterField, BorderLayout.NORTH, 0);
		((javax.swing.JList) list).setModel(filtered);
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				refilter(box, filter);
			}

			public void removeUpdate(DocumentEvent e) {
				refilter(box, filter);
			}

			public void changedUpdate(DocumentEvent e) {
				refilter(box, filter);
			}
		});
	}

	@Override
	protected MouseListener createListMouseListener() {
		return new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				comboBox.setSelectedItem(list.getSelectedValue());
				comboBox.setPopupVisible(false);
			}
		};
	}

	@Override
	public void show() {
		filterField.setText("");
		super.show();
	}

	private void refilter(UKComboBox<T> box, Filter filter) {
		filtered.clear();
		for (int i = 0; i < box.getItemCount(); i++)
			if (filter.accept(box.getItemAt(i), filterField.getText()))
				filtered.addElement(box.getItemAt(i));
	}

	/** Whether an item is shown for the typed text. */
	public interface Filter {
		boolean accept(Object item, String text);
	}
}
