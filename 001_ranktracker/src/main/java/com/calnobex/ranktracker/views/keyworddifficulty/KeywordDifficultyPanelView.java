/*
 * Builds a keyword-difficulty panel: a header row with a title, a large label carrying a colored
 * square icon, a vertical separator and a check button, and below it a main table with a footer
 * table and a hidden banner. The footer table holds at most two rows, a found page and a landing
 * page, and takes its columns and cell values from the main table. setProjectData chooses one of
 * three states: nothing shown, the banner with a project-specific message, or the footer filled
 * with rows. The constructor must call initTables before initBanner, because the banner goes into
 * a row appended to the footer panel. Clicks on the footer's URL column reach the listeners
 * registered through addLandingChangedListener.
 */
package com.calnobex.ranktracker.views.keyworddifficulty;

import com.calnobex.commons.application.gui.ctable.CopyKnownTableMenuItem;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableColumnModel;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableForCustomizable;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableModelForCustomizable;
import com.calnobex.commons.application.gui.ctable.footer.FooterUtils;
import com.calnobex.commons.application.gui.ctable.footer.TableWithFooterPanel;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PageDifficultyData;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.util.FoundPageDifficultyDataImpl;
import com.calnobex.ranktracker.util.LandingPageDifficultyDataImpl;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordDifficultyPanelView extends LocalizedPanel {

	/**
	 * Built once in the static initializer from the decoded string table and shared by every
	 * instance.
	 */
	public static final SimpleDateFormat UPDATE_DATE_FORMAT;
	public static final StringKey UPDATE_DATE_STRING_KEY;

	private PageDifficultyTable difficultyTable;
	private LocalizedForm bannerForm;
	private LocalizedLabel bannerLabel;
	private LocalizedClickableLabel bannerLink;
	private TableWithFooterPanel footerPanel;
	private LandingPageDifficultyTable landingTable;
	private LocalizedForm headerForm;
	private JLabel difficultyLabel;
	private SingleColorQuadIcon difficultyColorIcon;
	private JButton checkButton;
    /**
     * Next free column of the header form; starting at 1 and stepping by 2 it goes 1, 3, 5, 7, and
     * ends at 9, the cell that setNorthEastContainer fills.
     */
    private int column;
	private LandingPageRendererProvider landingPageRendererProvider;
	private SearchEngineType currentEngineType;

	private static final Logger LOG;
	private static final String[] strings;

	static {
		// The table has to be decoded before the fields below it are set, because the date format
		// and the string key read their values from it.
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// each string is stored XOR-ed with a repeating five-value key
		int[] key = {110, 58, 126, 109, 58};
		String[] decoded = new String[encoded.length];
		// Each entry is decoded on its own, so the key index starts again at zero for every
		// string, and each result is interned.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] = (char) (chars[pos] ^ key[pos % 5]);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
		UPDATE_DATE_FORMAT = new SimpleDateFormat(strings[18]);
		UPDATE_DATE_STRING_KEY = new RankTrackerStringKey(strings[17]);
		LOG = LoggerFactory.getLogger(LandingPageDifficultyTable.class);
	}

	public KeywordDifficultyPanelView(Controller controller) {
		// The header and the footer panel are added to this BorderLayout under constraints taken
		// from the string table.
		super(new BorderLayout());

        setBackground(UiUtil.getMenuBackground());
		headerForm = new LocalizedForm(strings[4], strings[5]);
		headerForm.setOpaque(false);

		CellConstraints cc = new CellConstraints();

        // Each header component sits two columns after the one before it, which leaves the form's
        // spacing columns in between empty.
        column = 1;
        LocalizedLabel commonLabel = new LocalizedLabel(new RankTrackerStringKey(strings[7]));
        UiUtil.setBold(commonLabel);
        UiUtil.setFontSize(commonLabel, 16.0F);
		headerForm.add(commonLabel, cc.xy(column, 1));

        column += 2;
		this.difficultyColorIcon = new SingleColorQuadIcon(16);

		// Other code sets the text through getKeywordDifficultyLabel and the square's color
		// through getKeywordDifficultyColorIcon.
		difficultyLabel = new JLabel( difficultyColorIcon );
		difficultyLabel.setIconTextGap(10);
        UiUtil.setBold(difficultyLabel);
        UiUtil.setFontSize(difficultyLabel, 30.0F);
		headerForm.add( difficultyLabel, cc.xy(column, 1));


        column += 2;
        
        // The 8-pixel empty border at top and bottom makes the separator shorter than the row,
        // while FILL stretches it across the rest of the cell.
        JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.setBorder( BorderFactory.createEmptyBorder( 8, 0, 8, 0 ) );
		panel.add(new JSeparator(JSeparator.VERTICAL));
		headerForm.add(panel, cc.xy(column, 1, CellConstraints.FILL, CellConstraints.FILL));

        column += 2;

		// Exposed through getCheckKeywordDifficultyButton so the controller can attach the action;
		// it is not focusable, so clicking it leaves keyboard focus where it was.
		checkButton = new LocalizedBarButton(new RankTrackerStringKey(strings[6]), strings[3]);
		checkButton.setFocusable( false );
		checkButton.setOpaque(false);
		headerForm.add(checkButton, cc.xy(column, 1));

        column += 2;

		this.add(headerForm, strings[2]);

		// initBanner appends a row to footerPanel, so footerPanel has to exist before it runs.
		initTables(controller);
		initBanner();
	}



	/**
	 * The main table gets a popup with a copy item and the common items, while the landing table,
	 * which is built on the main table, gets only a copy item; FooterUtils then puts the two
	 * together in one panel.
	 */
	protected void initTables(Controller controller){
		difficultyTable = new PageDifficultyTable( controller );
		JPopupMenu menu = difficultyTable.addPopup2Table();
		UiUtil.addMenuItem(menu, new CopyKnownTableMenuItem(menu, difficultyTable, controller, TransferableData.Type.unknown, strings[8]));
		difficultyTable.addCommonsMenuItems(menu);

		landingTable = new LandingPageDifficultyTable(difficultyTable, controller);
		menu = landingTable.addPopup2Table();
		UiUtil.addMenuItem(menu, new CopyKnownTableMenuItem(menu, landingTable, controller, TransferableData.Type.unknown, strings[10]));

		footerPanel = FooterUtils.createTableWithFooterPanel( difficultyTable, landingTable );
        footerPanel.setBackground(UiUtil.getMenuBackground());
        footerPanel.getFooterScrollPane().setBackground(UiUtil.getMenuBackground());
		
		this.add(footerPanel, strings[9]);
	}

	private void initBanner(){
		bannerForm = new LocalizedForm(strings[13], strings[16], false);
        bannerForm.setBackground(UiUtil.getMenuBackground());

		bannerLabel = new LocalizedLabel();
		bannerLink = new LocalizedClickableLabel( new RankTrackerStringKey( strings[15] ), strings[12] );

		CellConstraints cc = new CellConstraints();

		bannerForm.getBuilder().add( bannerLabel, cc.xy( 2, 2 ) );
		bannerForm.getBuilder().add( bannerLink, cc.xy( 4, 2 ) );

		bannerForm.setBorder( UIManager.getBorder( strings[11]) );

		// The new row gives the banner its place at column 1, row 3 of the footer panel; it stays
		// hidden until setProjectData sees a position that was not found.
		footerPanel.getBuilder().appendRow(strings[14]);
		cc = new CellConstraints();
		footerPanel.add( bannerForm, cc.xy( 1, 3 ));
		bannerForm.setVisible( false );
	}

	/**
	 * The landing table keeps its own reference because its click handler asks the provider
	 * whether a row has a keyword.
	 */
	public void setLandingPageRendererProvider(LandingPageRendererProvider landingPageRendererProvider) {
		this.landingPageRendererProvider = landingPageRendererProvider;
		landingTable.setLandingPageRendererProvider( landingPageRendererProvider );
	}

	/**
	 * Handle change of default Rank column type
	 * @param settings - settings telling whether to use the replacement rank column
	 */
	public void applyPageRankColumns(IMozApiKeysSettings settings) {
		boolean isUseInsteadPR = settings.isUseInsteadPR();
		difficultyTable.applyPageRankColumns(isUseInsteadPR);
		// The footer's column model is copied from the main table when it is built, so it has to
		// be rebuilt after the main table's rank columns change, or the two column sets would no
		// longer match.
		landingTable.rebuild();
		landingTable.repaint();
	}

	/** The engine shown when none is chosen in the panel. */
	public void setCurrentEngineType(SearchEngineType currentEngineType) {
		this.currentEngineType = currentEngineType;
	}

	public SearchEngineType getCurrentEngineType() {
		return currentEngineType;
	}

    public LandingPageRendererProvider getProvider() {
        return landingPageRendererProvider;
    }

	/**
	 * Puts the container in the cell after the check button; calling this twice adds a second
	 * component to the same cell.
	 */
	public void setNorthEastContainer (Container container) {
		headerForm.add(container, new CellConstraints().xy(column, 1));
	}

	public void removeNorthEastContainer (Container container) {
		headerForm.remove(container);
	}

	public JButton getCheckKeywordDifficultyButton() {
		return checkButton;
	}

	/**
	 * Passing two nulls clears the footer rows.
	 */
	public void setEmptyProjectData() {
		bannerForm.setVisible( false );
		footerPanel.setFooterVisible( false );
		LandingPageDifficultyTable.setDifficultyData(landingTable, null, null);
		footerPanel.doLayout();
	}

	/**
	 * Example: landing null and found position null hides both and returns, leaving the old rows
	 * in the model; landing null with a found position that is not found shows the banner, whose
	 * message gets projectManager as an extension; any other case fills the footer with the found
	 * row, then the landing row, skipping a null one.
	 */
	public void setProjectData(int projectManager, FoundPageDifficultyDataImpl pageDifficultyData, LandingPageDifficultyDataImpl landingPageDifficultyData) {
		if (landingPageDifficultyData == null &&
				(pageDifficultyData == null || pageDifficultyData.getPosition() == null)) {
			bannerForm.setVisible( false );
			footerPanel.setFooterVisible( false );
			return;
		}

		if (landingPageDifficultyData == null &&
				KeywordPosition.isPositionNotFound(pageDifficultyData.getPosition().getPosition())) {
			bannerForm.setVisible( true );
			footerPanel.setFooterVisible( false );
			bannerLabel.setKey(new RankTrackerStringKey(strings[0])
					.createExtension(new StringKeyStorage.Fixed(strings[1], projectManager)));
			return;
		}

		bannerForm.setVisible( false );
		footerPanel.setFooterVisible( true );
		LandingPageDifficultyTable.setDifficultyData(landingTable, pageDifficultyData, landingPageDifficultyData);
		footerPanel.revalidate();
		footerPanel.doLayout();
	}

	public JLabel getKeywordDifficultyLabel(){
		return this.difficultyLabel;
    }

	public void addLandingChangedListener(CellClickListener listener) {
		landingTable.addLandingChangedListener(listener);
	}

	public void addBannerClickListener(ClickListener listener) {
		bannerLink.addClickListener(listener);
	}

	public SingleColorQuadIcon getKeywordDifficultyColorIcon() {
		return difficultyColorIcon;
	}

	public PageDifficultyTable getPageDifficultyTable() {
		return difficultyTable;
	}

	/**
	 * Package-private so that other classes in this package can reach the logger.
	 */
	static Logger getLog() {
		return LOG;
	}

	/** The found and landing pages of the keyword under the SERP table, in its columns; a click on a URL tells the landing listeners. */
	static class LandingPageDifficultyTable extends FooterTableForCustomizable<PageDifficultyData, PageDifficultyTable> {
		/**
		 * Holds the listeners told about a click on a URL cell.
		 */
		private final EventListenerList listeners = new EventListenerList();
		private LandingPageRendererProvider landingPageRendererProvider;

		LandingPageDifficultyTable(PageDifficultyTable table, Controller controller) {
			super(table, new Rows(table), columns(table));
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Listeners are told only when the click hits a real row in the model's URL
					// column, a provider is set, and it returns a keyword for that row; the event
					// carries the view column, not the model column.
					int row = rowAtPoint(e.getPoint());
					int column = columnAtPoint(e.getPoint());
					if (row >= 0 && convertColumnIndexToModel(column) == PageDifficultyTable.URL_COLUMN_INDEX && landingPageRendererProvider != null && landingPageRendererProvider.getKeyword(row) != null)
						for (CellClickListener l : listeners.getListeners(CellClickListener.class))
							l.mouseClicked(new CellClickEvent(LandingPageDifficultyTable.this, LandingPageDifficultyTable.this, null, row, column));
				}
			});
		}

		/**
		 * The column model is copied from the main table's, and build runs in the instance
		 * initializer, so the columns are in place as soon as the model is returned.
		 */
		private static FooterTableColumnModel columns(PageDifficultyTable table) {
			return new FooterTableColumnModel(table.getColumnModel()) {
				{
					build();
				}
			};
		}

		void rebuild() {
			setColumnModel(columns(getBaseTable()));
		}

		void setLandingPageRendererProvider(LandingPageRendererProvider landingPageRendererProvider) {
			this.landingPageRendererProvider = landingPageRendererProvider;
		}

		void addLandingChangedListener(CellClickListener listener) {
			listeners.add(CellClickListener.class, listener);
		}

		/**
		 * Replaces the rows of the existing model in place, with the found row first; two nulls
		 * leave the table empty, and the fired event makes the table repaint.
		 */
		static void setDifficultyData(LandingPageDifficultyTable table, FoundPageDifficultyDataImpl found, LandingPageDifficultyDataImpl landing) {
			List<PageDifficultyData> rows = ((Rows) table.getModel()).rows;
			rows.clear();
			if (found != null)
				rows.add(found);
			if (landing != null)
				rows.add(landing);
			((Rows) table.getModel()).fireTableDataChanged();
		}

		/**
		 * Each row is a PageDifficultyData; the cell values come from the main table's column
		 * definitions, so both tables show the same values per column.
		 */
		private static class Rows extends FooterTableModelForCustomizable<PageDifficultyData, PageDifficultyTable> {
			private final PageDifficultyTable table;
			private final List<PageDifficultyData> rows = new ArrayList<>();

			Rows(PageDifficultyTable table) {
				super(table);
				this.table = table;
			}

			public int getRowCount() {
				return rows.size();
			}

			public Object getValueAt(int row, int column) {
				// column is a model index into the main table's customizable columns, and the
				// value is read from the row object.
				return table.getCustomizibleTableModel().getColumn(column).getValueAt(rows.get(row));
			}
		}
	}
}
