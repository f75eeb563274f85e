/*
 * Draws and edits one table cell for a HistoricalGroup. The cell shows an orange folder label with
 * the group name, a bold keyword count, and two buttons that are shown only while the mouse is
 * over the cell. The move-to-project button reads the group at the clicked row and hands all of
 * its keywords to KeywordListOperationsHelper. The details button opens whatever popup menu has
 * been attached to it from outside. getToolTipText picks the tooltip of the visible child under
 * the pointer.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListOperationsHelper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class HistoricalGroupTableCellEditorRenderer extends AbstractFormCellEditorRenderer<HistoricalGroup> {
	private static final CachedLocalizedStringKey ALL_KEYWORDS_KEY =
			new CachedLocalizedStringKey(new RankTrackerStringKey("keywordGroupList.allKeyword.text"));

	private static final CachedLocalizedStringKey UNGROUPED_KEY =
			new CachedLocalizedStringKey(new RankTrackerStringKey("keywordGroupList.uncategorized.text"));

	private final JLabel groupNameLabel;
	private final JLabel countLabel;
	private final LocalizedButton moveToProjectButton;
	private final LocalizedButton detailsButton;


	public HistoricalGroupTableCellEditorRenderer(Controller controller) {
		// In this FormLayout spec the name column has a minimum width of 0 and grows. It absorbs
		// all spare width and can shrink first, so the count and the two buttons keep their
		// preferred widths.
		super("l:0:g, pref, pref, pref", "c:d:g");
		setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 0));

		groupNameLabel = new JLabel(ImageFactory.createSVGImageIcon(CommonIconStore.CLOSED_FOLDER, IconSize._12x12, SVGColor.ORANGE));
		add(groupNameLabel, cc.xy(1, 1));

		countLabel = new JLabel();
		countLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 0, 5));
		FontUtil.bold(countLabel);
		add(countLabel, cc.xy(2, 1));

		moveToProjectButton = new LocalizedButton(new RankTrackerStringKey("keywordList.renderer.groups.moveToProject"), new ButtonIconSetSVG(AppIconStore.MOVE_TO_PROJECT, IconSize._16x16));
		moveToProjectButton.setOpaque(false);
		moveToProjectButton.setContentAreaFilled(false);
		// A click that does not resolve to a row (-1) is ignored. Otherwise the group is read back
		// from the table model at the clicked cell, not from this component.
		addButtonActionListener(moveToProjectButton, (CellClickListener) e -> {
			if (e.getRow() != -1) {
				HistoricalGroup g = (HistoricalGroup) e.getTable().getValueAt(e.getRow(), e.getColumn());
				List<HistoricalKeyword> keywords = g.getKeywords();
				KeywordListOperationsHelper.moveKeywordsToProject(controller, keywords);
			}
		});
		// Leaving the button cancels editing, so the cell goes back to being painted by the
		// renderer.
		moveToProjectButton.addMouseListener(new ErrorProofMouseAdapter() {
			protected void mouseExitedProofed(MouseEvent e) {
				cancelCellEditing();
			}
		});
		add(moveToProjectButton, cc.xy(3, 1));

		detailsButton = new LocalizedButton(new RankTrackerStringKey("keywordResearch.groupList.detailsButton"), new ButtonIconSetSVG(CommonIconStore.DETAILS, IconSize._16x16));
		detailsButton.setOpaque(false);
		detailsButton.setContentAreaFilled(false);
		// The click opens the popup set through setComponentPopupMenu, placed just below the
		// button (y equals its height).
		addButtonActionListener(detailsButton, (e, table, row, column) -> {
			detailsButton.getComponentPopupMenu().show(detailsButton, 0, detailsButton.getHeight());
		}, false);
		add(detailsButton, cc.xy(4, 1));
	}

	@Override
	protected void setRendererValue(JTable table, HistoricalGroup value, boolean isSelected, int row, int column) {
		// A null value updates nothing, so the labels keep whatever the previously rendered group
		// set.
		if (value != null) {
			String groupName = getGroupName(value);
			groupNameLabel.setText(groupName);
			groupNameLabel.setToolTipText(groupName);
			countLabel.setText(String.valueOf(value.getKeywords().size()));
			// Only the two special groups, all keywords and ungrouped, get a bold name.
			FontUtil.setBold(groupNameLabel, value.isAll() || value.isUngrouped());
		}
	}

	@Override
	protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, HistoricalGroup value, boolean rowHovered) {
		moveToProjectButton.setVisible(mouseHover);
		detailsButton.setVisible(mouseHover);
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// The label, move-to-project button and details button are checked in that order. The
		// first visible one whose bounds contain the pointer supplies the tooltip. The count label
		// is not checked, so hovering it yields null.
		return Stream.of(new JComponent[]{groupNameLabel, moveToProjectButton, detailsButton})
				.filter(Component::isVisible)
				.filter(component -> UiUtil.getBoundsRelativeToParent(component).contains(event.getPoint()))
				.findFirst()
				.map(JComponent::getToolTipText)
				.orElse(null);
	}

	@Override
	public AbstractButton getControlButton(int num) {
		return countControlButton(num, moveToProjectButton, detailsButton);
	}

	/**
	 * This must match the number of buttons passed to countControlButton in getControlButton.
	 */
	public int getControlButtonCount() {
		return 2;
	}

	/**
	 * isAll is tested before isUngrouped, so the all-keywords text wins if both are true. An
	 * ordinary group shows its stored name unchanged.
	 */
	public static String getGroupName(HistoricalGroup value) {
		return value.isAll() ? ALL_KEYWORDS_KEY.getString() : value.isUngrouped() ? UNGROUPED_KEY.getString() : value.getName();
	}
}
