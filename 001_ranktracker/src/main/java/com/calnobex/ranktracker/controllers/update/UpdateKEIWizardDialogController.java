/*
 * A keywords update dialog fixed to a single data group. The public constructor picks
 * SEO_AND_PPC_ANALYSIS, while subclasses pass their own group through the protected one. The
 * TITLE_ constants are the titles for updating selected keywords, the table's keywords or all
 * keywords; the caller passes one of them to setStringKey.
 */
package com.calnobex.ranktracker.controllers.update;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.EnumSet;
import java.util.List;

/** The older "update KEI" dialog: updates the SEO/PPC data (searches, competition, KEI) of the given keywords. */
public class UpdateKEIWizardDialogController extends KeywordsUpdateDataGroupsDialogController {
	public static final StringKey TITLE_SELECTED = new RankTrackerStringKey("dialog.updateKEI.selected");
	public static final StringKey TITLE_TABLE = new RankTrackerStringKey("dialog.updateKEI.table");
	public static final StringKey TITLE_ALL = new RankTrackerStringKey("dialog.updateKEI.all");

	public UpdateKEIWizardDialogController() {
		this(KeywordDataGroup.SEO_AND_PPC_ANALYSIS);
	}

	protected UpdateKEIWizardDialogController(KeywordDataGroup dataGroup) {
		// EnumSet.of holds exactly this one group, so the dialog updates nothing else.
		setDataGroups(EnumSet.of(dataGroup));
	}

	public void setKeywordList(List<Keyword> keywords) {
		setEntities(keywords);
	}

	public void setStringKey(StringKey title) {
		// The title is resolved to text at call time, so the dialog view must already exist when
		// this is called.
		getDialogView().setTitle(title.getString());
	}
}
