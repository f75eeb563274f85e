/*
 * Abstract wizard page for entering keywords to add to the project. Subclasses provide the
 * starting list, and refreshData writes it into a text area, one keyword per line. validate reads
 * the edited text and drops lines that are already in the project or repeated in the list. It then
 * checks the license limit and stores the accepted list in addedKeywords. collectData copies that
 * list into the ImportKeywordsSettings taken from the ImportKeywordsInfoProvider, so validate must
 * succeed before collectData is called.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

public abstract class AddKeywordsPanelController extends WizardPanelController {

    /**
     * Trimmed keywords accepted by the last validate call, with no repeats. It is null until
     * validate has reached the copy step.
     */
    private List<String> addedKeywords;
    private AddKeywordsPanelView panelView;

    @Override
    protected void initController() {
    }

    @Override
    protected final LocalizedPanel createView() {
        // Keeps the view so that refreshData and validate can reach its text area. createView is
        // final, so subclasses change the view only through createAddKeywordsPanelView.
        panelView = createAddKeywordsPanelView();
        return panelView;
    }

    protected AddKeywordsPanelView getAddKeywordsPanelView() {
        return panelView;
    }

    protected AddKeywordsPanelView createAddKeywordsPanelView() {
        return new AddKeywordsPanelView(this);
    }

    @Override
    protected void refreshData() throws Exception {
        Collection<String> importKeywords = getKeywords();
        // Joins the keywords with '\n' so that each one sits on its own line in the text area.
        String lines = StringUtil.merge(importKeywords, '\n');
        panelView.getKeywordsListArea().setText(lines);
        UiUtil.requestFocus(panelView.getKeywordsListArea());
    }

    @Override
    protected void validate() throws ValidationException {
        // Each candidate is lowercased before the lookup in this set, so a project keyword only
        // matches when the set entry is lowercase.
        Set<String> projectKeywordsSet = getProjectKeywords();
        String urlsText = panelView.getKeywordsListArea().getText();
        List<String> stringList = StringUtil.splitNotEmptyLines(urlsText);
        List<String> duplicates = new ArrayList<>();
        List<String> approvedKeywords = new ArrayList<>();
        for (String urlText : stringList) {
            String urlTextTrim = StringUtil.trimExt(urlText);
            // Example: the lines "Shoes", "shoes" and "Boots", with "boots" in the project.
            // "Shoes" is approved. "shoes" matches "Shoes" ignoring case and counts as a
            // duplicate. "Boots" is a duplicate because the project has it. The result is one
            // approved keyword and two duplicates.
            if (!projectKeywordsSet.contains(urlTextTrim.toLowerCase())) {
                if (approvedKeywords.stream().anyMatch(s -> s.equalsIgnoreCase(urlTextTrim))) duplicates.add(urlTextTrim);
                else approvedKeywords.add(urlTextTrim);
            } else {
                duplicates.add(urlTextTrim);
            }
        }
        if (!duplicates.isEmpty()) {
            Window windowView = getWindowController().getWindowView();
            // The message shows the number of duplicates.
            int res = JOptionPane.showConfirmDialog(windowView,
                    new RankTrackerStringKey("panel.importlist.message.keywordIsExist.text").getString(duplicates.size()),
                    new RankTrackerStringKey("panel.importlist.message.keywordIsExist.title").getString(),
                    JOptionPane.YES_NO_OPTION);
            // Any answer except Yes, including closing the dialog, selects the first duplicate and
            // fails validation, so the page stays open. Yes removes the duplicate lines from the
            // text area and goes on with the approved keywords.
            if (res != JOptionPane.YES_OPTION) {
                UiUtil.selectLine(panelView.getKeywordsListArea(), duplicates.get(0));
                throw new LocalizedValidationException(panelView.getKeywordsListArea());
            } else {
                panelView.getKeywordsListArea().removeDuplicatedLines(duplicates);
            }
        }
        // The copy is made before the empty and license checks, so addedKeywords is updated even
        // when one of those checks throws.
        addedKeywords = new ArrayList<>(approvedKeywords);
        // This happens when every line was blank or a duplicate.
        if (addedKeywords.isEmpty()) {
            throw new LocalizedValidationException(new RankTrackerStringKey("panel.importlist.message.enterkeyword.text"), panelView.getKeywordsListArea());
        }
        // The limit is checked against the combined count. For example, 90 existing keywords plus
        // 15 new ones are checked as 105 against ADD_KEYWORDS.
        validateLicenceKeywordLimit(projectKeywordsSet.size(), addedKeywords.size());
    }

    protected Set<String> getProjectKeywords() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = getNotNullProvider(ProjectInfoProvider.class);
        RankTrackerProject project = projectInfoProvider.getProject();
        Keywords keywords = project.getKeywords();
        return keywords.getKeywordsList().keySet2();
    }
    
    private void validateLicenceKeywordLimit(int projectKeywordsCount, int addedKeywordsCount) throws LocalizedValidationException {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        RankTrackerLicenseType licenseType = (RankTrackerLicenseType) applicationController.getLicenseType();

        int totalKeywords = projectKeywordsCount + addedKeywordsCount;
        if (!licenseType.isAllowed(RankTrackerLicenseType.ADD_KEYWORDS, totalKeywords)) {
            // The change-license message is shown here with the keyword limit and the total. The
            // exception that follows carries no message, since the user has already seen one.
            LicenseTypeUtils.showChangeLicenseMessage(licenseType,
                    RankTrackerLicenseType.ADD_KEYWORDS, getParent(),
                    RankTrackerLicenseType.ADD_KEYWORDS.getStringKey().createExtension(new StringKeyStorage.Fixed("_keywordsLimit", licenseType.getKeywordsLimit())),
                    null, totalKeywords);
            throw new LocalizedValidationException(null);
        }
    }

    /**
     * Supplies the keywords that refreshData puts in the text area when the page opens.
     */
    protected abstract Collection<String> getKeywords();

    @Override
    public void collectData() {
        ImportKeywordsSettings importKeywordsSettings = getImportKeywordsSettings();
        // Hands over the list built by validate; it is null if validate never reached the copy.
        importKeywordsSettings.setNewKeywords(addedKeywords);
    }

    @Override
    protected boolean isCanBeFinal(boolean hasNext) {
        // Returns false whatever hasNext is, so this page can never be the last step of the
        // wizard.
        return false;
    }

    protected ImportKeywordsSettings getImportKeywordsSettings() {
        ImportKeywordsInfoProvider importKeywordsInfoProvider = getNotNullProvider(ImportKeywordsInfoProvider.class);
        return importKeywordsInfoProvider.getImportKeywordsSettings();
    }
}
