/*
 * Builds a Swing table listing page difficulty results, one row per PageDifficultyData, with a
 * column per metric such as position, URL, difficulty score, rank and authority values, link
 * counts, social signals, popularity and domain age. The constructor adds every column in a fixed
 * order, gives each a renderer, and saves a starting workspace of column identifiers and widths
 * that applyView shows. Most metric renderers sit inside ColumnRendererWrapper, so a
 * not-yet-checked value is passed on as null. setData replaces the rows, and applyPageRankColumns
 * swaps two column pairs inside that same workspace before refreshing the view.
 */
package com.calnobex.ranktracker.views.keyworddifficulty;

import com.calnobex.commons.application.data.ctable.ColumnPropertiesImpl;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.renderer.AlexaRankTableCellRenderer;
import com.calnobex.commons.application.gui.renderer.DomainAgeTableCellRenderer;
import com.calnobex.commons.application.gui.renderer.GooglePRTableCellRenderer;
import com.calnobex.commons.application.gui.renderer.MozAuthorityTableCellRenderer;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.IMozAuthorityResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.IPosition;
import com.calnobex.ranktracker.data.PageDifficultyData;
import com.calnobex.ranktracker.gui.PageDifficultyTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PageDifficultyTable extends CustomizableTable<PageDifficultyData> {
	/**
	 * The three index constants must match the order of the first three addColumn calls in the
	 * constructor; asserts there check this when assertions are enabled.
	 */
	public static final int POSITION_COLUMN_INDEX = 0;

	public static final int URL_COLUMN_INDEX = 1;

	public static final int DIFFICULTY_COLUMN_INDEX = 2;

	public static final String POSITION_COLUMN_ID = decode( "" );
	
	public static final String DIFFICULTY_POINTS_COLUMN_ID = decode( "" );
	
	public static final String PAGE_URL_TABLE_ID = decode( "" );
	
	public static final String NYC_CLIPBOARD = decode( "" );

	/**
	 * These four column references are kept after construction so that replaceColumn can look up
	 * their identifiers when the pairs are swapped.
	 */
	private final TableColumn pageRankColumn;

	private final TableColumn domainPageRankColumn;

	private final TableColumn mozAuthorityColumn;

	private final TableColumn domainMozAuthorityColumn;

	/**
	 * Holds the column order and widths; replaceColumn edits it in place, so it must stay the
	 * instance passed to applyView.
	 */
	private final WorkspaceImpl workspace;

	private java.util.Date date;

	/**
	 * Null until applyPageRankColumns first runs, so the first call always goes through the swap
	 * branch whatever flag it gets.
	 */
	private Boolean pageRankColumnsEnabled;

	// Reverses the XOR encoding applied to the string constants.
	private static String decode(String value) {
		// The key cycles every five characters by index, and intern() makes equal results share
		// one String instance.
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 119;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public PageDifficultyTable(ProviderFinder providerFinder) {
		// Each cell's value comes from the column's getValueAt for the row object, not from a
		// stored grid.
		super(new CustomizibleTableModel(false));

		ClickableURLTableCellEditor urlEditor = new ClickableURLTableCellEditor(
				providerFinder);
		// The renderer is built around the editor so both work the URL cells the same way; both
		// are registered for UnicodeURL, which UrlColumn reports as its column class.
		ApearingClickableURLTableCellRenderer renderer = new ApearingClickableURLTableCellRenderer(
				urlEditor);
		setDefaultRenderer(UnicodeURL.class, renderer);
		setDefaultEditor(UnicodeURL.class, urlEditor);

		TableColumn positionColumn = addColumn(new PositionColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		positionColumn.setCellRenderer(new PositionCellRenderer());
		// Each assert checks that the column just added landed at its index constant; adding a
		// column before it would break the check and any code that uses the constant.
		assert POSITION_COLUMN_INDEX == getColumnCount() - 1;

		TableColumn urlColumn = addColumn(new UrlColumn(
				this,
				true,
				new RankTrackerStringKey(
						decode(""))));
		assert URL_COLUMN_INDEX == getColumnCount() - 1;

		TableColumn pointsColumn = addColumn(new DifficultyColumn(
				this,
				true,
				new RankTrackerStringKey(decode(""))));
		pointsColumn.setCellRenderer(new PageDifficultyTableCellRenderer());
		assert DIFFICULTY_COLUMN_INDEX == getColumnCount() - 1;

		pageRankColumn = addColumn(new PageRankColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		pageRankColumn
				.setCellRenderer(new ColumnRendererWrapper(
						new GooglePRTableCellRenderer()));

		domainPageRankColumn = addColumn(new DomainPageRankColumn(
				this,
				true,
				new RankTrackerStringKey(
						decode(""))));
		domainPageRankColumn.setCellRenderer(new ColumnRendererWrapper(
				new GooglePRTableCellRenderer()));

		
		// The two authority columns are added to the table but get no entry in the starting
		// workspace list below, so at first only the page-rank pair is laid out.
		domainMozAuthorityColumn = addColumn(new MozAuthorityColumn(
				this,
				true,
				new CommonsStringKey(
						decode(""))));
		domainMozAuthorityColumn.setCellRenderer(new ColumnRendererWrapper(
				new MozAuthorityTableCellRenderer()));
		
		mozAuthorityColumn = addColumn(new DomainMozAuthorityColumn(
				this,
				true,
				new CommonsStringKey(
						decode(""))));
		mozAuthorityColumn.setCellRenderer(new ColumnRendererWrapper(
				new MozAuthorityTableCellRenderer()));

		TableColumn linksColumn = addColumn(new LinksColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		linksColumn.setCellRenderer(new ColumnRendererWrapper(
				new NullValueRenderer()));

		TableColumn wikipediaColumn = addColumn(new WikipediaColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		wikipediaColumn.setCellRenderer(new ColumnRendererWrapper(
				new NullValueRenderer()));

		TableColumn blogsColumn = addColumn(new BlogsColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		blogsColumn
				.setCellRenderer(new ColumnRendererWrapper(new NumberValueRenderer()));

		TableColumn alexaRankColumn = addColumn(new AlexaRankColumn(
				this,
				true,
				new RankTrackerStringKey(
						decode(""))));
		alexaRankColumn.setCellRenderer(new ColumnRendererWrapper(
				new AlexaRankTableCellRenderer()));

		TableColumn difficultyValueColumn = addColumn(new DifficultyValueColumn(this, true,
				new RankTrackerStringKey(decode(""))));
		difficultyValueColumn.setCellRenderer(new ColumnRendererWrapper(
				new DifficultyValueRenderer()));

		TableColumn domainAgeColumn = addColumn(new DomainAgeColumn(
				this,
				true,
				new RankTrackerStringKey(
						decode(""))));
		domainAgeColumn.setCellRenderer(new ColumnRendererWrapper(
				new DomainAgeTableCellRenderer()));

		// Widths are in pixels: 40 for position, 350 for the URL and 80 for every other listed
		// column, and the list order is the starting column order.
		List<ColumnsPropertyImpl> properties = new ArrayList<ColumnsPropertyImpl>();
		properties.add(new ColumnsPropertyImpl(
				(String) positionColumn.getIdentifier(), 40));
		properties.add(new ColumnsPropertyImpl((String) urlColumn
				.getIdentifier(), 350));
		properties.add(new ColumnsPropertyImpl((String) pointsColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) pageRankColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) domainPageRankColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) linksColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) wikipediaColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) blogsColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) alexaRankColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) difficultyValueColumn
				.getIdentifier(), 80));
		properties.add(new ColumnsPropertyImpl((String) domainAgeColumn
				.getIdentifier(), 80));

		// The position column's identifier is handed to the workspace along with the width list.
		workspace = new WorkspaceImpl(properties, true, (String) positionColumn
				.getIdentifier(), true, null);
		applyView(workspace);
	}

	public void setData(List<PageDifficultyData> data, java.util.Date date) {
		// The date is stored before the model gets the new rows.
		this.date = date;
		getCustomizibleTableModel().setData(data);
	}

	public void applyPageRankColumns(boolean enabled) {
		// The swap runs only when the flag differs from the last one applied, so calling twice
		// with the same value doesn't swap the pairs back.
		if (pageRankColumnsEnabled == null
				|| pageRankColumnsEnabled.booleanValue() != enabled) {
			if (enabled) {
				// When enabled is true, each page-rank entry in the workspace is replaced by the
				// matching authority entry; otherwise the authority entries are replaced by the
				// page-rank ones. On a first call with false, nothing matches the authority
				// identifiers yet, so the workspace stays as built.
				replaceColumn(pageRankColumn, mozAuthorityColumn);
				replaceColumn(domainPageRankColumn, domainMozAuthorityColumn);
			} else {
				replaceColumn(mozAuthorityColumn, pageRankColumn);
				replaceColumn(domainMozAuthorityColumn, domainPageRankColumn);
			}

			pageRankColumnsEnabled = enabled;
		}
		// The view is refreshed on every call, even when no swap was made.
		refreshView();
	}

	private void replaceColumn(TableColumn column, TableColumn columnNew) {
		// Walks the workspace entries and swaps out the first one whose identifier equals the old
		// column's, keeping that entry's width; if no entry matches, nothing changes. It doesn't
		// redraw the table, so the caller must refresh the view.
		ColumnPropertiesImpl columnProperties = workspace
				.getColumnProperties();
		for (int i = 0; i < columnProperties.size(); i++) {
			IColumnsProperty currentProperty = columnProperties.get(i);
			if (currentProperty.getColumnIdentifier().equals(
					column.getIdentifier())) {
				columnProperties.set(i, new ColumnsPropertyImpl((String)columnNew.getIdentifier(), 
						currentProperty.getWidth()));
				break;
			}
		}
	}

	/**
	 * The full position object is returned here, and PositionCellRenderer takes out the number
	 * shown.
	 */
	static class PositionColumn extends CalculatedTableColumn<PageDifficultyData, IPosition> {
		PositionColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public IPosition getValueAt(PageDifficultyData d) {
			return d.getPosition();
		}
	}

	static class UrlColumn extends CalculatedTableColumn<PageDifficultyData, UnicodeURL> {
		UrlColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public UnicodeURL getValueAt(PageDifficultyData d) {
			return d.getPageUrl();
		}

		/**
		 * Returning UnicodeURL makes the JTable use the renderer and editor registered for that
		 * class in the constructor.
		 */
		public Class<?> getColumnClass() {
			return UnicodeURL.class;
		}

		/**
		 * Every URL cell is editable so the clickable URL editor can take mouse input; the other
		 * columns use the base class's editability.
		 */
		public boolean isCellEditable(PageDifficultyData d) {
			return true;
		}
	}

	static class DifficultyColumn extends CalculatedTableColumn<PageDifficultyData, Double> {
		DifficultyColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Double getValueAt(PageDifficultyData d) {
			return d.getDifficultyScore();
		}
	}

	static class PageRankColumn extends CalculatedTableColumn<PageDifficultyData, Integer> {
		PageRankColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Integer getValueAt(PageDifficultyData d) {
			return d.getPagePR();
		}
	}

	static class DomainPageRankColumn extends CalculatedTableColumn<PageDifficultyData, Integer> {
		DomainPageRankColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Integer getValueAt(PageDifficultyData d) {
			return d.getDomainPR();
		}
	}

	static class MozAuthorityColumn extends CalculatedTableColumn<PageDifficultyData, IMozAuthorityResult> {
		MozAuthorityColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public IMozAuthorityResult getValueAt(PageDifficultyData d) {
			return d.getMozAuthorityResult();
		}
	}

	/**
	 * Adds no behaviour of its own: it returns the same authority result as its parent, but it is
	 * a separate column with its own header.
	 */
	static class DomainMozAuthorityColumn extends MozAuthorityColumn {
		DomainMozAuthorityColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(table, visible, header);
		}
	}

	static class LinksColumn extends CalculatedTableColumn<PageDifficultyData, Integer> {
		LinksColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Integer getValueAt(PageDifficultyData d) {
			return d.getPageReferencesSites();
		}
	}

	static class WikipediaColumn extends CalculatedTableColumn<PageDifficultyData, Integer> {
		WikipediaColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Integer getValueAt(PageDifficultyData d) {
			return d.getDomainReferencesSites();
		}
	}

	static class BlogsColumn extends CalculatedTableColumn<PageDifficultyData, Long> {
		BlogsColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Long getValueAt(PageDifficultyData d) {
			return d.getSocialSignals();
		}
	}

	static class AlexaRankColumn extends CalculatedTableColumn<PageDifficultyData, AlexaPopularityResult> {
		AlexaRankColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public AlexaPopularityResult getValueAt(PageDifficultyData d) {
			return d.getAlexaPopularity();
		}
	}

	static class DifficultyValueColumn extends CalculatedTableColumn<PageDifficultyData, Double> {
		DifficultyValueColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Double getValueAt(PageDifficultyData d) {
			return d.getOptimizationRate();
		}
	}

	static class DomainAgeColumn extends CalculatedTableColumn<PageDifficultyData, Date> {
		DomainAgeColumn(PageDifficultyTable table, boolean visible, StringKey header) {
			super(header);
		}

		public Date getValueAt(PageDifficultyData d) {
			return d.getDomainAge();
		}
	}

	static class PositionCellRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			// IPosition values are shown as their getPosition() result; null and any other value
			// go to the default renderer unchanged.
			super.setValue(value instanceof IPosition ? (Object) ((IPosition) value).getPosition() : value);
		}
	}

	/** Shows a value not yet checked as empty; others as the wrapped renderer does. */
	static class ColumnRendererWrapper implements TableCellRenderer {
		private final TableCellRenderer renderer;

		ColumnRendererWrapper(TableCellRenderer renderer) {
			this.renderer = renderer;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Null is checked first so equals is never called on a null value; a value equal to
			// any of the three not-yet-checked markers is treated as empty.
			boolean notChecked = value != null && (value.equals(PageDifficultyData.NOT_YET_CHECKED_INT) || value.equals(PageDifficultyData.NOT_YET_CHECKED_LONG) || value.equals(PageDifficultyData.NOT_YET_CHECKED_DOUBLE));
			// Passing null lets each wrapped renderer show its own empty form.
			return renderer.getTableCellRendererComponent(table, notChecked ? null : value, isSelected, hasFocus, row, column);
		}
	}

	static class NullValueRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			// A null value shows as "-". Behind ColumnRendererWrapper, a not-yet-checked count is
			// turned into null first, so it also shows "-".
			super.setValue(value == null ? "-" : value);
		}
	}

	static class NumberValueRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			// Numbers are formatted with the default locale's integer format, so in a US locale
			// 1234567 shows as "1,234,567"; values that are not numbers pass through.
			super.setValue(value instanceof Number ? NumberFormat.getIntegerInstance().format(value) : value);
		}
	}

	static class DifficultyValueRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			// Double values use the same formatting as the difficulty score column's renderer, so
			// the two columns match; other values, including null, pass through unchanged.
			super.setValue(value instanceof Double ? PageDifficultyTableCellRenderer.formatValue((Double) value) : value);
		}
	}
}
