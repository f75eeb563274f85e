package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the maker's framework: draws the value with the given renderer and a row of buttons (each a
 * tooltip key and icons) before it. The cell's editor hands the buttons' presses on.
 */
public class DefaultMultiButtonTableCellRenderer<R extends TableCellRenderer> extends BorderLayoutTableCellRenderer implements MultiButtonTableCellRenderer<R> {
	private final R tableCell;
	private final List<JButton> controls = new ArrayList<>();

	@SafeVarargs
	public DefaultMultiButtonTableCellRenderer(R tableCell, CellEditor cellEditor, Pair<StringKey, IButtonIconSet>... buttons) {
		super(new BorderLayout());
		this.tableCell = tableCell;
		for (Pair<StringKey, IButtonIconSet> button : buttons) {
			LocalizedButton control = button.getB() == null ? new LocalizedButton(button.getA()) : new LocalizedButton(button.getB());
			if (button.getB() != null)
				control.setToolTipText(button.getA().getString());
			control.setContentAreaFilled(false);
			control.setBorderPainted(false);
			controls.add(control);
		}
		buildLayout(tableCell, controls);
	}

	protected String getButtonsPosition() {
		return BorderLayout.WEST;
	}

	protected void buildLayout(R tableCell, List<JButton> controls) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		buttons.setOpaque(false);
		controls.forEach(buttons::add);
		add(buttons, getButtonsPosition());
	}

	@Override
	public JButton getButton(int i) {
		return controls.get(i);
	}

	@Override
	public int getButtonCount() {
		return controls.size();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		controls.forEach(c -> c.setVisible(true));
		Component component = tableCell.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (component instanceof JComponent)
			((JComponent) component).setOpaque(false);
		BorderLayout layout = (BorderLayout) getLayout();
		Component old = layout.getLayoutComponent(BorderLayout.CENTER);
		if (old != component) {
			if (old != null)
				remove(old);
			add(component, BorderLayout.CENTER);
		}
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
