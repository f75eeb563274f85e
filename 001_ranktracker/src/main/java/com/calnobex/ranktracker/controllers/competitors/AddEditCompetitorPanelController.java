/*
 * Runs the panel for adding or editing one competitor. createView builds the view and makes
 * leaving the URL field fill in the short name. refreshData copies the provider's competitor into
 * the fields. validate checks and normalizes the URL and rejects clashes with the project or other
 * competitors, and collectData writes the other fields back. The competitor comes from
 * CompetitorInfoProvider and the project from ProjectInfoProvider on each call, so the panel keeps
 * no copy of either. The URL reaches the competitor only through validate, since collectData does
 * not set it.
 */
package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.AddEditCompetitorPanelView;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.CompetitorInfoProvider;
import com.calnobex.ranktracker.modules.competitors.controller.AddEditCompetitorDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;

public class AddEditCompetitorPanelController extends PanelController {
    /**
     * Message keys and a URL prefix, built once in the static block and read by index in validate,
     * so their order must not change.
     */
    private static final String[] STRINGS;
    /**
     * Set in createView and read by every other method, so none of them works before the view has
     * been created.
     */
    private AddEditCompetitorPanelView view;

    @Override
    protected LocalizedPanel createView() {
        this.view = new AddEditCompetitorPanelView();
        // Registered once when the view is built, so moving focus out of the URL field fills an
        // empty short name.
        this.view.getUrlTextField().addFocusListener(new AddEditCompetitorPanelController.UrlFocusListener());
        return this.view;
    }

    /**
     * Derives a short name from the URL only when the short-name field is empty and the URL field
     * is not, so a name the user typed is never overwritten; validate calls it again after
     * normalizing the URL.
     */
    private void fillShortNameFromUrl() {
        if (StringUtil.isEmpty(this.view.getShortNameTextField().getText())) {
            String url = this.view.getUrlTextField().getText();
            if (!StringUtil.isEmpty(url)) {
                this.view.getShortNameTextField().setText(StringUtil.getShortName(url));
            }
        }

    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        AddEditCompetitorDialogController dialogController = this.getProvider(AddEditCompetitorDialogController.class);
        // In edit mode the URL cannot be changed, and validate also skips its duplicate-URL check
        // in that mode.
        this.view.getUrlTextField().setEditable(!dialogController.isInEditMode());
        Competitor competitor = this.getCompetitor();
        UnicodeURL url = competitor.getURL();
        // A competitor with no URL shows an empty field rather than failing.
        this.view.getUrlTextField().setText(url == null ? "" : url.toUnicodeString());
        String shortName = competitor.getShortName();
        // An empty or null short name becomes an empty field.
        this.view.getShortNameTextField().setText(StringUtil.isEmpty(shortName) ? "" : shortName);
        this.view.getColorPanel().setColor(competitor.getKeywordColor());
        this.view.getIncludeInReportCheckBox().setSelected(competitor.isIncludeInReport());
        this.view.getSubdomainsCheckBox().setSelected(competitor.isIncludeSubdomains());
        this.view.getWwwCheckBox().setSelected(competitor.getWWW());
        UiUtil.requestFocus(this.view.getUrlTextField());
        if (stopEarly) {
            RankTrackerStringKey.debugToggle = !RankTrackerStringKey.debugToggle;
        }

    }

