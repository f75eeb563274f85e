/*
 * Builds a scrolling keyword table with a header component above it, and wires controller
 * listeners to popup menu items. Subclasses supply both the table and the header through factory
 * methods that the constructor calls. Controllers register actions through the append methods, and
 * each of these adds an ActionListener to one fixed menu item. setKeywordData pushes new records
 * into the table model and then asks the subclass to refresh its totals. Subclasses build the
 * popup and decide where the KEI items go, while addBaseMenuItems lays out the shared items.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable.UpdateType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Keyword table under a header of totals, with the popup menu items of the keyword actions. The KEI update items
 * (selected keywords, whole table) are placed by subclasses.
 */
public abstract class WordsTableAnalysisPanelView extends LocalizedPanel implements PopupTableActionAppendable {
	/**
	 * Assigned once in the constructor from createTable; subclasses read it directly.
	 */
	protected final KeiKeywordTable keywordTable;
	/**
	 * Protected so that subclasses can place both KEI items in their own popup;
	 * appendUpdateKeiAction chooses between the two.
	 */
	protected final LocalizedMenuItem tableMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.selected"));
	protected final LocalizedMenuItem tableExtraMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKei.table"));
	private final LocalizedMenuItem addMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.addKeywords.menuItem"));
	private final LocalizedMenuItem moveToGroupMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.moveToGroup.menuItem"));
	private final LocalizedMenuItem removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.removeKeywords.menuItem"));
	private final LocalizedMenuItem addTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.addTags"));
	private final LocalizedMenuItem removeTagsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.removeTags"));
	private final LocalizedMenuItem copyKeywordsMenuItem = new LocalizedMenuItem(new CommonsStringKey("menu.edit.copyKeywords"));
	private final LocalizedMenuItem copyAllMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyAllColumns"));

	/**
	 * The constructor calls createTable and createCardPanel before the subclass's field
	 * initializers and constructor body run. Implementations must therefore not rely on subclass
	 * fields being set yet. A subclass field assigned inside a factory method keeps its value only
	 * if the field has no initializer.
	 */
	protected WordsTableAnalysisPanelView(ProviderFinder providerFinder) {
		super(new BorderLayout());
		keywordTable = createTable(providerFinder);
		add(new JScrollPane(keywordTable), BorderLayout.CENTER);
		add(createCardPanel(providerFinder), BorderLayout.NORTH);
	}

	protected abstract KeiKeywordTable createTable(ProviderFinder providerFinder);

	protected abstract Component createCardPanel(ProviderFinder providerFinder);

	public abstract void updateTotal();

	public KeiKeywordTable getTable() {
		return keywordTable;
	}

	/**
	 * Raw cast because the element type of the model is not known here. updateTotal runs after
	 * setData, so the totals are computed from the new records.
	 */
	public void setKeywordData(RecordList<?, ?> keywordData) {
		keywordTable.getCustomizibleTableModel().setData((RecordList) keywordData);
		updateTotal();
	}

	/**
	 * Appends add, move, add tags, remove tags, a Copy submenu (keywords only, then all columns),
	 * a separator and remove last. Any items already in the menu stay above these.
	 */
	protected void addBaseMenuItems(JPopupMenu menu) {
		UiUtil.addMenuItem(menu, addMenuItem);
		UiUtil.addMenuItem(menu, moveToGroupMenuItem);
		UiUtil.addMenuItem(menu, addTagsMenuItem);
		UiUtil.addMenuItem(menu, removeTagsMenuItem);
		LocalizedMenu copyMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyToTxt"));
		copyMenu.add(copyKeywordsMenuItem);
		copyMenu.add(copyAllMenuItem);
		UiUtil.addMenuItem(menu, copyMenu);
		UiUtil.addSeparator(menu);
		UiUtil.addMenuItem(menu, removeMenuItem);
	}

	/**
	 * Each append method adds a listener and never replaces one, so registering the same listener
	 * twice runs it twice per click.
	 */
	@Override
	public void appendAddKeywordsAction(ActionListener actionListener) {
		addMenuItem.addActionListener(actionListener);
	}

	@Override
	public void appendMoveToGroupAction(ActionListener actionListener) {
		moveToGroupMenuItem.addActionListener(actionListener);
	}

	/**
	 * UpdateType.SELECTED goes to the selected-keywords item; any other UpdateType goes to the
	 * whole-table item.
	 */
	public void appendUpdateKeiAction(ActionListener actionListener, UpdateType updateType) {
		(updateType == UpdateType.SELECTED ? tableMenuItem : tableExtraMenuItem).addActionListener(actionListener);
	}

	@Override
	public void appendRemoveAction(ActionListener actionListener) {
		removeMenuItem.addActionListener(actionListener);
	}

	@Override
	public void appendAddTagsAction(ActionListener actionListener) {
		addTagsMenuItem.addActionListener(actionListener);
	}

	@Override
	public void appendRemoveTagsAction(ActionListener actionListener) {
		removeTagsMenuItem.addActionListener(actionListener);
	}

	@Override
	public void appendCopyKeywordToClipboard(ActionListener actionListener) {
		copyKeywordsMenuItem.addActionListener(actionListener);
	}

	@Override
	public void appendCopyRowToClipboard(ActionListener actionListener) {
		copyAllMenuItem.addActionListener(actionListener);
	}
}
