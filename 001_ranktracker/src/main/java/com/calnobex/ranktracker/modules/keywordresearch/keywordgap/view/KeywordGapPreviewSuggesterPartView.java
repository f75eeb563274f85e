/*
 * Lays out the taller preview version of the keyword-gap input strip on a five-column grid. The
 * site field, the intersection button and the competitor column share the top row. The
 * add-competitor link sits in the second row under the competitors. Each competitor field fills
 * its own line, so the column grows downward and pushes the link down as fields are added.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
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

public class KeywordGapPreviewSuggesterPartView extends KeywordGapSuggesterPartView{

    public KeywordGapPreviewSuggesterPartView(Runnable enterAction) {
        // Columns 1, 3 and 5 hold widgets and columns 2 and 4 are 5dlu gaps. The first row is
        // top-aligned so short widgets stay level with the first competitor.
        super("f:p, 5dlu, f:p, 5dlu, f:p", "t:p, p", enterAction);
        setBackground(Color.WHITE);
        add(yourWebsiteTextField, cc.xy(1, 1));
        add(intersectionButton, cc.xy(3, 1));
        add(competitorsForm, cc.xy(5, 1));
        add(addCompetitorButton, cc.xy(5, 2));
    }

    @Override
    protected Dimension getTextFieldSize() {
        return TEXTFIELD_PREVIEW_SIZE;
    }

    @Override
    protected Dimension getIntersectionButtonSize() {
        return INTERSECTION_PREVIEW_SIZE;
    }

    @Override
    protected JComponent createAddCompetitorButton() {
        // A clickable text label replaces the toolbar button used by the compact view, with its
        // own string key.
        LocalizedClickableLabel button = new LocalizedClickableLabel(new RankTrackerStringKey("keywordResearch.keywordGap.addCompetitorButton"), false);
        button.addActionListener(e -> addCompetitor(false));
        return button;
    }

    @Override
    protected JPanel createCompetitorsForm() {
        // gridwidth REMAINDER ends the grid row after every added field, so competitors stack
        // vertically, each stretched across the column with a scaled 8-pixel gap below.
        JPanel competitorsForm = new JPanel(new GridBagLayout()){
            @Override
            public Component add(Component comp) {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.anchor = GridBagConstraints.SOUTH;
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.weighty = 1;
                constraints.weightx = 1;
                constraints.insets = new Insets(0, 0, ScalingUtil.int_SC(8), 0);
                super.add(comp, constraints);
                return comp;
            }
        };
        competitorsForm.setOpaque(false);
        return competitorsForm;

    }

}
