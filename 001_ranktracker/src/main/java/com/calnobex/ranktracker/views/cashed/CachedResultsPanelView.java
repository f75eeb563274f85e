/*
 * Holds the choosers of a cached results page: three combo boxes whose models the setters replace
 * wholesale, each rendered through a function that picks one property of its item. Beside them sit
 * two buttons whose actions the owner wires. Below, the date and address labels are set from raw
 * values, and a browser component supplied later fills the growing row, replacing any earlier one.
 * The selected-item getters cast the combo boxes' Object selections back to their element types.
 */
package com.calnobex.ranktracker.views.cashed;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** The cached results page of a keyword: search engine, query and position choosers, the page's date and address, the browser, then the quick search. */
public class CachedResultsPanelView extends LocalizedPanel {
	private final JComboBox<SearchEngineType> searchEnginesComboBox = comboBox(SearchEngineType::getName);
	private final JComboBox<Keyword> queryComboBox = comboBox(Keyword::getQuery);
	private final JComboBox<IKeywordPosition> positionsComboBox = comboBox(p -> p.getPosition());
	private final LocalizedButton checkButton = new LocalizedButton(new RankTrackerStringKey("panel.cachedResults.check"));
	private final LocalizedButton complainButton = new LocalizedButton(new RankTrackerStringKey("panel.cachedResults.complain"));
	private final JLabel dateLabel = new JLabel();
	private final JLabel urlLabel = new JLabel();
	/**
	 * Null until addBrowserComponent first runs; afterwards it is the component shown in row 7.
	 */
	private Component browserComponent;

	public CachedResultsPanelView() {
		// Rows 1, 3, 5 and 7 hold the choosers, date, address and browser, with the even rows as
		// 3dlu gaps; only row 7 grows to fill spare height.
		super(new FormLayout("fill:pref:grow", "p, 3dlu, p, 3dlu, p, 3dlu, fill:pref:grow, 3dlu, p"));
		JPanel choosers = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component component : new Component[]{searchEnginesComboBox, queryComboBox, positionsComboBox, checkButton, complainButton})
			choosers.add(component);
		CellConstraints cc = new CellConstraints();
		add(choosers, cc.xy(1, 1));
		add(dateLabel, cc.xy(1, 3));
		add(urlLabel, cc.xy(1, 5));
	}

	/**
	 * The cast is unchecked because the renderer sees Object; it holds as long as the box contains
	 * only T items.
	 */
	@SuppressWarnings("unchecked")
	private static <T> JComboBox<T> comboBox(Function<T, Object> text) {
		JComboBox<T> comboBox = new JComboBox<>();
		comboBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				// Null, shown when nothing is selected, becomes an empty string instead of
				// reaching the function; otherwise, e.g., a Keyword item shows its query.
				return super.getListCellRendererComponent(list, value == null ? "" : text.apply((T) value), index, selected, focus);
			}
		});
		return comboBox;
	}

	public void addBrowserComponent(Component component) {
		// Removing the old component first keeps at most one browser in the cell, and revalidate
		// lays the panel out again with the new child.
		if (browserComponent != null)
			remove(browserComponent);
		add(browserComponent = component, new CellConstraints().xy(1, 7));
		revalidate();
	}

	public JComboBox<SearchEngineType> getSearchEnginesComboBox() {
		return searchEnginesComboBox;
	}

	public JComboBox<Keyword> getQueryComboBox() {
		return queryComboBox;
	}

	public JComboBox<IKeywordPosition> getPositionsComoBox() {
		return positionsComboBox;
	}

	public LocalizedButton getCheckButton() {
		return checkButton;
	}

	public LocalizedButton getComplainButton() {
		return complainButton;
	}

	public JLabel getUrlLabel() {
		return urlLabel;
	}

	public void setSearchEngines(SearchEngineType[] searchEngines) {
		// A fresh model built from an array selects its first element when the array is not empty,
		// so any previous selection is dropped.
		searchEnginesComboBox.setModel(new DefaultComboBoxModel<>(searchEngines));
	}

	public void setQueries(Keyword[] keywords) {
		queryComboBox.setModel(new DefaultComboBoxModel<>(keywords));
	}

	/** The positions of the last check; the one selected stays selected. */
	public void setPositions(List<IKeywordPosition> positions) {
		// The old selection is carried over. DefaultComboBoxModel.setSelectedItem does not check
		// membership, so the old item stays selected even if it is absent from the new list, and a
		// null old selection leaves nothing selected.
		DefaultComboBoxModel<IKeywordPosition> model = new DefaultComboBoxModel<>(positions.toArray(new IKeywordPosition[0]));
		model.setSelectedItem(positionsComboBox.getSelectedItem());
		positionsComboBox.setModel(model);
	}

	public SearchEngineType getSelectedSearchEngine() {
		return (SearchEngineType) searchEnginesComboBox.getSelectedItem();
	}

	public void setSelectedSearchEngine(SearchEngineType searchEngine) {
		searchEnginesComboBox.setSelectedItem(searchEngine);
	}

	public Keyword getSelectedQuery() {
		return (Keyword) queryComboBox.getSelectedItem();
	}

	public void setSelectedQuery(Keyword keyword) {
		queryComboBox.setSelectedItem(keyword);
	}

	public IKeywordPosition getSelectedPosition() {
		return (IKeywordPosition) positionsComboBox.getSelectedItem();
	}

	public void setSelectedPositions(IKeywordPosition position) {
		positionsComboBox.setSelectedItem(position);
	}

	/**
	 * The time is in epoch milliseconds, formatted in the default locale's default date-time
	 * style.
	 */
	public void setDate(long time) {
		dateLabel.setText(DateFormat.getDateTimeInstance().format(new Date(time)));
	}

	public void setURL(UnicodeURL url) {
		urlLabel.setText(url.toUnicodeString());
	}
}
