/*
 * Edits the keyword-collector settings behind a Google keyword tool panel: a search-volume filter
 * type and an AdWords country. The methods share the view and settings fields. createView must
 * therefore run before the others, and refreshData before collectData. refreshData fetches the
 * current project's settings, keeps that object and fills the view from it. validate rejects a
 * missing country, and collectData writes the view's values back into the kept object.
 * getKeywordCollectorType chooses between two collector types from the view's current state alone.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.props.GoogleKeywordToolKeywordCollectorPanelView;

import java.util.Collections;

public class GoogleKeywordToolKeywordCollectorPanelController extends PanelController {
    private GoogleKeywordToolKeywordCollectorPanelView view;
    /**
     * Whatever object refreshData last fetched. collectData writes straight into it, and it stays
     * null until refreshData has run.
     */
    private ProjectKeywordCollectorsSettings settings;
    /**
     * Message key for the missing-country validation error, set once by the static initializer.
     */
    private static final String keyName;

    // Decodes the obfuscated string constant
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
                    switch (index % 5) {
                        case 0:
                            key = 18;
                            break;
                        case 1:
                            key = 25;
                            break;
                        case 2:
                            key = 100;
                            break;
                        case 3:
                            key = 6;
                            break;
                        default:
                            key = 46;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                keyName = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    protected LocalizedPanel createView() {
        view = new GoogleKeywordToolKeywordCollectorPanelView();
        return view;
    }

    /**
     * Nothing to prepare here; the view is created in createView and filled in refreshData.
     */
    protected void initController() throws Exception {

    }

    protected void refreshData() throws Exception {
        ProjectInfoProvider infoProvider = getProvider(ProjectInfoProvider.class);
        // The cast assumes the provider's project is a RankTrackerProject; any other type fails
        // with ClassCastException.
        RankTrackerProject project = (RankTrackerProject) infoProvider.getProject();
        settings = project.getProjectKeywordCollectorSettings();

        view.setSelectedSearchVolumeFilterType(settings.getSearchVolumeFilterType());
        // The whole stored country list goes to the view, though collectData later saves back only
        // a single country.
        view.setCountries(settings.getGoogleAdwordsCountries());
    }

    protected void validate() throws ValidationException {
        LocalizedComboBox countryComboBox = view.getCountryComboBox();
        // Only a null selection fails. The exception carries the combo box so the error is tied to
        // that component.
        if (countryComboBox.getSelectedItem() == null) {
            throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new RankTrackerStringKey(keyName)), countryComboBox);
        }
    }

    protected void collectData() {
        // Replaces the stored list with an immutable one-element list of the view's country id.
        // Any extra countries loaded by refreshData are dropped, and later code cannot add to this
        // list in place.
        settings.setGoogleAdwordsCountries(Collections.singletonList(view.getCountryId()));
        settings.setSearchVolumeFilterType(view.getSelectedSearchVolumeFilterType());
    }

    public KeywordCollectorType getKeywordCollectorType() {
        // Wraps the country the same way collectData does, so the type matches what would be
        // saved. It reads only the view, so it works before collectData and leaves settings
        // unchanged.
        return ProjectKeywordCollectorsSettings.isUseExternalGoogleAdWordsTool(Collections.singletonList(view.getCountryId()), view.getSelectedSearchVolumeFilterType()) ?
                KeywordCollectorList.GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL :
                KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL;
    }
}
