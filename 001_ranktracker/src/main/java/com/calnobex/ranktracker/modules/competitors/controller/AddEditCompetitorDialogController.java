/*
 * Dialog for adding a competitor to the project or editing an existing one; the content panel
 * reads the competitor through getCompetitor. In add mode, getCompetitor creates a competitor tied
 * to the project's list with a free colour, and it joins the list only when the dialog is
 * accepted. Edit mode sets the given competitor as the current one before showing. getFreeColor is
 * static and also takes competitors that aren't in the list yet.
 */
package com.calnobex.ranktracker.modules.competitors.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.competitors.AddEditCompetitorPanelController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.CompetitorInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Dialog adding a competitor to the project, or editing one (the URL then stays fixed).
 */
public class AddEditCompetitorDialogController extends DialogController implements CompetitorInfoProvider {
    /**
     * Created lazily by getCompetitor, or set by showInEditMode.
     */
    private Competitor competitor;
    private boolean inEditMode;

    public AddEditCompetitorDialogController() {
        super(new RankTrackerStringKey("dialog.competitor.title"), "addEditCompetitorDialog", true);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        setContentPane(AddEditCompetitorPanelController.class);
        // OK runs accept and Cancel runs close; showInAddMode checks for the ACCEPTED result that
        // follows.
        addButton((DialogView) view, new CommonsStringKey("button.ok"), FlowLayout.RIGHT, this::accept);
        addButton((DialogView) view, new CommonsStringKey("button.cancel"), FlowLayout.RIGHT, this::close);
    }

    private RankTrackerProject getProject() {
        return (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    public Competitor getCompetitor() {
        if (competitor == null) {
            // The competitor refers to the project's list but isn't in it yet.
            competitor = new Competitor(getProject().getCompetitorsList());
            // Only the project's existing competitors are checked here, as no new ones are passed.
            competitor.setKeywordColor(getFreeColor(getProject(), List.of()));
        }
        return competitor;
    }

    /** The first predefined colour neither the project nor any of its (or the given new) competitors has. */
    public static Color getFreeColor(RankTrackerProject project, List<Competitor> newCompetitors) {
        // A colour is skipped if it equals the project colour or any competitor's keyword colour.
        // If the first predefined colour is the project's and the second belongs to a competitor,
        // the third is returned; if all are taken, the result is GRAY.
        return Arrays.stream(UiUtil.PREDEFINED_COLORS).filter(color -> !color.equals(project.getProjectColor())
                && Stream.concat(project.getCompetitorsList().stream(), newCompetitors.stream()).noneMatch(other -> color.equals(other.getKeywordColor())))
                .findFirst().orElse(Color.GRAY);
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Sets the URL and derives the short name from the URL's Unicode string.
     */
    public void setUrlAndShortNameText(UnicodeURL url) {
        getCompetitor().setURL(url);
        getCompetitor().setShortName(StringUtil.getShortName(url.toUnicodeString()));
    }

    /** Shows the dialog for a new competitor; accepted, it joins the project's competitors. */
    public void showInAddMode() {
        inEditMode = false;
        // The competitor is fetched before the dialog opens, so the panel edits this same object.
        Competitor newCompetitor = getCompetitor();
        CompetitorsList competitors = getProject().getCompetitorsList();
        // Only an accepted dialog adds the competitor; on cancel the project list is unchanged.
        if (showMe() == ACCEPTED) {
            competitors.add(newCompetitor);
        }
    }

    /** Shows the dialog for a competitor of the project; its URL can't be changed. */
    public void showInEditMode(Competitor competitor) {
        inEditMode = true;
        // From now on getCompetitor returns this competitor instead of creating a new one.
        this.competitor = competitor;
        showMe();
    }
}
