/*
 * Builds the keyword map table view for tracked keywords: it creates the table, lays out its
 * right-click menu and lets a controller attach listeners to each menu item through the
 * KeywordMapActionsAppendable callbacks. Menu items inherited from the base class are combined
 * with the landing-page, unassign, color, update and ranking items created here. The constructor
 * creates these items before calling build, because build adds them to the popup that the table
 * creates.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.gui.ToolBarBuilder;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ColorChooserMenu;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

public abstract class KeywordMapPanelView extends CommonKeywordMapTablePanelView<Keyword> implements KeywordMapActionsAppendable {
	
	private final LocalizedMenuItem landingPageMenuItem;
	private final LocalizedMenuItem unAssignMenuItem;
	private final ColorChooserMenu assignColorMenuItem;
	private final LocalizedMenuItem updateKeywordsMenuItem;
	private final LocalizedMenuItem checkRankingsMenuItem;
	
	/**
	 * The fields are assigned before build runs, since build reads every one of them.
	 */
	public KeywordMapPanelView(@NotNull Controller finder, RTUpdateHeaderActionPerformer performer) {
		super(finder, performer);
		
		landingPageMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.landingPage.menuItem"), "landingPage");
		unAssignMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.unAssign.menuItem"), "unAssign");
		assignColorMenuItem = new ColorChooserMenu();
		updateKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKeywords.menuItem"), "updateKeywords");
		checkRankingsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("popup.updateKeywords.checkRankings"), "checkRankings");
		build(getTable().addPopup2Table());
	}


	/**
	 * The header is just an empty toolbar from ToolBarBuilder.
	 */
	@Override
	protected Component createHeader(ProviderFinder finder) {
		return new ToolBarBuilder().createPureToolBarView();
	}


	@Override
	protected void build(JPopupMenu popupMenu) {
		UiUtil.addMenuItem(popupMenu, addMenuItem);
		UiUtil.addSeparator(popupMenu);
		UiUtil.addMenuItem(popupMenu, moveToGroupMenuItem);
		UiUtil.addMenuItem(popupMenu, unGroupMenuItem);
		UiUtil.addMenuItem(popupMenu, landingPageMenuItem);
		UiUtil.addMenuItem(popupMenu, unAssignMenuItem);
		UiUtil.addMenuItem(popupMenu, addTagsMenuItem);
		UiUtil.addMenuItem(popupMenu, removeTagsMenuItem);
		UiUtil.addMenuItem(popupMenu, assignColorMenuItem);
		UiUtil.addSeparator(popupMenu);
		UiUtil.addMenuItem(popupMenu, updateKeywordsMenuItem);
		UiUtil.addMenuItem(popupMenu, checkRankingsMenuItem);
		UiUtil.addSeparator(popupMenu);
		UiUtil.addMenuItem(popupMenu, removeMenuItem);
		UiUtil.addSeparator(popupMenu);
		UiUtil.addMenuItem(popupMenu, copyToClipboardMenu);
		UiUtil.addMenuItem(popupMenu, selectAll);
	}
	
	@Override
	@NotNull
	protected KeywordMapTable createTable(@NotNull Controller controller, RTUpdateHeaderActionPerformer performer) {
		return new KeywordMapTable(controller, null, performer);
	}
	
	/**
	 * The cast relies on createTable returning a KeywordMapTable.
	 */
	@Override
	public KeywordMapTable getTable() {
		return (KeywordMapTable) super.getTable();
	}

	@Override
	public void appendAssignLandingPageAction(ActionListener action) {
		this.landingPageMenuItem.addActionListener(action);
	}


	public void appendUnAssignAction(ActionListener action) {
		this.unAssignMenuItem.addActionListener(action);
	}
	

	/**
	 * Pairs the n-th listener with the n-th color item. More listeners than color items throws
	 * ArrayIndexOutOfBoundsException; fewer listeners leave the remaining items without one.
	 */
	@Override
	public void appendAssignColorActions(List<ActionListener> actions) {
		int i = 0;
		LocalizedMenuItem[] colorizeKeywordsMenuItemArray = this.assignColorMenuItem.getColorizeKeywordsMenuItemArray();
		for(ActionListener action: actions) {
			colorizeKeywordsMenuItemArray[i++].addActionListener(action);
		}
	}
	
	@Override
	public void appendAssignDefaultColorAction(ActionListener action) {
		this.assignColorMenuItem.getDefaultColorizeKeywordMenuItem().addActionListener(action);
	}
	
	@Override
	public void appendAssignCustomColorAction(ActionListener action) {
		this.assignColorMenuItem.getCustomColorizeKeywordsMenuItem().addActionListener(action);
	}
	
	@Override
	public void appendUpdateKeywordsAction(ActionListener action) {
		this.updateKeywordsMenuItem.addActionListener(action);
	}
	
	/**
	 * This popup builds no difficulty item, so the listener is not attached anywhere.
	 */
	@Override
	public void appendUpdateKeywordsDifficultyAction(ActionListener action) {
		//Do nothing
	}
	
	/**
	 * This popup builds no SEO or PPC analysis item, so the listener is not attached anywhere.
	 */
	@Override
	public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
		//Do nothing
	}
	
	/**
	 * Fires from the check-rankings item, which sits next to the update item in the popup.
	 */
	@Override
	public void appendCheckRankingsAction(ActionListener action) {
		this.checkRankingsMenuItem.addActionListener(action);
	}

}
