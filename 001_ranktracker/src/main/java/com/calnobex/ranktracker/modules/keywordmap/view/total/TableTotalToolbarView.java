/*
 * Lays out pairs of a total renderer and its caption, and refreshes the renderers together.
 * addTotalComp records each renderer in order and adds it anchored to the bottom, followed by a
 * disabled caption. updateTotal calls update on every recorded renderer with the same table, in
 * the order they were added.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class TableTotalToolbarView<K extends AbstractKeyword> extends MainToolBarView {

    private List<TotalRenderer<K, ?>> totalRenderers = new ArrayList<>();

    protected TableTotalToolbarView() {
        setBackground(ColorUtil.getBackgroundColor2());
    }

    protected void addTotalComp(TotalRenderer<K, ?> renderer, StringKey label) {
        totalRenderers.add(renderer);

        // Anchoring both the renderer and the label SOUTH gives them a common bottom edge, and the
        // label's padding then lifts it relative to that edge.
        GridBagConstraints gridBagConstraints = getGridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        // the label below is aligned to the renderer's text baseline
        int rendererDescent = renderer.getFontMetrics(renderer.getFont()).getDescent() + ScalingUtil.int_SC(1);
        addToolBarComponent(renderer, gridBagConstraints);

        addSpacer();

        addLabel(new LocalizedLabel(label), rendererDescent);
        addSpacer();
    }

    private void addLabel(JLabel label, int rendererDescent) {
        // A disabled label renders dimmed, which marks it as a caption rather than a value.
        label.setEnabled(false);
        // Example: a renderer descent of 6 plus 1 scaled pixel gives 7; with a label descent of 4,
        // the bottom padding is 3, so the label's baseline sits 7 pixels above the shared bottom.
        label.setBorder(new EmptyBorder(0, 0, rendererDescent - label.getFontMetrics(label.getFont()).getDescent(), 0));
        GridBagConstraints gridBagConstraints = getGridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        addToolBarComponent(label, gridBagConstraints);
    }

    public void updateTotal(CommonKeywordMapTable<K> commonKeywordMapTable) {
        for (TotalRenderer<K, ?> totalRenderer : totalRenderers) {
            totalRenderer.update(commonKeywordMapTable);
        }
    }

}
