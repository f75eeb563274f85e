/*
 * Builds the left-hand list of keyword groups as a one-column table whose rows are GroupWrapper
 * objects, each carrying a display name, a keyword count and a predicate that selects the keywords
 * belonging to that row. setData turns a group-to-keywords multimap into rows in this order: an
 * All row, the named groups sorted by name, then an ungrouped row when needed. One form-based
 * renderer class draws every cell and, subclassed, also serves as the cell editor whose hover
 * buttons fire the edit and details actions. The popup menu items are exposed through getters so a
 * controller can attach listeners to them.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.function.PredicateUtil;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.Multimap;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class KeywordGroupsListPanelView extends GroupsListPanelView<IKeyword> {
	/**
	 * Shared ungrouped row with a zero count; its predicate still matches keywords whose group is
	 * null, so it works as a filter apart from any data set.
	 */
	public final static GroupWrapper UNGROUPED = new NoGroupWrapper(0);

	private final LocalizedMenuItem mergeItem;
	private final LocalizedMenuItem regroupItem;
	private final LocalizedMenuItem renameGroupItem;
	private final LocalizedMenuItem moveToAnotherMenuItem;
	private final LocalizedMenuItem ungroupMenuItem;
	private final LocalizedMenuItem deleteMenuItem;
	/**
	 * Also registered as the table's default editor; its hover buttons are the ones that
	 * getDetailsButton and setEditAction reach.
	 */
	private final RealGroupCellEditor editor;
	private final JPopupMenu popupMenu;
	private final LocalizedMenuItem assignToLandingPageMenuItem;

	/**
	 * The renderer and editor are registered for Object.class, so every column of the table uses
	 * them. The popup must exist before items are added to it; items appear in the order added,
	 * with separators splitting merge and regroup, the per-group actions, and delete.
	 */
	public KeywordGroupsListPanelView() {
		super();

		table.setDefaultRenderer(Object.class, new RealGroupCellRenderer());
		editor = new RealGroupCellEditor();
		table.setDefaultEditor(Object.class, editor);
		popupMenu = addPopup2Table();

		mergeItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.merge"));
		regroupItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.regroup"));
		renameGroupItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.menu.rename"));
		moveToAnotherMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.moveToAnother"));
		assignToLandingPageMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.assignLandingPage"));
		ungroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.ungroup"));
		deleteMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.delete"));

		UiUtil.addMenuItem(popupMenu, mergeItem);
		UiUtil.addMenuItem(popupMenu, regroupItem);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, renameGroupItem);
		UiUtil.addMenuItem(popupMenu, moveToAnotherMenuItem);
		UiUtil.addMenuItem(popupMenu, ungroupMenuItem);
		UiUtil.addMenuItem(popupMenu, assignToLandingPageMenuItem);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, deleteMenuItem);
	}

	public LocalizedMenuItem getMergeItem() {
		return mergeItem;
	}

	public LocalizedMenuItem getRegroupItem() {
		return regroupItem;
	}

	public LocalizedMenuItem getRenameGroupItem() {
		return renameGroupItem;
	}

	public LocalizedMenuItem getMoveToAnotherMenuItem() {
		return moveToAnotherMenuItem;
	}

	public LocalizedMenuItem getAssignToLandingPageMenuItem() {
		return assignToLandingPageMenuItem;
	}

	public LocalizedMenuItem getUngroupMenuItem() {
		return ungroupMenuItem;
	}

	public LocalizedMenuItem getDeleteMenuItem() {
		return deleteMenuItem;
	}

	private JPopupMenu addPopup2Table() {
		return table.addPopup2Table();
	}


	/**
	 * Adds the action as another listener on the edit button each time it is called; earlier
	 * listeners are not removed.
	 */
	public void setEditAction(final @NotNull Action editAction) {
		editor.setEditAction(editAction);
	}
	
	/**
	 * Looks up control button index 1 through countControlButton, to which the renderer passes
	 * editButton first and then detailsButton.
	 */
	public AbstractButton getDetailsButton() {
		return editor.getControlButton(1);
	}

	/**
	 * Returns the wrapper most recently passed to the editor's setRendererValue, that is, the row
	 * it last drew.
	 */
	public GroupWrapper getEditGroupWrapper() {
		return editor.getGroupWrapper();
	}
	

	/**
	 * Rebuilds all rows from the multimap. supressUpdateFilter stays true for the whole rebuild so
	 * that changes to obsData do not refilter midway. The finally block clears the flag and hides
	 * the search field on every path, including the early return for empty data.
	 */
	public void setData(Multimap<IKeywordGroup, ? extends IKeyword> data) {
		try {
			supressUpdateFilter = true;
			if (data.isEmpty()) {
				obsData.clear();
				return;
			}

			java.util.List<GroupWrapper<IKeyword>> list = new ArrayList<GroupWrapper<IKeyword>>();
			for(IKeywordGroup g:data.keySet()) {
				if(g==null) {
					continue;
				}
				// Each named group becomes an editable row. Its count is the size of the group's
				// keyword collection, and its filter matches keywords whose getGroup() equals this
				// group.
				list.add(new RealGroupWrapper(g, data.get(g).size(), iKeyword -> g.equals(iKeyword.getGroup())));
			}

			// Only the named groups are sorted. The All row is inserted at index 0 and the
			// ungrouped row is appended afterwards, so these two stay at the top and bottom.
			Collections.sort(list, StringOrdering.NULL_LAST.onResultOf(GroupWrapper::getName));

			// The All count is data.size(), the number of key-value pairs, which includes entries
			// stored under the null key.
			list.add(0, new AllGroupWrapper(data.size()));
			// Keywords stored under the null key count as ungrouped. Guava's get returns an empty
			// collection, not null, for an absent key, so this row is added only when such
			// keywords exist.
			if (!data.get(null).isEmpty()){
				list.add(new NoGroupWrapper(data.get(null).size()));
			}

			// Runs only when JVM assertions are enabled.
			assert assertControlSum(list);

			// The model is replaced in a single clear-then-add pass, only after the whole list is
			// built.
			obsData.clear();
			obsData.addAll(list);
		}
		finally {
			supressUpdateFilter = false;
			searchView.hideSearch();
		}
	}

	/**
	 * Checks that the first row's count equals the sum of all the others. Example: All 10, groups
	 * of 4 and 3, ungrouped 3 gives 10 - 4 - 3 - 3 = 0, so the result is true. The list must not
	 * be empty, because get(0) is read unconditionally.
	 */
	boolean assertControlSum(java.util.List<GroupWrapper<IKeyword>> arrayListModel) {
		int count = arrayListModel.get(0).getCount();
		for (int i = 1; i < arrayListModel.size(); i++) {
			count -= arrayListModel.get(i).getCount();
		}

		return count == 0;
	}


	/**
	 * Cancelling after the listener runs takes the cell out of edit mode, so the table goes back
	 * to drawing the row with its renderer.
	 */
	public void addDetailsMouseListener(final ActionListener listener) {
		getDetailsButton().addActionListener(e -> {
			listener.actionPerformed(e);
			editor.cancelCellEditing();
		});
	}
	
	/**
	 * Editor variant of the renderer that attaches the edit action to control button 0, the edit
	 * button.
	 */
	private static class RealGroupCellEditor extends RealGroupCellRenderer {

		private GroupWrapper group;

        RealGroupCellEditor() {
            super();
        }
        
        void setEditAction(final Action editAction) {
            // Stores the current cell value into group just before the action fires.
            getControlButton(0).addActionListener(e -> {
                group = (GroupWrapper) getCellEditorValue();
                editAction.actionPerformed(e);
            });
        }
    }

    /**
     * Cell form with the group label in column 1 and the edit and details buttons in columns 3 and
     * 5, separated by 3dlu gaps.
     */
    private static class RealGroupCellRenderer extends AbstractFormCellEditorRenderer<GroupWrapper> {

        /**
         * Scaled height given to every row this renderer draws.
         */
        private final int CATEGORY_ROW_HEIGHT = ScalingUtil.int_SC(30);
        private final GroupCellRenderer renderer = new GroupCellRenderer();

        private JButton editButton;
        private JButton detailsButton;

        private GroupWrapper groupWrapper;

        RealGroupCellRenderer() {
            super("f:d:g, 3dlu, r:d, 3dlu, r:d", "fill:pref:grow");
            renderer.setOpaque(false);

            editButton = createButton(new LocalizedButton(new ButtonIconSetSVG(
                    CommonIconStore.EDIT, IconSize._16x16)));
            add(editButton, cc.xy(3, 1));
            

            detailsButton = createButton(new LocalizedButton(new RankTrackerStringKey("keywordResearch.groupList.detailsButton"), new ButtonIconSetSVG(
                    CommonIconStore.DETAILS, IconSize._16x16)));
            add(detailsButton, cc.xy(5, 1));
        }

        @Override
        protected void setRendererValue(JTable table, GroupWrapper value, boolean isSelected, int row, int column) {
            this.groupWrapper = value;
            GroupCellRenderer component = (GroupCellRenderer) renderer.getTableCellRendererComponent(table, value, isSelected, isSelected, column, column);
            if (value != null) {
                // Rows whose wrapper is not editable, the All and ungrouped rows, get a bold name.
                component.setBold(!value.isEditable());
                // setRowHeight is called only when the height differs, because each call makes the
                // table recompute its layout and this code runs on every repaint.
                if(table.getRowHeight(row)!= CATEGORY_ROW_HEIGHT) {
                    table.setRowHeight(row,CATEGORY_ROW_HEIGHT);
                }
            }
            this.add(component, cc.xy(1,1));
        }

        /**
         * A tooltip from a hover button takes precedence; anywhere else in the cell the group name
         * is shown.
         */
        @Override
        public String getToolTipText(MouseEvent event) {
            String buttonTooltip = super.getToolTipText(event);
            if(StringUtil.isEmpty(buttonTooltip)) {
                return renderer.getGroupName().getText();
            }
            return buttonTooltip;
        }

        @Override
        protected void upgradeMouseHover(boolean mouseHover, boolean isSelected,
                                         GroupWrapper value, boolean rowHovered) {
            // The edit button shows only on hover and only for editable groups, while the details
            // button shows on hover for every group. A null value leaves the buttons as they were.
            if (value != null) {
                editButton.setVisible(mouseHover && value.isEditable());
                detailsButton.setVisible(mouseHover);
                renderer.setBackground(mouseHover ? UIManager.getColor("Table.hoverBackground") : getBackground());
            }
        }

        @Override
        public AbstractButton getControlButton(int num) {
            return countControlButton(num, editButton, detailsButton);
        }

        /**
         * Matches the two buttons passed to countControlButton.
         */
        public int getControlButtonCount() {
            return 2;
        }

        private JButton createButton(JButton button) {
        	button.setOpaque(true);
        	button.setContentAreaFilled(false);
            return button;
        }

        public GroupWrapper getGroupWrapper() {
            return groupWrapper;
        }
    }

    /**
     * Inner label form that draws a folder icon with the group name, with the count in bold to its
     * right; the left border indents the row by 15 scaled units.
     */
    private static class GroupCellRenderer extends LocalizedForm implements TableCellRenderer {
        private JLabel name;
        private JLabel count;

        GroupCellRenderer() {
            super("left:0:grow, pref", "center:16dlu:grow", false); //NOI18N
            
            setBorder(BorderFactory_SC.emptyBorder_SC(0,15,0,0));

            name = new JLabel(ImageFactory.createSVGImageIcon(CommonIconStore.CLOSED_FOLDER, IconSize._12x12, SVGColor.ORANGE));
            name.setIconTextGap(UiUtil.getLabelTextIconGap());
            this.add(name, cc.xy(1,1));

            count = new JLabel();
            FontUtil.setBold(count);
            this.add(count, cc.xy(2,1));
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int index, int ignore) {
            // A null value keeps the texts from the previously drawn row; only a non-null value
            // updates texts and background.
            if (value != null) {
                GroupWrapper groupWrapper = (GroupWrapper) value;
                name.setText(groupWrapper.getName());
                count.setText(String.valueOf(groupWrapper.getCount()));
                setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            }
            return this;
        }
        
        void setBold(boolean bold) {
            FontUtil.setBold(name, bold);
        }

        public JLabel getGroupName() {
            return name;
        }
        
    }

	/**
	 * Row for a real keyword group. Its id is the group bean itself, while the two pseudo rows use
	 * their string keys as ids.
	 */
	public static class RealGroupWrapper extends GroupWrapper<IKeyword> {
		private IKeywordGroup bean;

		RealGroupWrapper(IKeywordGroup bean, int count, Predicate<IKeyword> filter) {
			super(count, filter);
			this.bean = bean;
		}

		@Override
		public String getName() {
			return bean.getName();
		}

		@Override
		public boolean isEditable() {
			return true;
		}

		@Override
		public Object getId() {
			return bean;
		}
	}

	public static class NoGroupWrapper extends GroupWrapper<IKeyword> {

		private static final StringKey key = new RankTrackerStringKey("keywordGroupList.uncategorized.text");

		NoGroupWrapper(int count) {
			// Matches keywords with no group, the same set that setData counts under the null key.
			super(count, input ->  input.getGroup() == null);
		}

		@Override
		public String getName() {
			return key.getString();
		}

		@Override
		public boolean isEditable() {
			return false;
		}

		@Override
		public Object getId() {
			return key;
		}
	}

	static class AllGroupWrapper extends GroupWrapper<IKeyword> {
		private static final StringKey key = new RankTrackerStringKey("keywordGroupList.allKeyword.text");

		AllGroupWrapper(int count) {
			// Accepts every keyword; isAll marks this as the unfiltered row.
			super(count, PredicateUtil.alwaysTrue());
		}

		@Override
		public String getName() {
			return key.getString();
		}

		@Override
		public boolean isEditable() {
			return false;
		}

		@Override
		public boolean isAll() {
			return true;
		}

		@Override
		public Object getId() {
			return key;
		}
	}

}
