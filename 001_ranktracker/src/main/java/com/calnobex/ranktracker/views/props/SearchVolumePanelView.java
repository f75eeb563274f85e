/*
 * Vertical panel with a check box for using keyword collectors and a combo offering three fixed
 * collector types. Components that callers add later hold the settings of the chosen source;
 * setVisibleTypeSelection shows or hides them together with the combo.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import java.awt.Component;

/** Whether and where search volumes are taken from; what follows the combo box is the chosen source's settings. */
public class SearchVolumePanelView extends LocalizedPanel {
	private final LocalizedCheckBox useKeywordCollectorsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.searchVolume.use"));
	/**
	 * Only these three collectors are offered, in this order. The default combo model selects the
	 * first one at the start.
	 */
	private final JComboBox<KeywordCollectorType> keywordCollectorsComboBox = new JComboBox<>(new KeywordCollectorType[]{
			KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, KeywordCollectorList.GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL, KeywordCollectorList.OVERTURE});

	public SearchVolumePanelView() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(useKeywordCollectorsCheckBox);
		add(keywordCollectorsComboBox);
	}

	public LocalizedCheckBox getUseKeywordCollectorsCheckBox() {
		return useKeywordCollectorsCheckBox;
	}

	public JComboBox<KeywordCollectorType> getKeywordCollectorsComboBox() {
		return keywordCollectorsComboBox;
	}

	public void setVisibleTypeSelection(boolean visible) {
		// Every child except the check box follows visible, including the combo itself.
		for (Component component : getComponents())
			if (component != useKeywordCollectorsCheckBox)
				component.setVisible(visible);
	}
}
