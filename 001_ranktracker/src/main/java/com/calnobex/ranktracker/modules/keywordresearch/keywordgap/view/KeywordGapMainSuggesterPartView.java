/*
 * Builds the compact, single-row version of the keyword-gap input strip. The site field, the
 * intersection button, the competitor row and the add button all go into one horizontal GridBag
 * panel. The base constructor first creates these widgets through the size and factory overrides
 * below. This constructor then places them with createSuggesterForm. The overrides return static
 * constants, so they work even though they run before this subclass's own fields are set.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class KeywordGapMainSuggesterPartView extends KeywordGapSuggesterPartView {

    private JPanel form;

    public KeywordGapMainSuggesterPartView(Runnable enterAction) {
        super("f:0:g", "p", enterAction);
        setBackground(Color.WHITE);
        add(createSuggesterForm(), cc.xy(1, 1));
    }

    @Override
    protected Dimension getTextFieldSize() {
        return TEXTFIELD_MAIN_SIZE;
    }

    @Override
    protected Dimension getIntersectionButtonSize() {
        return INTERSECTION_MAIN_SIZE;
    }

    @Override
    protected JComponent createAddCompetitorButton() {
        LocalizedButton button = new LocalizedToolBarButton(new RankTrackerStringKey("keywordResearch.keywordGap.toolbar.addCompetitorButton"), SVGIconSetBuilder.newInstance().setSize(IconSize._12x12).buildButtonSet(CommonIconStore.ADD_GRAY));
        button.setOpaque(false);
        // Passing false means a competitor added from this button does not take keyboard focus.
        button.addActionListener(e -> addCompetitor(false));
        return button;
    }

    @Override
    protected JPanel createCompetitorsForm() {
        // Base-class add and remove code calls add(Component) with no constraints, so this
        // override gives each competitor the same constraints every time. That applies to the
        // first add and to every re-add after a removal. Competitors therefore line up left to
        // right, with a scaled 8-pixel gap after each.
        JPanel form = new JPanel(new GridBagLayout()) {
            @Override
                public Component add(Component comp) {
                    GridBagConstraints constraints = new GridBagConstraints();
                    constraints.weightx = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, ScalingUtil.int_SC(8));
            super.add(comp, constraints);
            return comp;
        }
        };
        form.setOpaque(false);
        return form;

    }

    /**
     * Used for fixed widgets: they get no share of extra width, keep their preferred size and have
     * a scaled 8-pixel gap on the right.
     */
    private GridBagConstraints createDefault() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, 0, ScalingUtil.int_SC(8));
        constraints.fill = GridBagConstraints.NONE;
        return constraints;
    }

    /**
     * Unlike createDefault, this gives the cell all spare horizontal weight and no gap. Because
     * fill is NONE, the component keeps its preferred size and sits at the left of the wider cell.
     */
    private GridBagConstraints createDynamic() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = GridBagConstraints.NONE;
        return constraints;
    }

    private JPanel createSuggesterForm() {
        JPanel root = new JPanel(new GridBagLayout());
        root.setOpaque(false);
        form = new JPanel(new GridBagLayout());
        form.setOpaque(false);

        form.add(yourWebsiteTextField, createDefault());
        form.add(intersectionButton, createDefault());
        form.add(competitorsForm, createDynamic());
        form.add(addCompetitorButton, createDefault());
        // The root keeps the row at its preferred size, anchored left, so the row does not stretch
        // across the white background.
        root.add(form, createDynamic());
        return root;
    }

    /**
     * Returns the inner row panel, not the root panel that is added to this view.
     */
    public JPanel getForm() {
        return form;
    }
}
