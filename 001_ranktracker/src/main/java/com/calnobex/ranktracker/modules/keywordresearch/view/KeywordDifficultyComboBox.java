/*
 * Fills a localized combo box with the search engine types that count for keyword difficulty: for
 * each country id in the suggester settings, only Google and Google Mobile engines that the
 * settings accept. The list is built once in the constructor, sorted, and frozen into the model. A
 * custom renderer shows each entry with its country's large icon and the engine name.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class KeywordDifficultyComboBox extends LocalizedComboBox<SearchEngineType> {
    public KeywordDifficultyComboBox() {
      super(new RankTrackerStringKey("keywordResearch.suggester.keywordDifficulty.comboBox"));
      // Each country id is turned into the accepted engine types for that country, using the
      // SUPPORTED_DIRECT acceptor plus the Google-only predicate below. The per-country lists are
      // then flattened and sorted as one list, so the final order follows
      // SearchEngineTypeComparator and not the order of COUNTRY_IDS.
      List<SearchEngineType> supportedSearchEngineTypes = RankingKeywordsSuggesterSettings.COUNTRY_IDS.stream()
          .map(
              countryId -> SearchEngineList.getInstance().getAcceptedSearchEngineTypes(
                  SearchEngineAcceptor.getCountryGroupedAcceptor(
                      countryId,
                      SearchEngineAcceptor.SUPPORTED_DIRECT,
                      searchEngineType -> {
                        // Both major-type lookups must succeed on every candidate. Any type whose
                        // major type is neither GOOGLE nor GOOGLE_MOBILE is dropped for its
                        // country.
                        MajorSearchEngineType.MajorType majorType = searchEngineType.getMajorType().getMajorType();
                        return majorType == MajorSearchEngineType.MajorType.GOOGLE
                            || majorType == MajorSearchEngineType.MajorType.GOOGLE_MOBILE;
                      }
                  )
              )
          )
          .flatMap(Collection::stream)
          .sorted(new SearchEngineTypeComparator())
          .collect(Collectors.toList());
      // The model is a fixed array snapshot, so an empty result leaves the combo box with no
      // items, and later changes to the settings are not reflected.
      setModel(new DefaultComboBoxModel<>(supportedSearchEngineTypes.toArray(new SearchEngineType[0])));
      setRenderer(new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          // The superclass call applies selection colours and fonts. The icon and text are then
          // overwritten only for non-null values.
          JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          // A null value, as when nothing is selected, keeps the superclass's empty label and
          // avoids the cast below.
          if (value != null) {
            SearchEngineType searchEngineType = (SearchEngineType)value;
            Country country = Country.getCountry(searchEngineType.getCountryId());
            label.setIcon(CountryImageFactory.getBigIcon(country));
            label.setText(searchEngineType.getName());
          }
          return label;
        }
      });
    }
  }
