/*
 * Builds the SERP analysis toolbar: a search engine selector, a keyword field with suggestions,
 * and a green run button in a single row with a bottom shadow line. The selector can be filtered
 * by typing and shows each engine as its name with the country in parentheses. The keyword field
 * scrolls back to its start when it loses focus while holding text wider than itself. Callers
 * reach the three components through getters, and read or set the chosen engine directly.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.mainpanel;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.renderer.SearchEngineListCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptor;
import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptorFactory;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.uikit.combobox.UKComboBox;
import com.calnobex.commons.uikit.combobox.filtered.UKFilteredComboPopup;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;

class SerpAnalysisMainToolBarPanelView extends LocalizedForm {

	private final UKComboBox<SearchEngineType> searchEngineSelector;
	private final SuggestComboBox keywordTextField;
	private final AbstractButton runButton;

	SerpAnalysisMainToolBarPanelView() {
		// The columns are a 100dlu selector, a 4dlu gap, a 224dlu keyword field, a 4dlu gap, a
		// 69dlu button, and a growing filler. The single row is 32 pixels high after scaling.
		super("100dlu, 4dlu, 224dlu, 4dlu, 69dlu, 0:g", "f:" + ScalingUtil.int_SC(32) + "px", false);

		setOpaque(false);
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_SHADOW_BORDER_COLOR),
				BorderFactory_SC.emptyBorder_SC(12, 16, 12, 16)
		));

		searchEngineSelector = new UKComboBox<>(StringKey.NULL_STRING_KEY);
		// An item passes the popup filter when "name (country)" contains the typed text, trimmed
		// and ignoring case. For example, typing " (" followed by part of the country keeps only
		// the engines whose country contains that part.
		searchEngineSelector.setPopupFactory(box -> new UKFilteredComboPopup<>(box, (item, text) -> {
			SearchEngineType value = (SearchEngineType) item;
			return StringUtils.containsIgnoreCase(value.getName() + " (" + value.getCountry() + ")", text.trim());
		}));
		searchEngineSelector.setFieldRenderer(new SearchEngineListCellRenderer());
		searchEngineSelector.setTooltipSelectedItem(searchEngineType -> searchEngineType.getName() + " (" + searchEngineType.getCountry() + ")");
		// The plain renderer is used for the selected value in the field. This subclass is used
		// for the list rows and appends " (country)" to each row.
		searchEngineSelector.setRenderer(new SearchEngineListCellRenderer() {
			@Override
			protected String getText(SearchEngineType searchEngineType) {
				return super.getText(searchEngineType) + " (" + searchEngineType.getCountry() + ")";
			}
		});

		keywordTextField = new SuggestComboBox(
				new RankTrackerStringKey("serpAnalysis.toolBar.keyword.textField"),
				5,
				5,
				2048
		);

		JTextComponent editorComponent = (JTextComponent) keywordTextField.getEditor().getEditorComponent();
		// After typing past the visible width, the caret stays at the end, so the field would show
		// the tail of the text. Moving the caret to 0 on focus loss shows the start instead. Text
		// that fits is left where it is.
		editorComponent.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				FontMetrics fontMetrics = editorComponent.getFontMetrics(editorComponent.getFont());
				String text = editorComponent.getText();
				int textWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
				if (textWidth > editorComponent.getWidth()) {
					editorComponent.setCaretPosition(0);
				}
			}
		});

		runButton = new LocalizedGreenButton(new RankTrackerStringKey("serpAnalysis.toolBar.run.button"));

		add(searchEngineSelector, "1, 1");
		add(keywordTextField, "3, 1");
		add(runButton, "5, 1");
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

	/**
	 * Casts the combo box's selected item, so it returns whatever getSelectedItem gives.
	 */
	public SearchEngineType getSelectedSearchEngineType() {
		return (SearchEngineType) searchEngineSelector.getSelectedItem();
	}

	public void setSelectedSearchEngineType(SearchEngineType searchEngineType) {
		searchEngineSelector.setSelectedItem(searchEngineType);
	}

	/**
	 * Holds a search engine type and shows its name, plus the icon that the view descriptor for
	 * its major engine type supplies.
	 */
	private static class SEDialogButton extends DialogButton {

		private SearchEngineType searchEngineType;

		public SEDialogButton() {
			super("0:g");
		}

		public SearchEngineType getSearchEngineType() {
			return searchEngineType;
		}

		/**
		 * The type must be non-null, because its name and major type are read right away.
		 */
		public void setSearchEngineType(SearchEngineType searchEngineType) {
			this.searchEngineType = searchEngineType;

			String name = searchEngineType.getName();
			MajorSearchEngineType majorType = searchEngineType.getMajorType();

			ViewDescriptor descriptor = ViewDescriptorFactory.getSearchEngineDescriptor(majorType);

			setIcon(descriptor.getIcon());
			setText(name);
		}
	}
}
