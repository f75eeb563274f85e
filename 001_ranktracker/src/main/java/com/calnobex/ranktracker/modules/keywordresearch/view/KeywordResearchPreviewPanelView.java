package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Preview card of a keyword research module: the toolbar with the suggester above empty space.
 */
public class KeywordResearchPreviewPanelView extends LocalizedForm {

    public KeywordResearchPreviewPanelView() {
        super("f:d:g", "p, f:d:g", false);
        setBackground(Color.WHITE);
    }

    public void addToolbarView(@NotNull Container containerView) {
        add(containerView, cc.xy(1, 1));
    }

    /**
     * Vertical separator placed between toolbar buttons.
     */
    public static LocalizedForm createSeparator() {
        LocalizedForm form = new LocalizedForm("5dlu, p, 5dlu", "f:p:g");
        form.setOpaque(false);
        form.add(new JSeparator(SwingConstants.VERTICAL), new CellConstraints().xy(2, 1));
        return form;
    }
}
