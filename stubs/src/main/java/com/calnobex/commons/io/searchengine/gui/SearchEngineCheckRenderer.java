package com.calnobex.commons.io.searchengine.gui;

import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel.CheckNode;
import com.calnobex.commons.gui.StateSelectBox.State;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/** Stand-in for the maker's framework: draws a node of a search-engine tree as a tick box with the node's text. */
public class SearchEngineCheckRenderer extends JCheckBox implements TreeCellRenderer {
	public SearchEngineCheckRenderer(boolean opaque) {
		setOpaque(opaque);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		setText(String.valueOf(value));
		setSelected(value instanceof CheckNode && ((CheckNode<?>) value).getState() != State.NOT_SELECTED);
		setBackground(selected ? javax.swing.UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
		return this;
	}
}
