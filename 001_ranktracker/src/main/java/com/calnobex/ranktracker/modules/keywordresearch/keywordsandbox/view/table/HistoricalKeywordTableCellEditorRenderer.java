/*
 * Draws and edits one table cell for a HistoricalKeyword: its query text, an optional colored dot,
 * and two action buttons. The group button gathers every keyword group from
 * KeywordListGroupsProvider except ALL_KEYWORDS. It passes them, with the keyword's current group
 * as the selection and the project's keyword history service, to
 * KeywordListOperationsHelper.moveToAnotherGroup. The move-to-project button sends a one-element
 * list to moveKeywordsToProject. Hover is handled differently for the two: the group button is
 * hidden unless hovered, while the move-to-project button stays visible and only its rollover
 * state follows the hover.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListGroupsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListOperationsHelper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class HistoricalKeywordTableCellEditorRenderer extends AbstractFormCellEditorRenderer<HistoricalKeyword> {

	private final JLabel keywordLabel;
	private final JLabel circleLabel;
	private final LocalizedButton moveToProjectButton;
	private final LocalizedButton groupKeywordButton;

	/**
	 * The dot diameter is 7 scaled to the UI factor. It is computed once, when the class loads,
	 * and shared by every instance.
	 */
	private static int SIZE = ScalingUtil.int_SC(7);

	public HistoricalKeywordTableCellEditorRenderer(Controller controller) {
		super("f:0:g, pref, pref, pref", "c:d:g");
		setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 0));

		keywordLabel = new JLabel();
		add(keywordLabel, cc.xy(1, 1));

		circleLabel = new JLabel();
		add(circleLabel, cc.xy(2, 1));

		groupKeywordButton = new LocalizedButton(new RankTrackerStringKey("keywordList.renderer.keywords.moveToGroup"), new ButtonIconSetSVG(AppIconStore.GROUP, IconSize._16x16));
		groupKeywordButton.setOpaque(false);
		groupKeywordButton.setContentAreaFilled(false);
		// Clicks that do not resolve to a row (-1) are ignored. The keyword comes from the table
		// model at the clicked cell.
		addButtonActionListener(groupKeywordButton, (CellClickListener)e -> {
			if (e.getRow() != -1) {
				HistoricalKeyword keyword = (HistoricalKeyword) e.getTable().getValueAt(e.getRow(), e.getColumn());
				moveToGroup(controller, keyword);
			}
		});
		add(groupKeywordButton, cc.xy(3, 1));

		moveToProjectButton = new LocalizedButton(new RankTrackerStringKey("dialog.moveToProject.button"), new ButtonIconSetSVG(AppIconStore.MOVE_TO_PROJECT, IconSize._16x16));
		moveToProjectButton.setOpaque(false);
		moveToProjectButton.setContentAreaFilled(false);
		// Same row check as the group button. The single keyword is wrapped in a one-element list
		// for the bulk helper.
		addButtonActionListener(moveToProjectButton, (CellClickListener) e -> {
			if (e.getRow() != -1) {
				HistoricalKeyword keyword = (HistoricalKeyword) e.getTable().getValueAt(e.getRow(), e.getColumn());
				KeywordListOperationsHelper.moveKeywordsToProject(controller, Collections.singletonList(keyword));
			}
		});
		// Leaving the button cancels editing, so the cell returns to renderer painting.
		moveToProjectButton.addMouseListener(new ErrorProofMouseAdapter() {
			protected void mouseExitedProofed(MouseEvent e) {
				cancelCellEditing();
			}
		});

		add(moveToProjectButton, cc.xy(4, 1));
	}

	@Override
	protected void setRendererValue(JTable table, HistoricalKeyword value, boolean isSelected, int row, int column) {
		// A null value updates nothing, so the labels keep the previous keyword's text and dot.
		if (value != null) {
			keywordLabel.setText(value.getQuery());

			Color color = value.getKeywordColor();
			// A keyword without a color gets a null icon. This clears any dot left over from the
			// row previously drawn with this component.
			ImageIcon icon = color == null ? null : IconUtil.getCircleIcon(SIZE, color);
			circleLabel.setIcon(icon);
		}
	}


	@Override
	protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, HistoricalKeyword value, boolean rowHovered) {
		groupKeywordButton.setVisible(mouseHover);
		// Only the model's rollover flag changes here, so this button never disappears the way the
		// group button does.
		moveToProjectButton.getModel().setRollover(mouseHover);
	}

	private void moveToGroup(Controller controller, HistoricalKeyword keyword) {
		List<HistoricalGroup> keywordGroups = controller.getNotNullProvider(KeywordListGroupsProvider.class).getAllKeywordGroups();
		// remove matches by equals and drops the ALL_KEYWORDS entry, so that pseudo-group is not
		// among the target groups passed on.
		keywordGroups.remove(HistoricalGroup.ALL_KEYWORDS);
		Set<KeywordGroup> selectedGroups = Collections.singleton(keyword.getGroup());
		// Wrapping the groups in a HashSet drops duplicates and their order before the helper sees
		// them.
		KeywordListOperationsHelper.moveToAnotherGroup(controller, getKeywordListService(controller), Collections.singletonList(keyword), new HashSet<>(keywordGroups), selectedGroups);
	}

	private KeywordHistoryService getKeywordListService(Controller controller) {
		// The provider is fetched by its raw class. Its project service is assumed to be a
		// RankTrackerProjectService through an unchecked assignment.
		ProjectServiceProvider<RankTrackerProjectService> provider = controller.getNotNullProvider(ProjectServiceProvider.class);
		return provider.getProjectService().getKeywordListService();
	}

	@Override
	public AbstractButton getControlButton(int num) {
		// Button numbering follows this argument order: the group button first, then
		// move-to-project.
		return countControlButton(num, groupKeywordButton, moveToProjectButton);
	}

	public int getControlButtonCount() {
		return 2;
	}
}
