/*
 * Draws and edits a keyword-research table cell for one FoundSuggestedKeyword. The cell is one row
 * holding the keyword text, an optional coloured circle, a "tracked" badge and a move-to-project
 * button. setRendererValue fills these parts from the row's keyword and shows either the badge or
 * the button, depending on whether the keyword is already in the project. A click on the button
 * moves every selected row's keyword to the project, not only the clicked row. Moving the mouse
 * off the button cancels cell editing, and the base class's hover state drives the button's
 * rollover look.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.keywordresearch.util.FoundKeywordsOperationsHelper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class KeywordTableCellEditorRenderer extends AbstractFormCellEditorRenderer<FoundSuggestedKeyword> {

	/**
	 * Size handed to IconUtil.getCircleIcon: 7 run through ScalingUtil.int_SC, worked out once
	 * when the class loads and shared by all instances.
	 */
	private static int size = ScalingUtil.int_SC(7);

	private final JLabel keywordLabel;
	private final JLabel circleLabel;
	private final LocalizedButton moveToProjectButton;
	private final LocalizedLabel trackedLabel;

	public KeywordTableCellEditorRenderer(Controller controller) {
		// Passes a null supplier, so moves made from this cell run with a null group page
		// extractor.
		this(controller, null);
	}

	public KeywordTableCellEditorRenderer(Controller controller, Supplier<Function<FoundSuggestedKeyword, String>> groupPageExtractorSupplier) {
		// Column 1 grows to fill the width and may shrink to zero. Columns 3, 5 and 7 take their
		// preferred widths, with 2dlu gaps in columns 2, 4 and 6, which is why the add calls below
		// use only the odd columns.
		super("fill:0:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref", "c:d:g");
		setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 5));

		keywordLabel = new JLabel();
		add(keywordLabel, cc.xy(1, 1));

		circleLabel = new JLabel();
		add(circleLabel, cc.xy(3, 1));

		trackedLabel = ComponentFactory.createLabel(new RankTrackerStringKey("keywordsResearch.keyword.renderer.tracked"));
		trackedLabel.setBorder(BorderFactory.createCompoundBorder(new RoundCornerBorder(new Color(0x90, 0xC2, 0x74)), BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4)));
		add(trackedLabel, cc.xy(5, 1));

		IButtonIconSet iconSet = SVGIconSetBuilder.newInstance()
				.setTypeColor(IconType.NORMAL, SVGColor.LIGHT_GREY)
				.setTypeColor(IconType.ROLLOVER, SVGColor.DARK_GREY)
				.setTypeColor(IconType.SELECTED, SVGColor.GREEN)
				.buildButtonSet(AppIconStore.MOVE_TO_PROJECT);

		moveToProjectButton = new LocalizedButton(new RankTrackerStringKey("dialog.moveToProject.button"), iconSet);

		moveToProjectButton.setOpaque(true);
		moveToProjectButton.setContentAreaFilled(false);
		addButtonActionListener(moveToProjectButton, (CellClickListener) e -> {
			// A row of -1 means the click is not tied to a row, so nothing is moved.
			if (e.getRow() != -1) {
				// Acts on the table's current selection, so the table must be a CustomizableTable
				// or the cast fails.
				List<FoundSuggestedKeyword> keywords = ((CustomizableTable) e.getTable()).getSelectedRowsValue();
				// The supplier is asked at click time, so the extractor reflects state at the
				// moment of the move.
				Function<FoundSuggestedKeyword, String> groupPageExtractor = (groupPageExtractorSupplier != null) ? groupPageExtractorSupplier.get() : null;
				FoundKeywordsOperationsHelper.moveKeywordsToProject(controller, keywords, groupPageExtractor);
			}
		});
		moveToProjectButton.addMouseListener(new ErrorProofMouseAdapter() {
			@Override
			protected void mouseExitedProofed(MouseEvent e) {
				KeywordTableCellEditorRenderer.this.cancelCellEditing();
			}
		});
		add(moveToProjectButton, cc.xy(7, 1));
	}

	@Override
	protected void setRendererValue(JTable table, FoundSuggestedKeyword keyword, boolean isSelected, int row, int column) {
		if (keyword != null) {
			keywordLabel.setText(keyword.getKeyword());
			Color color = keyword.getColor();
			// A null colour sets a null icon, which clears any circle left over from the row this
			// component last drew.
			ImageIcon icon = (color == null) ? null : IconUtil.getCircleIcon(size, color);
			circleLabel.setIcon(icon);

			// Exactly one of the button and the badge is visible. When the keyword is null, every
			// part keeps what the last row set.
			moveToProjectButton.setVisible(!keyword.existsInProject());
			trackedLabel.setVisible(keyword.existsInProject());
		}
	}

	@Override
	protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, FoundSuggestedKeyword value, boolean rowHovered) {
		// Only the rollover flag follows mouseHover; the selection and row-hover arguments are
		// ignored.
		moveToProjectButton.getModel().setRollover(mouseHover);
	}

	public int getControlButtonCount() {
		return 1;
	}

	@Override
	public AbstractButton getControlButton(int num) {
		return moveToProjectButton;
	}
}
