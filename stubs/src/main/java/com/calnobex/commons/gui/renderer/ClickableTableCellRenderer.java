package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the maker's framework: draws the value with the given renderer and an icon button before it
 * (hidden for an empty value). The editor of the cell hands the button's presses on.
 */
public class ClickableTableCellRenderer extends JPanel implements IClickableTableCellRenderer {
	private final TableCellRenderer renderer;
	private final LocalizedButton button;

	public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor, IButtonIconSet iconSet) {
		this(renderer, editor, iconSet, 2);
	}

	public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor, StringKey text) {
		this(renderer, new LocalizedButton(text), 2);
	}

	public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor, StringKey text, int gap) {
		this(renderer, new LocalizedButton(text), gap);
	}

	public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor, IButtonIconSet iconSet, int gap) {
		this(renderer, new LocalizedButton(iconSet), gap);
	}

	private ClickableTableCellRenderer(TableCellRenderer renderer, LocalizedButton button, int gap) {
		super(new BorderLayout(gap, 0));
		this.renderer = renderer;
		this.button = button;
		button.setContentAreaFilled(false);
		button.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, 0));
		add(button, BorderLayout.WEST);
	}

	protected boolean isValueEmpty(Object value) {
		return value == null;
	}

	@Override
	public AbstractButton getClickButton() {
		return button;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (component instanceof JComponent)
			((JComponent) component).setOpaque(false);
		if (getComponentCount() > 1)
			remove(1);
		add(component, BorderLayout.CENTER);
		button.setVisible(!isValueEmpty(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setToolTipText(component instanceof JComponent ? ((JComponent) component).getToolTipText() : null);
		return this;
	}
}
