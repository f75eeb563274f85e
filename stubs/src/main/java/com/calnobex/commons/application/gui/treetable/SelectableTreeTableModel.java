package com.calnobex.commons.application.gui.treetable;

import com.calnobex.commons.gui.StateSelectBox.State;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** Stand-in for the maker's framework: a tree of tick nodes; a branch's state comes from the nodes under it. */
public class SelectableTreeTableModel extends DefaultTreeModel {
	public SelectableTreeTableModel(CheckNode<?> root) {
		super(root);
	}

	public abstract static class CheckNode<T> extends DefaultMutableTreeNode {
		protected CheckNode(T userObject, boolean allowsChildren) {
			super(userObject, allowsChildren);
		}

		@SuppressWarnings("unchecked")
		@Override
		public T getUserObject() {
			return (T) super.getUserObject();
		}

		public boolean isLeafNode() {
			return !getAllowsChildren();
		}

		public int size() {
			return getChildCount();
		}

		public abstract State getState();
	}

	public abstract static class ListBranchCheckNode<T> extends CheckNode<T> {
		protected ListBranchCheckNode(T userObject) {
			super(userObject, true);
		}

		@SuppressWarnings("unchecked")
		public CheckNode<T> get(int i) {
			return (CheckNode<T>) getChildAt(i);
		}

		@Override
		public State getState() {
			boolean any = false, all = size() > 0;
			for (int i = 0; i < size(); i++) {
				State state = get(i).getState();
				any |= state != State.NOT_SELECTED;
				all &= state == State.SELECTED;
			}
			return all ? State.SELECTED : any ? State.PARTIALLY_SELECTED : State.NOT_SELECTED;
		}
	}
}
