/*
 * The same update dialog fixed to the ORGANIC_TRAFFIC data group. Its keywords come from import
 * settings rather than a keyword list. Its TITLE_ constants hide the parent's constants of the
 * same names.
 */
package com.calnobex.ranktracker.controllers.update;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

/** The older "update visits" dialog: updates the organic traffic of the keywords of the import settings. */
public class UpdateVisitsWizardDialogController extends UpdateKEIWizardDialogController {
	public static final StringKey TITLE_SELECTED = new RankTrackerStringKey("dialog.updateVisits.selected");
	public static final StringKey TITLE_TABLE = new RankTrackerStringKey("dialog.updateVisits.table");
	public static final StringKey TITLE_ALL = new RankTrackerStringKey("dialog.updateVisits.all");

	public UpdateVisitsWizardDialogController() {
		super(KeywordDataGroup.ORGANIC_TRAFFIC);
	}

	@SuppressWarnings("unchecked")
	public void setImportKeywordsSettings(ImportKeywordsSettings[] settings) {
		// Only the first settings entry is used, and an empty array throws
		// ArrayIndexOutOfBoundsException. The cast through List<?> does not check the elements, so
		// an element that is not a Keyword only fails where it is used as one.
		setKeywordList((List<Keyword>) (List<?>) settings[0].getImportKeywords());
	}
}
