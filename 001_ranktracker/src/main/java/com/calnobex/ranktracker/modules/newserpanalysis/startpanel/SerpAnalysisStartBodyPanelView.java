/*
 * Builds a white start screen with a centred title, a description and one bottom row holding a
 * search-engine combo box, a keyword suggest field and a run button. Layout forms are nested: the
 * outer form's growing margins keep a centre panel in the middle, and that panel stacks the
 * description block over the bottom row. Other code reads and wires the three controls through the
 * getters, and reads or sets the chosen engine through the selector.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.startpanel;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.renderer.SearchEngineListCellRenderer;
import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.uikit.combobox.UKComboBox;
import com.calnobex.commons.uikit.combobox.filtered.UKFilteredComboPopup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;

public class SerpAnalysisStartBodyPanelView extends LocalizedForm {

    private final UKComboBox<SearchEngineType> searchEngineSelector;
    private final SuggestComboBox keywordTextField;
    private final AbstractButton runButton;

    public SerpAnalysisStartBodyPanelView() {
        // Growing outer columns and rows around cell (2, 2) keep the content centred while the
        // window is resized.
        super("20dlu:g, c:d, 10dlu:g", "10dlu:g, c:d, 10dlu:g", false);
        setBackground(Color.WHITE);
        JLabel titleLabel = new LocalizedLabel(new RankTrackerStringKey("serpAnalysis.screen.start.title.label"));
        FontUtil.setFontSize(titleLabel, ScalingUtil.float_SC(30f));
        LocalizedMultiLineHtmlLabel descriptionLabel =
                new LocalizedMultiLineHtmlLabel(new RankTrackerStringKey("serpAnalysis.screen.start.description.label"));
        descriptionLabel.setOpaque(false);
        descriptionLabel.setAlignCenter();
        descriptionLabel.setLooksEnabled(false);
        descriptionLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 24, 0, 24));
        searchEngineSelector = new UKComboBox<>(StringKey.NULL_STRING_KEY);
        // The popup keeps an item when its "Name (Country)" string contains the trimmed typed
        // text, ignoring case; for an engine named "Google" with country "UK", typing " uk "
        // becomes "uk" and matches "Google (UK)". The cast requires every item to be a
        // SearchEngineType.
        searchEngineSelector.setPopupFactory(box -> new UKFilteredComboPopup(box, (item, text) -> {
            SearchEngineType value = (SearchEngineType) item;
            return StringUtils.containsIgnoreCase(value.getName() + " (" + value.getCountry() + ")", text.trim());
        }));
        searchEngineSelector.setFieldRenderer(new SearchEngineListCellRenderer());
        // The dropdown list adds the country to each entry, while the field renderer set above
        // keeps the base text for the selected value.
        searchEngineSelector.setRenderer(new SearchEngineListCellRenderer() {
            @Override
            protected String getText(SearchEngineType searchEngineType) {
                String seNameText = super.getText(searchEngineType);
                String countryName = "(" + searchEngineType.getCountry() + ")";
                // This avoids showing the country twice: base text "Google (UK)" stays as it is,
                // and base text "Google" becomes "Google (UK)".
                if (seNameText.contains(countryName)) {
                    return seNameText;
                }
                return seNameText + " " + countryName;
            }
        });
        // The tooltip uses the same "Name (Country)" form that the filter matches against.
        searchEngineSelector.setTooltipSelectedItem(searchEngineType ->
                searchEngineType.getName() + " (" + searchEngineType.getCountry() + ")");

        keywordTextField = new SuggestComboBox(new RankTrackerStringKey("serpAnalysis.screen.start.textField"), 5, 2048);
        // The cast requires the suggest box's editor to be a text component.
        JTextComponent editorComponent = (JTextComponent) keywordTextField.getEditor().getEditorComponent();
        editorComponent.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                FontMetrics fontMetrics = editorComponent.getFontMetrics(editorComponent.getFont());
                String text = editorComponent.getText();
                int textWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
                // When the keyword is wider than the field, moving the caret to 0 shows the start
                // of the text after focus leaves, not its end. Text that fits is left alone.
                if (textWidth > editorComponent.getWidth()) {
                    editorComponent.setCaretPosition(0);
                }
            }
        });
        runButton = new LocalizedGreenButton(new RankTrackerStringKey("serpAnalysis.screen.start.run.button"));
        // Widths are 100dlu for the selector, 242dlu for the field and 76dlu for the filled
        // button, with 4dlu gaps. The single row is filled at a scaled 40px, so all three controls
        // share one height.
        LocalizedForm bottomPanel = new LocalizedForm("100dlu, 4dlu, 242dlu, 4dlu, f:76dlu",
                "f:" + ScalingUtil.int_SC(40) + "px", false);
        bottomPanel.setOpaque(false);
        bottomPanel.add(searchEngineSelector, "1, 1");
        bottomPanel.add(keywordTextField, "3, 1");
        bottomPanel.add(runButton, "5, 1");
        // This is a fixed 274dlu centred column: title, then a 4dlu gap, the description, and
        // 16dlu of space before the bottom row.
        LocalizedForm topDescriptionPanel = new LocalizedForm("c:274dlu", "f:p, 4dlu, f:d, 16dlu",
                false);
        topDescriptionPanel.setOpaque(false);
        topDescriptionPanel.add(titleLabel, "1, 1");
        topDescriptionPanel.add(descriptionLabel, "1, 3");
        LocalizedForm centerPanel = new LocalizedForm("0:g, c:d, 0:g",
                "f:d, f:p", false);
        centerPanel.setOpaque(false);
        centerPanel.add(topDescriptionPanel, "2, 1");
        // The span "1, 2, 3, 1" lets the bottom row cover all three columns, so its width sets the
        // panel width. The description block stays centred in column 2 above it.
        centerPanel.add(bottomPanel, "1, 2, 3, 1");
        add(centerPanel, "2, 2");
    }

    public UKComboBox<SearchEngineType> getSearchEngineSelector() {
        return searchEngineSelector;
    }

    public SuggestComboBox getKeywordTextField() {
        return keywordTextField;
    }

    public AbstractButton getRunButton() {
        return runButton;
    }

    public SearchEngineType getSelectedSearchEngineType() {
        // The cast relies on the selector holding only SearchEngineType items.
        return (SearchEngineType) searchEngineSelector.getSelectedItem();
    }

    public void setSelectedSearchEngineType(SearchEngineType searchEngineType) {
        searchEngineSelector.setSelectedItem(searchEngineType);
    }
}
