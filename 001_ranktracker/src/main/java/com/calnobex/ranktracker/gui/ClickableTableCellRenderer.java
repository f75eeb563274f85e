/*
 * Renders a table cell as a panel that combines a position renderer's output with a small click
 * button. The button shows when the cell has a value, or always when alwaysShowButton is set. The
 * constructor adds the button and the renderer's label under the same layout constraint and adds
 * the renderer itself under another. Each render call refreshes the wrapped renderer first, then
 * sets the button's visibility and selection. On the first call it also attaches a hover listener
 * to the table. A mouse listener on the button cancels the supplied editor when the pointer
 * leaves, unless the button is always shown.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.HoverRendererButtonTableMouseListener;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class ClickableTableCellRenderer implements IClickableTableCellRenderer {
	private LocalizedButton clickButton;
	private LocalizedPanel panel;
	private DefaultTableCellRenderer renderer;
	private boolean alwaysShowButton;
	/**
	 * Created lazily on the first render call, so it is bound to the first table that asks this
	 * renderer for a component; other tables get no hover listener from it.
	 */
	private HoverRendererButtonTableMouseListener hoverListener;
	private static final String[] STRINGS;

	// strings are stored XOR-encoded and decoded when the class is loaded
	static {
		STRINGS = new String[5];
		STRINGS[0] = decrypt("");
		STRINGS[1] = decrypt("");
		STRINGS[2] = decrypt("");
		STRINGS[3] = decrypt("");
		STRINGS[4] = decrypt("");
	}

	/**
	 * XOR is its own inverse, so the same routine both encodes and decodes. The result is interned
	 * so equal decoded strings share one instance.
	 */
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 37;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The editor may be null; the button's mouse listener checks for that before cancelling.
	 */
	protected ClickableTableCellRenderer(PositionColumnRenderer renderer, TableCellEditor editor, boolean alwaysShowButton) {
		int counter = ClickableMultiplePositionsTableCellEditor.stateCounter;
		this.alwaysShowButton = alwaysShowButton;
		this.panel = new LocalizedPanel(new BorderLayout());
		this.renderer = renderer;
		// Non-opaque so the panel behind the renderer shows through instead of the renderer
		// painting its own background.
		this.renderer.setOpaque(false);
		this.clickButton = new LocalizedButton(new CommonsStringKey(STRINGS[0]), STRINGS[2]);
		
		ToolBarButtonHelper.init(this.clickButton, ToolBarButtonHelper.BOTTOM);
		this.clickButton.setBounds(5, 4, 15, 15);
		
		this.clickButton.setOpaque(false);
		// With its content area unfilled, the button paints only its icon or text over the cell.
		this.clickButton.setContentAreaFilled(false);
		this.clickButton.addMouseListener(new ClickButtonMouseListener(this, editor));
		String position;
		// The constraint for the button and label depends on the renderer's alignment: a
		// right-aligned renderer can get STRINGS[3], any other alignment always gets STRINGS[4].
		if (renderer.getHorizontalAlignment() == SwingConstants.RIGHT) {
			position = STRINGS[3];
			if (counter != 0) {
				position = STRINGS[4];
			}
		} else {
			position = STRINGS[4];
		}
		panel.add(clickButton, position);
		panel.add(renderer.getLabel(), position);
		// In Swing the component at z-order 0 is painted last, so the button draws on top of the
		// label where they overlap.
		this.panel.setComponentZOrder(this.clickButton, 0);
		this.panel.setComponentZOrder(renderer.getLabel(), 1);
		this.panel.add(renderer, STRINGS[1]);
		if (RankTrackerStringKey.stateFlag) {
			counter++;
			ClickableMultiplePositionsTableCellEditor.stateCounter = counter;
		}
	}
	
	/**
	 * The wrapped renderer is always called with hasFocus false, so it never draws its focus
	 * state, and the panel is returned in its place.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		renderer.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		// A value that StringUtil.isEmpty reports as empty hides the button unless
		// alwaysShowButton is true.
		clickButton.setVisible(!isValueEmpty(value) || alwaysShowButton);
		clickButton.setSelected(isSelected);
		
		if (hoverListener == null) {
			hoverListener = new HoverRendererButtonTableMouseListener(table, new AbstractButton[]{clickButton});
			table.addMouseMotionListener(hoverListener);
		}
		return panel;
	}
	
	/**
	 * Subclasses can override this to change which values count as empty and so hide the button.
	 */
	protected boolean isValueEmpty(Object value) {
		return StringUtil.isEmpty(value);
	}
	
	@Override
	public LocalizedButton getClickButton() {
		return clickButton;
	}

	public void setOpenVisible(boolean visible) {
		clickButton.setVisible(visible);
	}

	

	/**
	 * Reads the outer renderer's alwaysShowButton on every exit event, so later changes to that
	 * field take effect here.
	 */
	static class ClickButtonMouseListener extends java.awt.event.MouseAdapter {
		private final ClickableTableCellRenderer renderer;
		private final TableCellEditor editor;

		ClickButtonMouseListener(ClickableTableCellRenderer renderer, TableCellEditor editor) {
			this.renderer = renderer;
			this.editor = editor;
		}

		@Override
		public void mouseExited(java.awt.event.MouseEvent e) {
			if (editor != null && !renderer.alwaysShowButton)
				editor.cancelCellEditing();
		}
	}
}
