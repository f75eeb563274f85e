package com.calnobex.commons.uikit.combobox;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import java.util.function.Function;

/**
 * Stand-in for the maker's framework: a combo box whose drop-down a factory makes, whose closed field may
 * have its own renderer, and whose tooltip tells the selected item.
 */
public class UKComboBox<T> extends JComboBox<T> {
	private ListCellRenderer<? super T> fieldRenderer;
	private ListCellRenderer<? super T> listRenderer;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public UKComboBox(StringKey placeholder) {
		setToolTipText(placeholder.getString());
		if (listRenderer == null)
			listRenderer = new DefaultListCellRenderer();
		super.setRenderer((list, value, index, isSelected, focus) ->
				((ListCellRenderer) (index < 0 && fieldRenderer != null ? fieldRenderer : listRenderer)).getListCellRendererComponent(list, value, index, isSelected, focus));
	}

	public void setPopupFactory(Function<? super UKComboBox<T>, ? extends ComboPopup> factory) {
		setUI(new BasicComboBoxUI() {
			@Override
			protected ComboPopup createPopup() {
				return factory.apply(UKComboBox.this);
			}
		});
	}

	public void setFieldRenderer(ListCellRenderer<? super T> fieldRenderer) {
		this.fieldRenderer = fieldRenderer;
	}

	@Override
	public void setRenderer(ListCellRenderer<? super T> renderer) {
		listRenderer = renderer;
		repaint();
	}

	@SuppressWarnings("unchecked")
	public void setTooltipSelectedItem(Function<? super T, String> tooltip) {
		addItemListener(e -> setToolTipText(getSelectedItem() == null ? null : tooltip.apply((T) getSelectedItem())));
	}
}
