/*
 * Two-column grid of labelled combo boxes for a keyword tool's country and its search-volume
 * filter. The country combo lists the two-letter upper-case codes from Locale.getISOCountries, and
 * the filter combo lists every SearchVolumeFilterType. The getters and setters convert between
 * these and the selected item.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings.SearchVolumeFilterType;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridLayout;
import java.util.List;
import java.util.Locale;

public class GoogleKeywordToolKeywordCollectorPanelView extends LocalizedPanel {
	private final LocalizedComboBox<String> countryComboBox = new LocalizedComboBox<>(new RankTrackerStringKey("props.keywordTool.country"), Locale.getISOCountries());
	private final LocalizedComboBox<SearchVolumeFilterType> searchVolumeFilterComboBox = new LocalizedComboBox<>(new RankTrackerStringKey("props.keywordTool.searchVolume"), SearchVolumeFilterType.values());

	public GoogleKeywordToolKeywordCollectorPanelView() {
		super(new GridLayout(0, 2));
		add(new LocalizedLabel(new RankTrackerStringKey("props.keywordTool.country")));
		add(countryComboBox);
		add(new LocalizedLabel(new RankTrackerStringKey("props.keywordTool.searchVolume")));
		add(searchVolumeFilterComboBox);
	}

	public LocalizedComboBox<String> getCountryComboBox() {
		return countryComboBox;
	}

	public String getCountryId() {
		return (String) countryComboBox.getSelectedItem();
	}

	public void setCountries(List<String> countries) {
		// Only the first country is used, upper-cased to match the ISO code entries; for example,
		// ["us", "gb"] selects "US". An empty list clears the selection with null, and a null list
		// throws.
		countryComboBox.setSelectedItem(countries.isEmpty() ? null : countries.get(0).toUpperCase());
	}

	public SearchVolumeFilterType getSelectedSearchVolumeFilterType() {
		return (SearchVolumeFilterType) searchVolumeFilterComboBox.getSelectedItem();
	}

	public void setSelectedSearchVolumeFilterType(SearchVolumeFilterType type) {
		searchVolumeFilterComboBox.setSelectedItem(type);
	}
}
