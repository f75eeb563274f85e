/*
 * Result page of the suggest-and-KEI flow. It shows the suggestions in a selectable table with a
 * tag field, and it requires a KEI check. On refresh the tag field is cleared and offered the
 * project's tags. collectData stores the checked rows and the chosen tags in
 * KeywordSuggestInfoProvider, where the search engine page reads them in validate. Tags that are
 * new to the project are added to the project's tag list.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.suggest.SuggestAndKEICheckCompletePanelView;
import com.calnobex.ranktracker.views.suggest.SuggestCompletePanelView;

import java.util.List;

public class SuggestAndKEICheckCompletePanelController extends SuggestCompleteAbstractPanelController implements AvailableColumnsFilter {

	/**
	 * Set only in createPanelView. refreshData and collectData dereference it, so the view must be
	 * created before either of them runs.
	 */
	private SuggestAndKEICheckCompletePanelView panelView;
	// The header resource key is kept XOR-masked and unmasked on class load.
	private static final String HEADER_KEY = unmask("".toCharArray());

	private static String unmask(char[] chars) {

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 99;
					break;
				case 1:
					mask = 58;
					break;
				case 2:
					mask = 35;
					break;
				case 3:
					mask = 50;
					break;
				default:
					mask = 27;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected boolean isKeiCheckRequired() {

		return true;
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {

		return ScanSuggestedKeywordSelectSeachEnginesWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {

		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
	}

	@Override
	protected SuggestCompletePanelView createPanelView() {

		panelView = new SuggestAndKEICheckCompletePanelView(this);
		return panelView;
	}

	@Override
	protected void refreshData() throws Exception {

		// The inherited refresh runs first, then the tag field is reset so that tags typed on an
		// earlier visit do not carry over.
		super.refreshData();
		WebProject project = getWebProject();
		panelView.getTagField().setTagsString("");
		// The project's existing tags are given to the field as the list to choose from, and the
		// field is then put straight into edit mode.
		panelView.getTagField().setProjectTagsList(project.getTagsList().getList());
		panelView.getTagField().activateEditMode();
	}

	private WebProject getWebProject() {

		return (WebProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	protected void collectData() {

		// The cast relies on the table model being selectable. Only the records checked in the
		// table are passed on, not every suggestion.
		List keywords = ((SelectableTableModel) panelView.getSuggestKeywordTable().getCustomizibleTableModel()).getSelectedRecords();
		KeywordSuggestInfoProvider provider = getProvider(KeywordSuggestInfoProvider.class);
		provider.setSelectedKeywords(keywords);
		provider.setTags(panelView.getTagField().getTagsList());

		WebProject project = getWebProject();
		List newProjectTagsList = panelView.getTagField().getNewProjectTagsList();
		// New tags are added only if the project lacks them, so running collectData twice with the
		// same tags does not duplicate them.
		project.getTagsList().addAllIfNotExists(newProjectTagsList);
	}

	/**
	 * Every column is accepted, so the available-columns filter hides nothing from this table.
	 */
	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {

		return true;
	}
}
