/*
 * First page of the import keywords wizard: it reuses the add-keywords page and adds a tags field.
 * On refresh it clears the tags, offers the project's tag list as choices, switches the field to
 * edit mode and focuses the keyword area. `collectData` stores the chosen tags in the import
 * settings and adds any new tags to the project's tag list. The next page is search engine
 * selection.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import com.calnobex.ranktracker.views.ImportKeywordsPanelView;

import java.util.Collection;
import java.util.List;

public class ImportKeywordsPanelController extends AddKeywordsPanelController {

	private ImportKeywordsPanelView view;

	@Override
	public Class<ImportKeywordsSelectSeachEnginesWizardPanelController> getNextController() {
		return ImportKeywordsSelectSeachEnginesWizardPanelController.class;
	}

	@Override
	protected AddKeywordsPanelView createAddKeywordsPanelView() {
		// The view is kept with its concrete type so the tags field can be reached. `refreshData`
		// and `collectData` therefore need this method to have run first.
		return view = new ImportKeywordsPanelView(this);
	}

	@Override
	protected void refreshData() throws Exception {
		super.refreshData();
		WebProject project = getWebProject();
		// Clears tags left from an earlier pass before loading the project's list, so a reopened
		// page starts with no tags.
		view.getTagsField().setTagsString("");
		view.getTagsField().setProjectTagsList(project.getTagsList().getList());
		view.getTagsField().activateEditMode();
		UiUtil.requestFocus(view.getKeywordsListArea());
	}

	@Override
	public void collectData() {
		super.collectData();
		// The tags go to the import settings held by the provider; later wizard pages read that
		// shared object rather than this view.
		getProvider(ImportKeywordsInfoProvider.class).getImportKeywordsSettings().setTags(view.getTagsField().getTagsList());
		WebProject project = getWebProject();
		List addTags = view.getTagsField().getNewProjectTagsList();
		// `addAllIfNotExists` keeps the project's list free of duplicates when a tag typed as new
		// already exists there.
		project.getTagsList().addAllIfNotExists(addTags);
	}

	private WebProject getWebProject() {
		return (WebProject)getProvider(ProjectInfoProvider.class).getProject();
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// `wizardKey` selects this page's header strings.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(wizardKey));
	}

	protected List<String> getNewKeywordsList() {
		// Reads the keywords straight from the view. `getKeywords` below reads them from the
		// import settings instead.
		return this.getAddKeywordsPanelView().getNewKeywords();
	}

	private static final String wizardKey;

	// Decodes the key constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					char c = target[position];
					int key;
					// Each character is XORed with one of five keys picked by its index modulo 5.
					// For example, index 7 gives 7 % 5 = 2 and uses the third key.
					switch (index % 5) {
						case 0:
							key = 36;
							break;
						case 1:
							key = 84;
							break;
						case 2:
							key = 15;
							break;
						case 3:
							key = 10;
							break;
						default:
							key = 74;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if ((limit = limit) != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if ((limit = limit) <= index) {
				// The loop ends only here, once the index reaches the length. The result is
				// interned and assigned once to the final field.
				String decoded = new String(buffer).intern();
				int position = limit;
				wizardKey = decoded;
				break;
			}
			state = 0;
		}
	}

	@Override
	protected Collection getKeywords() {
		return getImportKeywordsSettings().getNewKeywords();
	}
}
