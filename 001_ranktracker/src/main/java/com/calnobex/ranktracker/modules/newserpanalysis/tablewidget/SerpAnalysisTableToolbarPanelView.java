/*
 * Builds the toolbar row for the SERP analysis table: a collapse/expand toggle, a bold title
 * label, a label naming the current search engine, a quick-search field and an export button. The
 * caller passes the toggle's listener in and then calls setCollapsedState or setExpandedState,
 * which swap the toggle's text key and arrow icon. Those come from two shared static key/icon
 * pairs. The engine label shows only what updateSearchEngineLabel last stored.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.tablewidget;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.quicksearch.QuickSearchField;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SerpAnalysisTableToolbarPanelView extends LocalizedForm {

    /**
     * In each pair, A is the button's text key and B is its icon set. The right arrow marks the
     * collapsed state and the down arrow marks the expanded state.
     */
    private static final Pair<StringKey, IButtonIconSet> COLLAPSED_STATE;
    private static final Pair<StringKey, IButtonIconSet> EXPANDED_STATE;

    static {
        // The 8x8 arrow icon sets are built once in this static block and shared by every toolbar
        // instance.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._8x8);
        COLLAPSED_STATE =
                Pair.create(new RankTrackerStringKey("panel.serpAnalysis.toolbar.stateButton.collapsed"), iconSetBuilder.buildButtonSet(CommonIconStore.SMALL_ARROW_RIGHT));
        EXPANDED_STATE =
                Pair.create(new RankTrackerStringKey("panel.serpAnalysis.toolbar.stateButton.expanded"), iconSetBuilder.buildButtonSet(CommonIconStore.SMALL_ARROW_DOWN));
    }

    private final LocalizedButton collapseButton;
    private final LocalizedLabel serpLabel;
    private final CustomSearchEngineLabel searchEngineLabel;
    private final QuickSearchField quickSearchField;
    private final LocalizedToolBarButton exportButton;

    public SerpAnalysisTableToolbarPanelView(ActionListener collapsedButtonListener) {
        // The columns are toggle, title, engine label, search field and export button. The engine
        // label's 0:g column takes the spare width, which pushes the 120dlu search field and the
        // export button to the right edge.
        super("p, 2dlu, p, 2dlu, 0:g, 4dlu, 120dlu, 4dlu, p", "c:p", false);
        setBackground(ColorUtil.getBackgroundColor2());
        // A one-pixel line on the top and bottom only, with 12 units of inner padding on every
        // side.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(1, 0, 1, 0,
                ColorUtil.TOOLBAR_BORDER_COLOR2), BorderFactory_SC.emptyBorder_SC(12)));

        // The toggle starts with an empty key. Its text and arrow appear only after one of the
        // state setters is called.
        collapseButton = new LocalizedButton(StringKey.EMPTY);
        collapseButton.setContentAreaFilled(false);
        collapseButton.setBorder(BorderFactory_SC.emptyBorder_SC(4));
        collapseButton.addActionListener(collapsedButtonListener);

        add(collapseButton, "1, 1");

        // This is a second builder for 24x24 icons: dark grey in normal and rollover states, green
        // when selected. Only the export button uses it.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
        iconSetBuilder.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY);
        iconSetBuilder.setTypeColor(IconType.ROLLOVER, SVGColor.DARK_GREY);
        iconSetBuilder.setTypeColor(IconType.SELECTED, SVGColor.GREEN);
        iconSetBuilder.setTypeColor(IconType.ROLLOVER_SELECTED, SVGColor.GREEN);

        serpLabel = ComponentFactory.boldLabel(new RankTrackerStringKey("panel.serpAnalysis.toolbar.label"), ScalingUtil.float_SC(14f));
        add(serpLabel, "3, 1");

        searchEngineLabel = new CustomSearchEngineLabel();
        FontUtil.setBold(searchEngineLabel);
        FontUtil.setFontSize(searchEngineLabel, ScalingUtil.float_SC(14f));
        add(searchEngineLabel, "5, 1");
        // The width still comes from the superclass, but the height is pinned to a scaled 32px so
        // the field keeps that height whatever its own preferred size is.
        quickSearchField = new QuickSearchField(new RankTrackerStringKey("panel.serpAnalysis.toolbar.quickSearch"), 300) {
            @Override
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                d.height = ScalingUtil.int_SC(32);
                return d;
            }
        };
        add(quickSearchField, "7, 1");

        exportButton = new LocalizedToolBarButton(new RankTrackerStringKey("panel.serpAnalysis.toolbar.export.button"),
                iconSetBuilder.buildButtonSet(CommonIconStore.EXPORT_2), "exportButton");
        exportButton.setOpaque(false);
        exportButton.setFocusable(false);
        exportButton.setBorder(BorderUtil.EMPTY_BORDER);

        add(exportButton, "9, 1");
    }

    public LocalizedToolBarButton getExportButton() {
        return exportButton;
    }

    public QuickSearchField getQuickSearchField() {
        return quickSearchField;
    }

    public LocalizedLabel getSerpLabel() {
        return serpLabel;
    }

    /**
     * This only stores the type. The shown name is produced later by the label's getText.
     */
    public void updateSearchEngineLabel(SearchEngineType searchEngineType) {
        searchEngineLabel.setSearchEngineType(searchEngineType);
    }

    public void setCollapsedState() {
        // The key and the icon change together, so the button's text and arrow always describe the
        // same state.
        collapseButton.setKey(COLLAPSED_STATE.getA());
        collapseButton.setIconSet(COLLAPSED_STATE.getB());
    }

    public void setExpandedState() {
        collapseButton.setKey(EXPANDED_STATE.getA());
        collapseButton.setIconSet(EXPANDED_STATE.getB());
    }

    /**
     * A label whose displayed text is derived from a stored SearchEngineType and not from a stored
     * string.
     */
    public static class CustomSearchEngineLabel extends JLabel {

        private SearchEngineType searchEngineType;

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }

        @Override
        public String getText() {
            String text = "";
            if (Objects.nonNull(searchEngineType)) {
                text = searchEngineType.getName();
            }
            repaint();
            return text;
        }

    }
}
