/*
 * Supplies the shared toolbar for keyword views: a move-to-group button, an update SEO and PPC
 * analysis button built in the field initialisers, and a right-hand area for the quick search,
 * filter and export controls. appendFilterAndExport creates that area and must run before either
 * addFilter overload, because both add into the containers it creates. Callers enable the two
 * action buttons from the table selection, lock the analysis button on its own through
 * blockByUpdateKeiPpcAction, and attach move listeners through appendMoveToGroupAction.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetCustomSVG;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class AbstractKeywordToolbarView extends MainToolBarView implements TableActionsAppendable {

    protected final LocalizedToolBarButton moveToKeywordGroupButton;
    /**
     * Kept inside a ButtonLockHolder, so both the enable calls and the lock calls for this button
     * go through the holder rather than the button.
     */
    protected final ButtonLockHolder<LocalizedButton> updateSeoAndPpcAnalysisButtonHolder = new ButtonLockHolder(
            new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.keywordResearch.updateSeoAndPpcAnalysis.button"), new ButtonIconSetCustomSVG(new Pair[]{Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(AppIconStore.RT_KEI, IconSize._24x24))}), "updateSeoAndPpcAnalysisButton", ToolBarButtonHelper.TextPosition.RIGHT),
            IconSize._24x24);
    private LocalizedForm quickSearchPanel;
    private AbstractButton exportButton;
    private JPanel toolbarPanel;

    public AbstractKeywordToolbarView() {
        moveToKeywordGroupButton = new LocalizedToolBarButton(new RankTrackerStringKey("toolbar.button.moveToGroup"), new ButtonIconSetCustomSVG(new Pair[]{Pair.create(IconType.NORMAL, ImageFactory.createSVGImageIcon(AppIconStore.RT_MOVE_TO_GROUP, IconSize._24x24))}), "moveToGroup", ToolBarButtonHelper.TextPosition.RIGHT);
    }

    /**
     * Adds the controls in this order: a spacer, the quick search panel, a spacer, the filter
     * button panel, a spacer and the export button.
     */
    protected void appendFilterAndExport(){
        quickSearchPanel = new LocalizedForm("fill:pref:grow", "pref", false);

        GridBagConstraints gridBagConstraints = getGridBagConstraints(new Insets(0, 0, 0, 0));
        // The quick search panel is anchored east and given a scaled horizontal weight of 2, so it
        // takes the spare width and sits against the right side.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = ScalingUtil.double_SC(2d);
        addSpacer();
        addToolBarComponent(quickSearchPanel, gridBagConstraints);
        addSpacer();
        // A transparent, borderless single-cell holder that addFilter later fills with the filter
        // button.
        toolbarPanel = new JPanel(new GridLayout(1, 1));
        toolbarPanel.setOpaque(false);
        toolbarPanel.setBorder(BorderFactory.createEmptyBorder());

        addToolBarComponent(toolbarPanel);

        addSpacer();

        exportButton = new ExportToolBarButton();
        addToolBarComponent(exportButton);
    }

    /**
     * Both action buttons are enabled only while isSelected is true.
     */
    public void enableIfSelected(boolean isSelected, boolean isSearchNonEmpty) {
        updateSeoAndPpcAnalysisButtonHolder.setEnabled(isSelected);
        moveToKeywordGroupButton.setEnabled(isSelected);
    }

    public void blockByUpdateKeiPpcAction(boolean locked) {
        updateSeoAndPpcAnalysisButtonHolder.lock(locked);
    }

    @Override
    public void appendMoveToGroupAction(ActionListener actionListener) {
        moveToKeywordGroupButton.addActionListener(actionListener);
    }

    public AbstractButton getExportButton() {
        return exportButton;
    }

    /**
     * The two overloads choose the target by item type: a filter item puts its button into the
     * filter panel.
     */
    public void addFilter(FilterLayoutItem filterLayinPanelView) {
        toolbarPanel.add(filterLayinPanelView.getFilterButton());
    }

    /**
     * A quick search item puts its text field into the single cell of the quick search panel.
     */
    public void addFilter(QuickSearchLayoutItem filterLayinPanelView) {
        quickSearchPanel.add(filterLayinPanelView.getQuickSearchTextField(), new CellConstraints().xy(1, 1));
    }
}
