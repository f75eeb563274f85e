/*
 * Builds a white form with a bold title, a group table, a row for typing a new group name and a
 * clickable "groups by page" row. Each of the two lower rows has its own green add button that
 * stays hidden until its text field or label gains focus and hides again when focus is lost. The
 * view holds no logic of its own: a controller takes the table, buttons, text field and label
 * through the getters, can drop a quick-search field into the slot kept above the table, and can
 * hide the whole by-page row.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.view;

import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordGroupTable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class SelectKeywordGroupPanelView extends LocalizedForm {

	/**
	 * Light gray used for the one-pixel line above each lower row.
	 */
	private static final Color TOP_BORDER_COLOR = new Color(234, 234, 234);
	private static final Insets OK_BUTTON_INSETS = ScalingUtil.insets_SC(6, 21, 6, 21);
	/**
	 * A top line plus 10 of scaled padding; the new-group row and the by-page row share this one
	 * instance.
	 */
	private static final Border TOP_BORDER =
			BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(1, 0, 0, 0, TOP_BORDER_COLOR), BorderFactory_SC.emptyBorder_SC(10));

	public static final RankTrackerStringKey GROUPS_BY_PAGE_KEY = new RankTrackerStringKey("dialog.moveToProject.newGroup.byPages.label");

	private KeywordGroupTable keywordGroupTable;
	private LocalizedButton addGroupButton;
	private LocalizedButton addGroupsByPageButton;
	private LocalizedPlaceholderTextField textField;
	private LocalizedForm tableForm;
	private JPanel groupsByPageForm;
	private LocalizedLabel groupsByPageLabel;

	public SelectKeywordGroupPanelView() {
		// Row 3 is the only growing row, so the table takes all leftover height, while rows 4 and
		// 5 keep their preferred height and row 2 is a 2dlu gap.
		super("f:0:g", "pref, 2dlu, f:d:g, pref, pref", false);

		setBackground(Color.WHITE);

		initTableForm();
		initNewGroupForm();
		initMoveByPageForm();
	}

	private void initTableForm() {
		LocalizedLabel label = ComponentFactory.boldLabel(new RankTrackerStringKey("dialog.moveToProject.label"));
		FontUtil.setFontSize(label, ScalingUtil.float_SC(14));
		label.setBorder(BorderFactory_SC.emptyBorder_SC(10, 10, 0, 10));

		add(label, cc.xy(1, 1));

		// Row 1 stays empty until addQuickSearch fills it, row 2 is a 5dlu gap and row 3 holds the
		// table.
		tableForm = new LocalizedForm("f:d:g", "pref, 5dlu, f:d:g", false);
		tableForm.setBackground(getBackground());
		tableForm.setBorder(BorderFactory_SC.emptyBorder_SC(10, 10, 0, 10));

		keywordGroupTable = new KeywordGroupTable();
		// With no horizontal scrollbar, the table is fitted to the viewport width and scrolls only
		// vertically.
		JScrollPane tableScrollPane = new JScrollPane(keywordGroupTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tableScrollPane.setBorder(EMPTY_BORDER);

		tableForm.add(tableScrollPane, cc.xy(1, 3));

		add(tableForm, cc.xy(1, 3));
	}

	private void initNewGroupForm() {
		LocalizedForm newGroupForm = new LocalizedForm("f:d:g, p", "c:p", false);
		newGroupForm.setBackground(getBackground());
		newGroupForm.setBorder(TOP_BORDER);

		textField = new LocalizedPlaceholderTextField(new RankTrackerStringKey("dialog.moveToProject.newGroup.placeholder.text"));
		textField.setBorder(BorderFactory_SC.emptyBorder_SC(5));
		// The listener refers to addGroupButton, which is assigned a few lines below; this works
		// because focus events only arrive after the constructor has finished.
		textField.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				addGroupButton.setVisible(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				addGroupButton.setVisible(false);
			}
		});

		addGroupButton = createAddGroupButton();

		newGroupForm.add(textField, cc.xy(1, 1));
		newGroupForm.add(addGroupButton, cc.xy(2, 1));

		add(newGroupForm, cc.xy(1, 4));
	}

	private void initMoveByPageForm() {
		// The growing label column pushes the add button to the right edge, and the growing
		// centered row keeps both vertically aligned.
		groupsByPageForm = new LocalizedForm("f:0:g, p", "c:p:g", false);
		groupsByPageForm.setBackground(getBackground());
		groupsByPageForm.setBorder(TOP_BORDER);

		groupsByPageLabel = new LocalizedLabel(GROUPS_BY_PAGE_KEY, null);
		groupsByPageLabel.setBorder(BorderFactory_SC.emptyBorder_SC(5));
		groupsByPageLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
		// A click moves focus to the label, so the focus listener below, not the click handler
		// itself, shows the button and changes the text color.
		groupsByPageLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				groupsByPageLabel.requestFocus();
			}
		});
		// Gaining focus shows the button and turns the text black; losing focus hides the button
		// and restores the gray description color.
		groupsByPageLabel.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				addGroupsByPageButton.setVisible(true);
				groupsByPageLabel.setForeground(Color.BLACK);
			}

			@Override
			public void focusLost(FocusEvent e) {
				addGroupsByPageButton.setVisible(false);
				groupsByPageLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
			}
		});

		addGroupsByPageButton = createAddGroupButton();

		groupsByPageForm.add(groupsByPageLabel, cc.xy(1, 1));
		groupsByPageForm.add(addGroupsByPageButton, cc.xy(2, 1));

		add(groupsByPageForm, cc.xy(1, 5));
	}

	/**
	 * Each call returns a new button, so the two rows never share one; every button starts hidden
	 * and depends on its row's focus listener to appear.
	 */
	private static LocalizedButton createAddGroupButton() {
		LocalizedButton button =
				new LocalizedGreenButton(new RankTrackerStringKey("dialog.moveToProject.newGroup.button")) {
			// Fixed scaled insets of 6 and 21 give the padding, since the border set below is
			// empty.
			@Override
			public Insets getInsets() {
				return OK_BUTTON_INSETS;
			}
		};
		button.setVisible(false);
		button.setBorder(EMPTY_BORDER);
		return button;
	}

	/**
	 * Fills row 1 of tableForm, the slot kept free above the table.
	 */
	public void addQuickSearch(SearchFieldWithPopup quickSearchTextField) {
		tableForm.add(quickSearchTextField, cc.xy(1, 1));
	}

	public KeywordGroupTable getTable() {
		return keywordGroupTable;
	}

	public LocalizedButton getAddGroupButton() {
		return addGroupButton;
	}

	public LocalizedButton getAddGroupsByPageButton() {
		return addGroupsByPageButton;
	}

	public LocalizedPlaceholderTextField getTextField() {
		return textField;
	}

	public LocalizedLabel getGroupsByPageLabel() {
		return groupsByPageLabel;
	}

	/**
	 * Hides or shows the whole by-page row, label and button together.
	 */
	public void showGroupsByPageForm(boolean show) {
		groupsByPageForm.setVisible(show);
	}

}