    private Competitor getCompetitor() {
        return this.getProvider(CompetitorInfoProvider.class).getCompetitor();
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure by throwing a
     * LocalizedValidationException tied to the component at fault. The competitor's URL is set
     * before the project, URL, name and color checks, so it keeps the new URL even when one of
     * those checks throws.
     */
    @Override
    protected void validate() throws ValidationException {
        LocalizedTextField urlField = this.view.getUrlTextField();
        String url = urlField.getText();
        (new LocalizedNotEmptyValidation(new RankTrackerStringKey(STRINGS[0]))).validate(urlField, url);

        // If the text does not parse, it is retried with the STRINGS[4] prefix, and url is
        // reassigned, so the prefixed form is what gets written back. If both attempts fail, the
        // STRINGS[3] error is raised on the URL field.
        try {
            new UnicodeURL(url);
        } catch (MalformedURLException e) {
            try {
                new UnicodeURL(url = STRINGS[4] + url);
            } catch (MalformedURLException e1) {
                throw new LocalizedValidationException(new RankTrackerStringKey(STRINGS[3]), urlField);
            }
        }

        // Writing the normalized URL back before fillShortNameFromUrl makes the derived short name
        // come from the normalized text.
        urlField.setText(url);
        this.fillShortNameFromUrl();
        Competitor competitor = this.getCompetitor();
        RankTrackerProject project = this.getProject();

        // This text is the same string that parsed above, so the exception here cannot come from
        // it.
        try {
            competitor.setURL(new UnicodeURL(urlField.getText()));
        } catch (MalformedURLException e) {
            // the URL has already been checked above
        }

        // The project's own domain is rejected first, then a duplicate URL when adding, then a
        // duplicate short name, and last a color clash.
        if (isProjectDomain(project, competitor)) {
            throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new RankTrackerStringKey(STRINGS[2])), urlField);
        } else {
            AddEditCompetitorDialogController dialogController = this.getProvider(AddEditCompetitorDialogController.class);
            // hasUrl does not skip the competitor being edited, so this check applies only when
            // adding.
            if (hasUrl(this.getCompetitorsList(), competitor) && !dialogController.isInEditMode()) {
                throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new RankTrackerStringKey(STRINGS[5])), urlField);
            } else {
                String shortName = this.view.getShortNameTextField().getText();
                List<Competitor> competitorsList = project.getCompetitorsList().getList();
                if (hasShortName(competitorsList, competitor, shortName)) {
                    throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new RankTrackerStringKey(STRINGS[6])), this.view.getShortNameTextField());
                } else {
                    Color color = this.view.getColorPanel().getColor();
                    if (hasColorConflict(competitorsList, competitor, color, project.getProjectColor())) {
                        // Before throwing, the color panel is reset to the competitor's stored
                        // color, so the user sees the last accepted color.
                        this.view.getColorPanel().setColor(competitor.getKeywordColor());
                        throw new LocalizedValidationException(new RankTrackerStringKey(STRINGS[1]), this.view.getColorPanel());
                    }
                }
            }
        }
    }

    private RankTrackerProject getProject() {
        return (RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject();
    }

    private CompetitorsList getCompetitorsList() {
        return this.getProject().getCompetitorsList();
    }

    private static boolean isProjectDomain(RankTrackerProject project, Competitor competitor) {
        // Plain equals between the project domain and the URL just set on the competitor.
        return project.getDomain().equals(competitor.getURL());
    }

    /**
     * Walks the list and returns true at a competitor that is not equal to item and whose short
     * name matches ignoring case; an empty list gives false. For example, an existing "Acme"
     * blocks "acme" unless that entry is the one being edited.
     */
    private static boolean hasShortName(List<Competitor> competitors, Competitor item, String shortName) {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        Iterator<Competitor> iterator = competitors.iterator();

        Competitor competitor;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            competitor = iterator.next();
            if (competitor.getShortName().equalsIgnoreCase(shortName) && !competitor.equals(item)) {
                return true;
            }
        } while (!stopEarly);

        return false;
    }

    /**
     * Returns true at a competitor whose URL equals item's URL, with item itself included, and
     * false when the list runs out.
     */
    private static boolean hasUrl(CompetitorsList competitors, Competitor item) {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        Iterator iterator = competitors.iterator();

        Competitor competitor;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            competitor = (Competitor)iterator.next();
            if (competitor.getURL().equals(item.getURL())) {
                return true;
            }
        } while (!stopEarly);

        return false;
    }

    /**
     * Returns true if another competitor, compared by identity rather than equals, already uses
     * the color. Otherwise the result is whether the color equals the project color, so with no
     * competitors choosing the project color still gives true.
     */
    private static boolean hasColorConflict(List<Competitor> competitors, Competitor item, Color color, Color projectColor) {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        Iterator<Competitor> iterator = competitors.iterator();

        Competitor competitor;
        do {
            if (!iterator.hasNext()) {
                return color.equals(projectColor);
            }

            competitor = iterator.next();
            if (item != competitor && competitor.getKeywordColor().equals(color)) {
                return true;
            }
        } while (!stopEarly);

        return color.equals(projectColor);
    }

    @Override
    protected void collectData() {
        Competitor competitor = this.getCompetitor();
        competitor.setShortName(this.view.getShortNameTextField().getText());
        competitor.setKeywordColor(this.view.getColorPanel().getColor());
        competitor.setIncludeInReport(this.view.getIncludeInReportCheckBox().isSelected());
        competitor.setIncludeSubdomains(this.view.getSubdomainsCheckBox().isSelected());
        competitor.setWWW(this.view.getWwwCheckBox().isSelected());
    }

    static {
        // Each entry is decoded once when the class loads.
        STRINGS = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR masking applied to the embedded strings.
    private static String decode(String encoded) {
        // XORs each character with one of five masks chosen by index mod 5, so position 5 reuses
        // the mask of position 0, and returns the interned result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 66;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private class UrlFocusListener implements FocusListener {
        private UrlFocusListener() {
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        /**
         * Only losing focus matters; it fills an empty short name from the URL.
         */
        public void focusLost(FocusEvent focusEvent) {
            AddEditCompetitorPanelController.this.fillShortNameFromUrl();
        }
    }
}
