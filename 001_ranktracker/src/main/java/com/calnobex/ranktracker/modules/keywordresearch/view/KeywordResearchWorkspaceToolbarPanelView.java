/*
 * Lays out a single-row toolbar: a found-keywords label with its count, an optional help button,
 * then, past a growing gap, slots for quick search, filter and workspace controls and an export
 * button at the right edge. With collapse support, an expand toggle takes the first column and
 * config shifts every other component two columns right. The quick search, filter and workspace
 * components arrive later through addLayoutItemSupplier, each into its own fixed column.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.modules.workspace.EditColumnButton;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

public class KeywordResearchWorkspaceToolbarPanelView extends LocalizedForm {
    private LocalizedButton expandButton;
    private LocalizedToolBarButton exportButton;
    private EditColumnButton workspaceButton;
    private JLabel countLabel;
    /**
     * Shared by all instances: A is the up icon shown while the expand button is unselected, and B
     * is the down icon shown while it is selected.
     */
    private static Pair<ImageIcon, ImageIcon> expandIcons;
    private boolean needCollapse;

    public KeywordResearchWorkspaceToolbarPanelView() {
        this(false, null);
    }

    public KeywordResearchWorkspaceToolbarPanelView(boolean needCollapse, @Nullable StringKey helpButtonStringKey) {
        // Without collapse there are 13 columns; components sit in the odd ones, and the growing
        // gap at column 6 pushes columns 7 to 13 to the right. The optional prefix adds two
        // columns, for 15.
        super((needCollapse ? "p, 2dlu, " : "") + "p, 2dlu, p, 2dlu, p, 2dlu:g, p, 2dlu, p, 2dlu, p, 2dlu, p", "p", false);
        this.needCollapse = needCollapse;
        this.setBorder(BorderFactory_SC.emptyBorder_SC(15));
        this.setBackground(ColorUtil.getBackgroundColor2());
        // Only the export button uses this builder, with 24x24 icons that are dark grey when
        // normal and when pressed.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY).setTypeColor(IconType.PRESSED, SVGColor.DARK_GREY);
        if (needCollapse) {
            StringKey expandButtonKey = new RankTrackerStringKey("keywordResearch.suggester.toolbar.expandButton");
            this.expandButton = new LocalizedToolBarButton(expandButtonKey);
            this.expandButton.setIcon((Icon)expandIcons.getA());
            this.expandButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
            this.expandButton.addActionListener((e) -> {
                // Each click flips the selected state by hand, then picks icon and tooltip from
                // the new state; the first click selects it and shows the down icon and the
                // pressedTooltip text.
                this.expandButton.setSelected(!this.expandButton.isSelected());
                this.expandButton.setIcon(this.expandButton.isSelected() ? (Icon)expandIcons.getB() : (Icon)expandIcons.getA());
                this.expandButton.setToolTipText(expandButtonKey.createExtension(this.expandButton.isSelected() ? ".pressedTooltip" : ".tooltip").getString());
            });
            this.expandButton.setOpaque(false);
            // Placed at column 1 directly, because config would shift it to column 3.
            this.add(this.expandButton, this.cc.xy(1, 1));
        }

        LocalizedLabel foundKeywordsLabel = ComponentFactory.boldLabel(new RankTrackerStringKey("keywordResearch.suggester.toolbar.foundKeywords.label"), ScalingUtil.float_SC(14.0F));
        this.add(foundKeywordsLabel, this.config(1));
        // Starts as (0), and the label stays disabled; later only its text changes.
        this.countLabel = new JLabel("(0)");
        this.countLabel.setEnabled(false);
        FontUtil.setFontSize(this.countLabel, ScalingUtil.float_SC(14.0F));
        this.add(this.countLabel, this.config(3));
        // Without a key, column 5 stays empty; the default constructor passes null.
        if (helpButtonStringKey != null) {
            GrayHelpButton helpButton = new GrayHelpButton(helpButtonStringKey);
            this.add(helpButton, this.config(5));
        }

        this.exportButton = new LocalizedToolBarButton(new ExportStringKey("toolbar.button.export"), iconSetBuilder.buildButtonSet(CommonIconStore.EXPORT_2));
        this.exportButton.setOpaque(false);
        this.add(this.exportButton, this.config(13));
    }

    // Shifts the column by two when the expand button occupies the first one
    private CellConstraints config(int row) {
        return this.cc.xy(!this.needCollapse ? row : row + 2, 1);
    }

    public void setKeywordsCount(int count) {
        // Formats with the shared US big-integer format and wraps the result in parentheses,
        // matching the initial (0).
        this.countLabel.setText("(" + FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(count) + ")");
    }

    public boolean isCollapsible() {
        return this.needCollapse;
    }

    public void addLayoutItemSupplier(QuickSearchLayoutItem item) {
        // Fixes the search field at a 235 by 32 base size, scaled for the display, before placing
        // it in column 7.
        UiUtil.setAllSizes(item.getQuickSearchTextField(), ScalingUtil.dimension_SC(235, 32));
        this.add(item.getQuickSearchTextField(), this.config(7));
    }

    public void addLayoutItemSupplier(FilterLayoutItem item) {
        this.add(item.getFilterButton(), this.config(9));
    }

    public void addLayoutItemSupplier(WorkspaceLayoutItem item) {
        // Kept so getWorkspaceButton can return it; it stays null until this method runs.
        this.workspaceButton = item.getEditButton();
        this.add(this.workspaceButton, this.config(11));
    }

    /**
     * Null when built without collapse support.
     */
    public LocalizedButton getExpandButton() {
        return this.expandButton;
    }

    public LocalizedToolBarButton getExportButton() {
        return this.exportButton;
    }

    public EditColumnButton getWorkspaceButton() {
        return this.workspaceButton;
    }

    static {
        // Runs at class load, before any constructor, so expandIcons is set whenever needCollapse
        // uses it.
        expandIcons = Pair.create(ImageFactory.createSVGImageIcon(CommonIconStore.EXPAND2_UP, IconSize._24x24, SVGColor.DARK_GREY), ImageFactory.createSVGImageIcon(CommonIconStore.EXPAND2_DOWN, IconSize._24x24, SVGColor.DARK_GREY));
    }
}
