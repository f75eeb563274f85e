/*
 * Toolbar header for the semantic core slave view. A card panel switches between a bold plain
 * title and a bold clickable title, followed by a separator, spacers and an optional categorize
 * button. setLabelText picks which label to use and shortens long text, putting a longer version
 * in the tooltip. For the clickable case it also keeps the text, so a click later passes it to
 * Platform.openURL.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.gui.ClickableLabel;
import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SemanticCoreSlavePanel extends ToggleButtonCardPanel {

    private static final String[] strings;

    static {
        // Eleven labels and card keys, all decoded once at class load.
        strings = new String[11];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode("");
        }
    }

    private ClickableLabel clickableLabel;
    private String clickableLabelText;
    private JLabel titleLabel = (UiUtil.bold(new JLabel()));

    private CardLayout cardLayout;
    private JPanel cardPanel;

    private AbstractButton categorizeButton;

    private final Component categorizeSeparator;
    private final Component categorizeSpacer;

    /**
     * Decodes a string constant by XOR with a repeating five-value mask.
     */
    private static String decode(String encoded) {
        // Uses the same XOR scheme with its own masks; for example, index 1 takes 118.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public SemanticCoreSlavePanel(){

        titleLabel.setFont(UiUtil.getWizardHeaderFont());
        titleLabel.setForeground(UiUtil.TEXT_HEADER_COLOR);

        // The cast depends on UiUtil.bold returning a ClickableLabel for this argument.
        clickableLabel = (ClickableLabel) UiUtil.bold(new ClickableHeaderLabel(this));
        clickableLabel.addClickListener(new LabelClickListener(this));
        clickableLabel.setFont(UiUtil.getWizardHeaderFont());
        clickableLabel.setForeground(UiUtil.TEXT_HEADER_COLOR);

        cardLayout = new CardLayout();
        // Both labels share one toolbar cell, and the card layout shows only one of them at a
        // time.
        cardPanel = new JPanel(cardLayout);
        cardPanel.add(titleLabel, strings[2]);
        cardPanel.add(clickableLabel, strings[1]);

        GridBagConstraints constraints = getToolbar().getGridBagConstraints(new Insets(0, 0, 0, 0));
        // Zero weight keeps the label cell from taking extra horizontal space.
        constraints.weightx = 0;
        getToolbar().addToolBarComponent(cardPanel, constraints, false);
        // The card panel takes the toolbar background so it does not stand out as a separate
        // block.
        cardPanel.setBackground(getToolbar().getBackground());

        getToolbar().addSpacer();

        // The separator and spacer are kept in fields so setCategorizeVisible can hide them along
        // with the button.
        categorizeSeparator = getToolbar().addSeparator(SwingConstants.VERTICAL, 10);

        categorizeSpacer = getToolbar().addSpacer();

        categorizeButton = new LocalizedToolBarButton(new RankTrackerStringKey(strings[3]), strings[0], ToolBarButtonHelper.RIGHT);
        categorizeButton.setOpaque(false);
        getToolbar().addToolBarComponent(categorizeButton);

        getToolbar().addHorizontalSpacer(1.0);
    }

    public void setCategorizeVisible(boolean visible) {
        // All three are toggled together, so no separator or gap is left over when the button is
        // hidden.
        categorizeSeparator.setVisible(visible);

        categorizeSpacer.setVisible(visible);

        categorizeButton.setVisible(visible);
    }

    public void setLabelText(String string, boolean isClickable) {
        // Null text is rejected before any state changes.
        if(string == null)
            throw new IllegalArgumentException(String.format(strings[4], "", strings[6], strings[8]) );

        cardLayout.show(cardPanel, isClickable ? strings[10] : strings[5]);
        JLabel label = isClickable ? clickableLabel : titleLabel;
        // Only clickable text is stored; a plain title leaves the earlier click target as it was.
        if (isClickable)
            clickableLabelText = string;

        // For a 60-char text, the tooltip holds all 60 chars and the label shows the first 43 plus
        // strings[9]. For a 250-char text, the tooltip holds the first 195 chars plus strings[7].
        // Text of 47 chars or fewer clears any tooltip left from an earlier value.
        if(string.length() > 47){
            String toolTip = string.length() > 200 ? (string.substring( 0, 200 - 5) + strings[7]) : string;

            label.setToolTipText(toolTip);
            string = string.substring(0, 47 - 4) + strings[9];
        }
        else
            label.setToolTipText("");

        label.setText(string);
    }

    public AbstractButton getCategorizeAutomaticallyButton() {
        return categorizeButton;
    }

    private static class ClickableHeaderLabel extends ClickableLabel {
        ClickableHeaderLabel(SemanticCoreSlavePanel panel) {
            super("", false);
        }
    }

    /** Opens the clicked landing page. */
    private static class LabelClickListener implements ClickListener {
        private final SemanticCoreSlavePanel panel;

        LabelClickListener(SemanticCoreSlavePanel panel) {
            this.panel = panel;
        }

        @Override
        public void mouseClicked(MouseEvent event) {
            // This opens whatever clickable text was set most recently; if no clickable text has
            // been set, it passes null.
            Platform.openURL(panel.clickableLabelText);
        }
    }
}
