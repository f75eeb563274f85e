/*
 * Shows a given add-keywords panel controller class in an OK/Cancel dialog and serves as the
 * AddKeywordProvider that panel reads and writes. The panel is set as the content pane on init.
 * Keyword and tag lists reset to empty on each refresh. The SEO-and-PPC and grouping flags start
 * true and keep their last values across refreshes.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogWithInfoController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.ArrayList;
import java.util.List;

public class AbstractAddKeywordsDialogController extends OkCancelDialogWithInfoController implements AddKeywordProvider  {
    protected List<String> keywords;
    protected List<String> tags;
    private boolean isCheckSeoAndPpc = true;
    /**
     * Panel controller class placed in the dialog by initController.
     */
    private final Class<? extends AbstractAddKeywordPanelController> panelControllerClass;
    private boolean groupKeywords = true;

    protected AbstractAddKeywordsDialogController(Class<? extends AbstractAddKeywordPanelController> panelControllerClass, StringKey key ) {
        // The help key is the given key extended with ".help"; the header texts come from the key
        // itself.
        super(
                key.createExtension(".help"),
                new BundleWizardInfoHeaderViewStringKeySet(key),
                "addKeywordsDialog");
        this.panelControllerClass = panelControllerClass;
    }

    @Override
    protected void initController() {
        setContentPane(panelControllerClass);
    }

    @Override
    protected void refreshData() {
        // New empty lists on each refresh keep earlier input out of a reopened dialog; setKeywords
        // and setTags later swap in whole lists rather than adding to these.
        keywords = new ArrayList<>();
        tags = new ArrayList<>();
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        super.viewCreated(view);
        // Fixed scaled size applied after the base dialog setup.
        view.setSize(SCALED_800_X_600);
    }

    @Override
    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public boolean isCheckSeoAndPpc() {
        return isCheckSeoAndPpc;
    }

    @Override
    public void setCheckSeoAndPpc(boolean checkSeoAndPpc) {
        isCheckSeoAndPpc = checkSeoAndPpc;
    }

    @Override
    public void groupKeywords(boolean isGroupKeywords) {
        groupKeywords = isGroupKeywords;
    }

    @Override
    public boolean isGroupKeywords() {
        return groupKeywords;
    }

    /**
     * Project service looked up through a provider that must exist.
     */
    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = (ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
