package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSelectableLabel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.controllers.keyworddifficulty.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.views.keyworddifficulty.KeywordDifficultyPanelView;

import javax.swing.JTextField;

public class TrackedKeywordsDifficultyTablePanelController$TrackedKeywordDifficultyPanelController
        extends KeywordDifficultyPanelController
{
    private TrackedKeywordsDifficultyTablePanelController parentTableController;
    private JTextField northEastLabel;

    public void setParentTableController(TrackedKeywordsDifficultyTablePanelController parentTableController) {
        this.parentTableController = parentTableController;

        this.northEastLabel = (JTextField)UiUtil.bold(new LocalizedSelectableLabel(
                StringKey.NULL_STRING_KEY, ""));
        this.northEastLabel.setFont(UiUtil.getWizardHeaderFont());
        this.northEastLabel.setHorizontalAlignment(4);
        this.northEastLabel.setForeground(UiUtil.TEXT_HEADER_COLOR);
    }

    @Override
    protected KeywordDifficultyPanelView createDifficultyPanelView() {
        KeywordDifficultyPanelView view = super.createDifficultyPanelView();
        view.setNorthEastContainer(this.northEastLabel);
        return view;
    }

    @Override
    protected void initSubControllers() {
        this.searchEngineTypePanelController = ( (SearchEngineTypePanelController) createSubController(
                SearchEngineTypePanelController.class, () ->
                        new SearchEngineTypePanelController(this.searchEngineTypePanelController.getView())
        ));
    }

    @Override
    protected int refreshAndUpdateTotal() {
        int r = super.refreshAndUpdateTotal();

        refresh();

        this.parentTableController.updateTotal();
        return r;
    }

    @Override
    public void refresh()
    {
        super.refresh();

        Keyword keyword = ((KeywordInfoProvider)getProvider(
                KeywordInfoProvider.class)).getKeyword();

        if (keyword != null) {
            this.northEastLabel.setText(keyword.getQuery());
        } else {
            this.northEastLabel.setText("");
        }
    }

    @Override
    protected LocalizedPanel createView()
    {
        return createDifficultyPanelView();
    }
}
