/*
 * Assembles the keyword list screen: a toolbar row on top and a second, growing row that receives
 * the master-detail container through addMasterSlaveView. The constructor creates every toolbar
 * control first and then calls createToolbar, which only arranges the already-built fields, so
 * that order must be kept. The quick search panel at the right of the toolbar also holds extra
 * buttons, and the add overloads let viewset layout items drop their search field, filter button
 * and workspace edit button into it. Controllers attach behaviour through the getters and
 * addExportAction; the only action this view wires itself is the expand button's toggle.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.PredefinedFilterComboBox;
import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.QuickSearchToolbarComponent;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class KeywordListMainPanelView extends LocalizedForm {
	/**
	 * Shared by all instances and built once with the class: A is the up arrow shown while the
	 * expand button is unselected, B the down arrow shown while it is selected.
	 */
	private static Pair<ImageIcon, ImageIcon> expandIcons = Pair.create(
			ImageFactory.createSVGImageIcon(CommonIconStore.EXPAND2_UP, IconSize._24x24, SVGColor.DARK_GREY),
			ImageFactory.createSVGImageIcon(CommonIconStore.EXPAND2_DOWN, IconSize._24x24, SVGColor.DARK_GREY));
	private final LocalizedButton expandButton;
	private final PredefinedFilterComboBox<HistoricalKeyword> predefinedFilter;
	private final LocalizedToolBarButton addKeywordButton;
	private final LocalizedToolBarButton updateKeywordsButton;
	private final LocalizedToolBarButton settingsButton;
	private final LocalizedToolBarButton exportButton;
	private QuickSearchToolbarComponent quickSearchPanel;
	
	public KeywordListMainPanelView(List<CustomizableTablePredefinedFilter<HistoricalKeyword>> filters) {
		// One growing column; row 1 is sized to the toolbar and row 2 fills the rest for the
		// master-slave container.
		super("f:d:g", "pref, f:d:g", false);
		setBackground(ColorUtil.getBackgroundColor2());
		
		SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize().setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY).setTypeColor(IconType.PRESSED, SVGColor.DARK_GREY);
		
		StringKey expandButtonKey = new RankTrackerStringKey("keywordResearch.suggester.toolbar.expandButton");
		expandButton = new LocalizedToolBarButton(expandButtonKey);
		expandButton.setIcon(expandIcons.getA());
		expandButton.setOpaque(false);
		// The button keeps its own toggle state: each click flips selected, then picks the icon
		// and tooltip from the new state. For example, an unselected button becomes selected,
		// shows the down arrow and takes the key extended with ".pressedTooltip". Controllers can
		// read isSelected to learn the current state.
		expandButton.addActionListener(e -> {
			expandButton.setSelected(!expandButton.isSelected());
			expandButton.setIcon(expandButton.isSelected() ? expandIcons.getB() : expandIcons.getA());
			expandButton.setToolTipText(expandButtonKey.createExtension(expandButton.isSelected() ? ".pressedTooltip" : ".tooltip").getString());
		});
		expandButton.setBorder(EMPTY_BORDER);
		
		predefinedFilter = new PredefinedFilterComboBox<>(new RankTrackerStringKey("keywordList.toolbar.predefinedFilter"));
		predefinedFilter.setData(filters);
		// Keeps the combo box's natural width but pins its height to 32 pixels scaled by
		// ScalingUtil for the current display.
		UiUtil.setAllSizes(predefinedFilter, new Dimension(predefinedFilter.getPreferredSize().width, ScalingUtil.int_SC(32)));
		
		// The same icon builder is reused for every button, so each call states its size
		// explicitly (20x20 here, toolbar size for the update and export buttons) instead of
		// relying on whatever the previous call left.
		addKeywordButton = new LocalizedToolBarButton(new RankTrackerStringKey("keywordList.toolbar.addKeyword"),
				iconSetBuilder.setSize(IconSize._20x20)
						.buildButtonSet(CommonIconStore.ADD_IN_CIRCLE));
		addKeywordButton.setOpaque(false);
		addKeywordButton.setBorder(BorderFactory_SC.emptyBorder_SC(2));
		
		updateKeywordsButton = new LocalizedToolBarButton(new RankTrackerStringKey("keywordList.toolbar.update"),
				iconSetBuilder.setToolBarSize().buildButtonSet(CommonIconStore.UPDATE_FACTOR));
		updateKeywordsButton.setBorder(EMPTY_BORDER);
		updateKeywordsButton.setOpaque(false);
		
		quickSearchPanel = new QuickSearchToolbarComponent(4);
		// Given the panel's background colour, as the toolbar is further down.
		quickSearchPanel.setBackground(getBackground());
		
		settingsButton = new LocalizedToolBarButton(new RankTrackerStringKey("keywordList.toolbar.settings"), iconSetBuilder.setSize(IconSize._20x20).buildButtonSet(CommonIconStore.SETTINGS));
		settingsButton.setOpaque(false);
		settingsButton.setBorder(BorderFactory_SC.emptyBorder_SC(2));
		// Slot indices used with addToolbarButton in this class: 1 for the filter button, 2 for
		// the workspace edit button, 3 for settings and 4 for export.
		quickSearchPanel.addToolbarButton(settingsButton,3);
		
		exportButton = new LocalizedToolBarButton(new ExportStringKey("toolbar.button.export"), iconSetBuilder.setToolBarSize().buildButtonSet(CommonIconStore.EXPORT_2));
		exportButton.setBorder(BorderFactory.createEmptyBorder());
		exportButton.setOpaque(false);
		quickSearchPanel.addToolbarButton(exportButton, 4);
		
		PureToolBarView toolBarView = createToolbar();
		toolBarView.setBackground(getBackground());
		add(toolBarView, cc.xy(1, 1));
	}

	/**
	 * Lays out the toolbar left to right: expand button, the predefined filter stretched
	 * vertically, the add and update buttons separated by spacers, then a horizontal spacer (2.0)
	 * ahead of the quick search panel anchored to the east edge.
	 */
	private PureToolBarView createToolbar() {
		PureToolBarView toolBarView = new MainToolBarView(BorderFactory_SC.emptyBorder_SC(16));
		toolBarView.addToolBarComponent(expandButton).addSpacer().addSpacer();
		GridBagConstraints constraints = toolBarView.getGridBagConstraints();
		constraints.fill = GridBagConstraints.VERTICAL;
		toolBarView.addToolBarComponent(predefinedFilter, constraints);
		toolBarView.addSpacer().addSpacer()
				.addToolBarComponent(addKeywordButton).addSpacer()
				.addToolBarComponent(updateKeywordsButton).addHorizontalSpacer(2.0);
		// Constraints are fetched again before the quick search panel, which then sets its own
		// anchor and fill.
		constraints = toolBarView.getGridBagConstraints();
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.VERTICAL;
		toolBarView.addToolBarComponent(quickSearchPanel, constraints);
		
		return toolBarView;
	}
	
	/**
	 * Places the container in row 2, the growing area under the toolbar.
	 */
	public void addMasterSlaveView(Container container) {
		add(container, cc.xy(1, 2));
	}

	/**
	 * Only the layout item's text field is used; it goes into the search area of the quick search
	 * panel.
	 */
	public void add(QuickSearchLayoutItem layoutItem) {
		quickSearchPanel.addQuickSearchItem(layoutItem.getQuickSearchTextField());
	}

	public void add(FilterLayoutItem layoutItem) {
		quickSearchPanel.addToolbarButton(layoutItem.getFilterButton(), 1);
	}

	public void add(WorkspaceLayoutItem layoutItem) {
		quickSearchPanel.addToolbarButton(layoutItem.getEditButton(), 2);
	}
	
	public LocalizedButton getExpandButton() {
		return expandButton;
	}

	public PredefinedFilterComboBox<HistoricalKeyword> getPredefinedFilter() {
		return predefinedFilter;
	}

	public LocalizedToolBarButton getAddKeywordButton() {
		return addKeywordButton;
	}

	public LocalizedToolBarButton getUpdateKeywordsButton() {
		return updateKeywordsButton;
	}

	public LocalizedToolBarButton getSettingsButton() {
		return settingsButton;
	}

	/**
	 * The export button has no getter, so this is the only way to attach its behaviour.
	 */
	public void addExportAction(ActionListener listener) {
		exportButton.addActionListener(listener);
	}
}
