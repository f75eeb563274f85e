/*
 * Drives the add-keywords panel: it fills the view from the project and the AddKeywordProvider,
 * validates the typed keyword lines, and writes accepted input back to the provider. refreshData,
 * validate and collectData all read panelView, which only createView assigns, so createView must
 * have run first. Subclasses pick which existing keywords count as duplicates through
 * getProjectKeywords, and may supply another view through createPanelView. Outside developer
 * licenses, lines are normalized with AdvancedKeywordReplacer in validate. They are normalized
 * again in collectData, which also strips the BOM, replaces whitespace, trims and drops exact
 * repeats.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.AdvancedKeywordReplacer;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractAddKeywordPanelView;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public abstract class AbstractAddKeywordPanelController<K> extends PanelController {
    /**
     * Formats today as year-month-day for the default tag text; one static instance serves every
     * panel.
     */
    private static final SimpleDateFormat TAG_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Null until createView runs.
     */
    protected AbstractAddKeywordPanelView panelView;

    @Override
    protected void initController() {

    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createPanelView();
        // Grouping on and LOW similarity are only initial values; refreshData overwrites both with
        // the provider's flag and the project service's saved similarity.
        panelView.getGroupCheckBox().setSelected(true);
        panelView.getSimilarityComboBox().setSelectedItem(LexicalSimilarity.LOW);
        return panelView;
    }

    protected AbstractAddKeywordPanelView createPanelView() {
        return new AbstractAddKeywordPanelView(this, 2);
    }

    @Override
    protected void refreshData() throws Exception {
        // The predefined tag text is a localized string whose _date placeholder is filled with
        // today's date.
        StringKey tagStringKey = new RankTrackerStringKey("panel.addKeyword.tags.predefined.text")
                .createExtension(new StringKeyStorage.FixedMap()
                        .put("_date", TAG_DATE_FORMAT.format(new Date()))
                );

        // Replaces any tags left in the field; the project's existing tags are handed to the field
        // as well.
        panelView.getTagsField().setTagsString(tagStringKey.getString());
        panelView.getTagsField().setProjectTagsList(getProject().getTagsList().getList());
        panelView.getTagsField().activateEditMode();

        // Each refresh starts with an empty keyword area.
        panelView.getKeywordsListArea().setText("");
        AddKeywordProvider addKeywordProvider = getNotNullProvider(AddKeywordProvider.class);
        panelView.getCheckSeoAndPpcCheckBox().setSelected(addKeywordProvider.isCheckSeoAndPpc());
        panelView.getGroupCheckBox().setSelected(addKeywordProvider.isGroupKeywords());
        // The similarity choice is shown only while grouping is on.
        panelView.getSimilarityComboBox().setVisible(addKeywordProvider.isGroupKeywords());
        panelView.getSimilarityComboBox().setSelectedItem(getProjectService().getLexicalSimilarity());
        UiUtil.requestFocus(panelView.getKeywordsListArea());
    }

    /**
     * Expects a non-empty list, since the No branch selects the first duplicate. Yes removes the
     * duplicate lines and returns, so validation goes on. No, or closing the dialog (any result
     * other than YES), selects the first duplicate and throws, which stops validation.
     */
    private void showDuplicateKeywordsMessage(List<String> duplicateKeywords) throws LocalizedValidationException {
        Window windowView = getWindowController().getWindowView();
        int res = JOptionPane.showConfirmDialog(windowView,
                new RankTrackerStringKey("panel.importlist.message.keywordIsExist.text")
                        .getString(duplicateKeywords.size()),
                new RankTrackerStringKey("panel.importlist.message.keywordIsExist.title").getString(),
                JOptionPane.YES_NO_OPTION);

        if (res == JOptionPane.YES_OPTION) {
            panelView.getKeywordsListArea().removeDuplicatedLines(duplicateKeywords);
            return;
        } else {
            UiUtil.selectLine(panelView.getKeywordsListArea(), duplicateKeywords.get(0));
            throw new LocalizedValidationException(panelView.getKeywordsListArea());
        }
    }

    @Override
    protected void validate() throws ValidationException {
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        // Non-developer licenses rewrite the area with normalized lines before the duplicate
        // check, so the user sees the normalized text.
        if (applicationController.getLicenseType().getType() != License.DEVELOPER) {
            List<String> normalizedList = StringUtil.splitNotEmptyLines(panelView.getKeywordsListArea().getText())
                    .stream()
                    .map(new AdvancedKeywordReplacer())
                    .collect(Collectors.toList());

            panelView.getKeywordsListArea().setLines(normalizedList);
        }

        List<String> duplicatedByProject = new ArrayList<>();
        List<String> approvedKeywords = new ArrayList<>();
        // Comparison ignores case by lower-casing both sides in Locale.US.
        Set<String> projectKeywordsSet = getProjectKeywords().stream().map(k -> k.toLowerCase(Locale.US)).collect(Collectors.toSet());
        // Example: with project keyword "Shoes" and input lines "shoes", "Boots", "boots",
        // duplicates become ["shoes", "boots"] and approved becomes ["Boots"]; the first spelling
        // seen within the input wins.
        for (String urlText : panelView.getKeywordsListArea().getLines()) {
            String urlTextTrim = StringUtil.trimExt(urlText);

            if (!projectKeywordsSet.contains(urlTextTrim.toLowerCase(Locale.US))) {
                if (approvedKeywords.stream().anyMatch(s -> s.equalsIgnoreCase(urlTextTrim))) {
                    duplicatedByProject.add(urlTextTrim);
                } else {
                    approvedKeywords.add(urlTextTrim);
                }
            } else {
                duplicatedByProject.add(urlTextTrim);
            }
        }

        // approvedKeywords was built before the dialog can remove lines, and removal only drops
        // duplicates, so the empty check below still holds.
        if (!duplicatedByProject.isEmpty()) {
            showDuplicateKeywordsMessage(duplicatedByProject);
        }

        // Thrown when no new keyword remains, for example when every line was a duplicate and the
        // user chose Yes.
        if (approvedKeywords.isEmpty()) {
            throw new LocalizedValidationException(new RankTrackerStringKey("panel.importlist.message.enterkeyword.text"), panelView.getKeywordsListArea());
        }
    }

    /**
     * Subclasses supply the keywords that new lines are checked against; case is ignored.
     */
    protected abstract List<String> getProjectKeywords();

    @Override
    public void collectData() {
        // New tags are added to the project unless already present, before the provider receives
        // the same list.
        List<String> tagsList = panelView.getTagsField().getTagsList();
        getProject().getTagsList().addAllIfNotExists(tagsList);

        AddKeywordProvider addKeywordProvider = getNotNullProvider(AddKeywordProvider.class);
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        // Developer licenses pass lines through untouched. Otherwise each line is normalized, and
        // distinct drops only exact repeats, case-sensitive, unlike the case-insensitive check in
        // validate.
        if (applicationController.getLicenseType().getType() == License.DEVELOPER) {
            addKeywordProvider.setKeywords(panelView.getKeywordsListArea().getLines());
        } else {
            List<String> keywords = panelView.getKeywordsListArea().getLines().stream()
                    .map(new AdvancedKeywordReplacer())
                    .map(keyword -> StringUtil.trimExt(StringUtil.replaceWhitespaces(StringUtil.removeStartBom(keyword))))
                    .distinct()
                    .collect(Collectors.toList());
            addKeywordProvider.setKeywords(keywords);
        }
        addKeywordProvider.setTags(tagsList);
        addKeywordProvider.setCheckSeoAndPpc(panelView.getCheckSeoAndPpcCheckBox().isSelected());
        // Grouping is set through the dialog controller found as a provider. That class also
        // implements AddKeywordProvider, whose isGroupKeywords refreshData reads.
        AbstractAddKeywordsDialogController provider = getNotNullProvider(AbstractAddKeywordsDialogController.class);
        LexicalSimilarity lexicalSimilarity = (LexicalSimilarity) panelView.getSimilarityComboBox().getSelectedItem();
        // Saved on the project service, where refreshData reads it back for the next use.
        getProjectService().setLexicalSimilarity(lexicalSimilarity);
        provider.groupKeywords(panelView.getGroupCheckBox().isSelected());
    }

    /**
     * Helper for subclasses: the project's tracked keyword list, with a non-null provider lookup.
     */
    protected KeywordsList getTrackedKeywordList() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = (ProjectInfoProvider<RankTrackerProject>) getNotNullProvider(ProjectInfoProvider.class);
        RankTrackerProject project = projectInfoProvider.getProject();
        return project.getKeywords().getKeywordsList();
    }

    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = (ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }

    /**
     * Uses getProvider with an assert; with assertions disabled, a missing provider surfaces as a
     * NullPointerException on the next call.
     */
    private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = (ProjectInfoProvider<RankTrackerProject>) getProvider(ProjectInfoProvider.class);
        assert projectInfoProvider != null;
        return projectInfoProvider.getProject();
    }
}
