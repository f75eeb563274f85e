/*
 * Builds an onboarding hint panel offering to view the report or save the project, with each
 * button calling the listener passed for it. The five-row layout stacks a bold header with restart
 * and close buttons, a small gap, a multi-line description, a larger gap, and the buttons placed
 * at the right. Close handling is handed to the superclass constructor.
 */
package com.calnobex.ranktracker.modules.onboarding;

import com.calnobex.commons.application.modules.onboarding.impl.AbstractOnBoardingHint;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionListener;

import javax.swing.Box;

import org.jetbrains.annotations.NotNull;

public class SaveProjectOrViewReportHint extends AbstractOnBoardingHint {

    /**
     * viewReportAction is wired to the white button in column 2 and saveProjectAction to the green
     * button in column 4, so the green right-hand button saves the project.
     */
    public SaveProjectOrViewReportHint(@NotNull ActionListener viewReportAction,
                                       @NotNull ActionListener saveProjectAction,
                                       @NotNull ActionListener closeAction,
                                       @NotNull ActionListener restartAction) {
        // The row spec lists five rows, matching the five add calls at the end: header form,
        // strut, description, strut, buttons.
        super("f:d:g", "f:d, p, f:d, p, f:p", closeAction);

        // The growing gap column after the header keeps restart and close at the right edge,
        // however long the header text is.
        LocalizedForm topForm = new LocalizedForm("f:p, 3dlu:g, f:p, 4dlu, f:p", "c:p", false);
        topForm.setOpaque(false);

        {
            LocalizedLabel headerLabel = new LocalizedLabel(new RankTrackerStringKey("onboarding.hint.saveProjectOrViewReport.header.label"));
            FontUtil.setFontSize(headerLabel, ScalingUtil.float_SC(16));
            FontUtil.setBold(headerLabel);
            topForm.add(headerLabel, cc.xy(1, 1));
            topForm.add(getOrCreateRestartButton(restartAction), cc.xy(3, 1));
            topForm.add(closeButton, cc.xy(5, 1));
        }

        LocalizedMultiLineLabel descriptionLabel =
                new LocalizedMultiLineLabel(new RankTrackerStringKey("onboarding.hint.saveProjectOrViewReport.description.label"));

        LocalizedForm buttonsForm = new LocalizedForm("0:g, f:p, 8dlu, f:p", "f:" + ScalingUtil.int_SC(32) + "px", false);
        buttonsForm.setOpaque(false);

        {
            LocalizedButton viewReportButton = new LocalizedWhiteButton(
                    new RankTrackerStringKey("onboarding.hint.saveProjectOrViewReport.viewReport.button"));
            viewReportButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            viewReportButton.addActionListener(viewReportAction);

            LocalizedButton saveProjectButton = new LocalizedGreenButton(
                    new RankTrackerStringKey("onboarding.hint.saveProjectOrViewReport.saveProject.button"));
            saveProjectButton.setBorder(BorderFactory_SC.emptyBorder_SC(6, 24, 6, 24));
            saveProjectButton.addActionListener(saveProjectAction);

            buttonsForm.add(viewReportButton, cc.xy(2, 1));
            buttonsForm.add(saveProjectButton, cc.xy(4, 1));
        }


        add(topForm, cc.xy(1, 1));
        // Strut heights are 12 and 24 passed through ScalingUtil.int_SC, so the spacing grows with
        // display scaling.
        add(Box.createVerticalStrut(ScalingUtil.int_SC(12)), cc.xy(1, 2));
        add(descriptionLabel, cc.xy(1, 3));
        add(Box.createVerticalStrut(ScalingUtil.int_SC(24)), cc.xy(1, 4));
        add(buttonsForm, cc.xy(1, 5));
    }
}
