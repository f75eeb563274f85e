/*
 * Builds the keyword difficulty panel. The header shows a difficulty percentage label and a check
 * button, the centre holds a keyword difficulty table, and a footer table under it shows the found
 * page and landing page rows. A banner replaces the footer when the found position is not in the
 * top. setProjectData decides between a hidden footer, the banner and the footer, and
 * KDFooterModel.setData turns the found and landing data into at most two rows.
 * KDFooterColumnModel gives each footer column its renderer by index and sends URL-cell second
 * actions to the listeners registered through addLandingChangedListener. Both tables get a copy
 * submenu that copies either all columns or only page URLs.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.view;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.gui.ctable.AltListSelectionModelDecorator;
import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ToStringConverter;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableColumnModel;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableForCustomizable;
import com.calnobex.commons.application.gui.ctable.footer.FooterTableModelForCustomizable;
import com.calnobex.commons.application.gui.ctable.footer.FooterUtils;
import com.calnobex.commons.application.gui.ctable.footer.TableWithFooterPanel;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.label.ColorPercentLabel;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.PageDifficultyData;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.gui.table.editor.ClickableFoundedUrlTableCellEditor;
import com.calnobex.ranktracker.gui.table.renderer.KeywordDifficultyFooterUrlTableCellRenderer;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.util.FoundPageDifficultyDataImpl;
import com.calnobex.ranktracker.util.KeywordDifficultyRendererInfoProvider;
import com.calnobex.ranktracker.util.LandingPageDifficultyDataImpl;
import com.calnobex.ranktracker.util.PageDifficultyDataWithCheckDate;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordDifficultyPanelView extends LocalizedPanel {


    /**
     * Shared by every PositionTableCellRenderer: abbreviated month, unpadded day and four-digit
     * year, with US-style ordering set by the pattern.
     */
    public static final SimpleDateFormat UPDATE_DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy");
    /**
     * Its "_updateDate" extension is filled with the date formatted by UPDATE_DATE_FORMAT to build
     * the footer position tooltip.
     */
    public static final StringKey UPDATE_DATE_STRING_KEY = new RankTrackerStringKey("panel.keywordDifficulty.lastUpdateDate.tooltip.text");
    private static final Logger LOG = LoggerFactory.getLogger(KDFooterTable.class);

    private KeywordDifficultyTable keywordDifficultyTable;
    private LocalizedForm bannerNotInTop;
    private LocalizedLabel bannerLabel;
    private LocalizedClickableLabel bannerButton;
    /**
     * Holds the main table and the footer table; initBanner also adds the banner to its layout as
     * an extra row.
     */
    private TableWithFooterPanel tableWithFooter;
    private KDFooterTable footerTable;
    private LocalizedForm headerForm;
    private ColorPercentLabel keywordDifficultyLabel;
    private ButtonLockHolder<LocalizedBarButton> checkKeywordDifficultyButtonHolder;
    /**
     * Kept only so getProvider can return it; the same provider is also passed on to the footer
     * URL cell editor.
     */
    private LandingPageRendererProvider provider;

    public KeywordDifficultyPanelView(Controller controller,
                                      AddCompetitorCellButtonActionListener addCompetitorCellButtonActionListener,
                                      KeywordDifficultyRendererInfoProvider keywordDifficultyRendererInfoProvider,
                                      Supplier<SearchEngineType> typeSupplier) {

        super(new BorderLayout());

        setBackground(ColorUtil.getBackgroundColor2());
        setBorder(BorderUtil.toolbarShadowBorder());

        // Eight columns: column 1 is for setNorthWestContainer, 2 holds the difficulty label, 4
        // the check button, and the last, right-aligned column is for setNorthEastContainer; the
        // single row is 30 pixels after scaling.
        headerForm = new LocalizedForm("p, p, 3dlu, p, 7dlu, p, f:d:g, r:d:g",
                ScalingUtil.int_SC(30) + "px");
        headerForm.setBorder(new CompoundBorder(BorderUtil.shadowBorderDown(),
                BorderFactory_SC.emptyBorder_SC(15, 20, 15, 20)));
        headerForm.setOpaque(false);
        CellConstraints cc = new CellConstraints();
        // y walks the header columns: it becomes 2 for the label and then 4 for the button,
        // skipping the gap columns 3 and 5.
        int y = 1;


        y++;
        keywordDifficultyLabel = new ColorPercentLabel(new RankTrackerStringKey("panel.keywordDifficulty.keywordDifficulty.label"),
                FormatUtil.NUMBER_0_0_FORMAT_US,
                FormatUtil.NUMBER_0_0_FORMAT_US
        );
        headerForm.add(keywordDifficultyLabel, cc.xy(y, 1));


        y += 2;
        checkKeywordDifficultyButtonHolder =
                new ButtonLockHolder<>(
                        new LocalizedBarButton(
                                new RankTrackerStringKey("panel.keywordDifficulty.checkKeywordDifficulty.button"),
                                SVGIconSetBuilder.newInstance().buildButtonSet(CommonIconStore.UPDATE),
                                "checkKeywordDifficultyButton"),
                        IconSize._16x16);

        checkKeywordDifficultyButtonHolder.setFocusable(false);
        checkKeywordDifficultyButtonHolder.setOpaque(false);
        headerForm.add(checkKeywordDifficultyButtonHolder.getButton(), cc.xy(y, 1));

        y += 2;
        this.add(headerForm, BorderLayout.NORTH);

        // Must run before initBanner, which adds a layout row to tableWithFooter and would fail on
        // a null field otherwise.
        initTable(controller,
                addCompetitorCellButtonActionListener,
                keywordDifficultyRendererInfoProvider,
                typeSupplier);

        initBanner();

    }

    private void initTable(Controller controller,
                           AddCompetitorCellButtonActionListener addCompetitorCellButtonActionListener,
                           KeywordDifficultyRendererInfoProvider keywordDifficultyRendererInfoProvider,
                           Supplier<SearchEngineType> typeSupplier) {
        keywordDifficultyTable = new KeywordDifficultyTable(addCompetitorCellButtonActionListener, keywordDifficultyRendererInfoProvider);
        // The copy submenu is appended after the items addPopup2Table created, and the common
        // items follow it, which fixes the menu order.
        JPopupMenu popupMenu = keywordDifficultyTable.addPopup2Table();
        // Main-table rows are mapped to data through the customizable model's getRow with the
        // selected row index.
        installPopupCopy(controller, keywordDifficultyTable, popupMenu,  row -> keywordDifficultyTable.getCustomizibleTableModel().getRow(row));
        keywordDifficultyTable.addCommonsMenuItems(popupMenu);

        // The footer is built on the main table and its column model, so its columns follow the
        // main table's columns.
        footerTable = new KDFooterTable(keywordDifficultyTable, controller, typeSupplier);
        tableWithFooter = FooterUtils.createTableWithFooterPanel(keywordDifficultyTable, footerTable);

        JPopupMenu footerPopupMenu = footerTable.addPopup2Table();
        // Footer rows map to the found or landing entries held in KDFooterModel.
        installPopupCopy(controller, footerTable, footerPopupMenu, row -> footerTable.getModel().getRow(row));

        this.add(tableWithFooter, BorderLayout.CENTER);
    }

    /**
     * Adds an "edit copy" submenu with two entries: CopyTableMenuItem copies all columns through
     * the table's ClipboardTable support, and the second entry copies only page URLs. Because T is
     * passed where copySelectedKeywords needs a ClipboardOwner, the table also acts as the
     * clipboard owner.
     */
    private static <T extends JTable & ClipboardTable> void installPopupCopy(Controller controller, T table,
                                                                             JPopupMenu popupMenu,
                                                                             Function<Integer, PageDifficultyData> rowToDataFunc) {
        LocalizedMenu copyKeywordsMenu = new LocalizedMenu(new RankTrackerStringKey("menu.edit.copyMenu"), "copyKeywordsMenu");
        CopyTableMenuItem item = new CopyTableMenuItem(controller, table, popupMenu, new RankTrackerStringKey("menu.edit.copyAllColumns"), "copyToTxtMenuItem12");
        LocalizedMenuItem copyOnlyKeywordsMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("menu.edit.copyUrls"));
        copyOnlyKeywordsMenuItem.addActionListener(e -> copySelectedKeywords(table, rowToDataFunc, controller));

        UiUtil.addMenuItem(copyKeywordsMenu, item);
        UiUtil.addMenuItem(copyKeywordsMenu, copyOnlyKeywordsMenuItem);

        popupMenu.add(copyKeywordsMenu);
    }

    /**
     * Copies the page URLs of the selected rows, one per line, each followed by a newline, so two
     * selected rows give "urlA\nurlB\n". It returns at once, copying nothing, when the license
     * check for COPY_AS_TEXT fails.
     */
    private static <T extends JTable & ClipboardOwner> void copySelectedKeywords(
            T table,
            Function<Integer, PageDifficultyData> rowToDataFunc,
            Controller controller) {
        if (!LicenseTypeUtils.isAllowed(
                () -> ((ApplicationControllerImpl)controller.getApplicationController()).getLicenseType(),
                AbstractLicenseType.COPY_AS_TEXT,
                controller)) return;
        StringBuilder builder = new StringBuilder();
        int[] selectedRows = table.getSelectedRows();
        for (int i : selectedRows) {
            PageDifficultyData keyword = rowToDataFunc.apply(i);
            // toUnicodeString gives the readable form of the URL rather than an encoded one.
            String query = keyword.getPageUrl().toUnicodeString();
            builder.append(query);
            builder.append('\n');
        }
        TransferableData transferableData = new TransferableData(builder.toString());
        // With no selection the empty text is dropped and the system clipboard keeps its current
        // contents.
        if (selectedRows.length != 0) {
            Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            systemClipboard.setContents(transferableData, table);
        }
    }

    /**
     * The banner form pads a label (column 2) and a clickable label (column 4) with 8dlu sides and
     * 10dlu rows. It is placed in a new pref-height row at row 3 of the footer panel's layout,
     * below the table and footer.
     */
    private void initBanner() {
        bannerNotInTop = new LocalizedForm("8dlu, pref, 3dlu, pref, 8dlu", "10dlu, pref, 10dlu", false);
        bannerLabel = new LocalizedLabel();
        bannerButton = new LocalizedClickableLabel(new RankTrackerStringKey("footerTable.keywordDifficulty.bannerButton"), "footerBannerButton");

        CellConstraints cc = new CellConstraints();

        bannerNotInTop.getBuilder().add(bannerLabel, cc.xy(2, 2));
        bannerNotInTop.getBuilder().add(bannerButton, cc.xy(4, 2));

        tableWithFooter.getBuilder()
                .appendRow("pref");

        CellConstraints ccc = new CellConstraints();
        tableWithFooter.add(bannerNotInTop, ccc.xy(1, 3));

        // Hidden until setProjectData finds a found position that is not in the top.
        bannerNotInTop.setVisible(false);
    }

    /**
     * Keeps the provider for getProvider and hands it to the footer's URL cell editor through the
     * column model.
     */
    public void setLandingPageRendererProvider(LandingPageRendererProvider landingPageRendererProvider) {
        this.provider = landingPageRendererProvider;
        footerTable.setLandingPageRendererProvider(landingPageRendererProvider);
    }

    public LandingPageRendererProvider getProvider() {
        return provider;
    }

    /**
     * Puts the container in the last header column, which is right-aligned;
     * removeNorthEastContainer removes it again.
     */
    public void setNorthEastContainer(Container container) {
        headerForm.add(container, new CellConstraints().xy(headerForm.getBuilder().getColumnCount(), 1));
    }

    /**
     * Wraps the container in a transparent BorderLayout panel with a scaled 10-pixel right gap and
     * places it in column 1, row 1, to the left of the difficulty label.
     */
    public void setNorthWestContainer(Container container) {
        JPanel westPanel = new JPanel();
        westPanel.setLayout(new BorderLayout());
        westPanel.setOpaque(false);
        westPanel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 0, 10));
        westPanel.add(container, BorderLayout.CENTER);
        headerForm.add(westPanel, "1, 1");
    }

    public void removeNorthEastContainer(Container container) {
        headerForm.remove(container);
    }

    public ButtonLockHolder<LocalizedBarButton> getCheckKeywordDifficultyButtonHolder() {
        return checkKeywordDifficultyButtonHolder;
    }

    /**
     * Hides both the banner and the footer and clears the footer model, so it reports zero rows.
     */
    public void setEmptyProjectData() {
        bannerNotInTop.setVisible(false);
        tableWithFooter.setFooterVisible(false);

        footerTable.setData(null, null);

        tableWithFooter.doLayout();
    }

    /**
     * Picks one of three states. With no landing page and no found position, both the banner and
     * the footer are hidden. With no landing page and a position marked as not found, the banner
     * shows the limit inserted as "_max" (limit 100 gives the text with 100), and the footer model
     * keeps its earlier rows while hidden. Otherwise the footer shows found and landing; found may
     * be null here when landing is set.
     */
    public void setProjectData(int limit, FoundPageDifficultyDataImpl found, LandingPageDifficultyDataImpl landing) {

        if (landing == null && (found == null || found.getPosition() == null)) {
            bannerNotInTop.setVisible(false);
            tableWithFooter.setFooterVisible(false);

        } else if (landing == null &&
                IKeywordPosition.isPositionNotFound(found.getPosition().getPosition())) {
            bannerNotInTop.setVisible(true);
            tableWithFooter.setFooterVisible(false);
            bannerLabel.setKey(new RankTrackerStringKey("footerTable.keywordDifficulty.bannerText")
                    .createExtension(new StringKeyStorage.Fixed("_max", limit)));

        } else {
            bannerNotInTop.setVisible(false);
            tableWithFooter.setFooterVisible(true);
            footerTable.setData(found, landing);

            // The footer row count can change between 0, 1 and 2, so the panel is revalidated and
            // laid out again to resize the footer.
            tableWithFooter.revalidate();
            tableWithFooter.doLayout();
        }

    }

    public ColorPercentLabel getKeywordDifficultyLabel() {
        return keywordDifficultyLabel;
    }

    public void addLandingChangedListener(CellClickListener listener) {
        footerTable.addLandingChangedListener(listener);
    }

    public void addBannerClickListener(ClickListener listener) {
        bannerButton.addClickListener(listener);
    }

    public KeywordDifficultyTable getKeywordDifficultyTable() {
        return keywordDifficultyTable;
    }

    /**
     * A footer table tied to the main KeywordDifficultyTable. Its rows are the PageDifficultyData
     * entries of KDFooterModel, and it produces tab-separated text for the clipboard. The
     * constructor wraps both the row and the column selection models in
     * AltListSelectionModelDecorator, passing this table.
     */
    private static class KDFooterTable extends FooterTableForCustomizable<PageDifficultyData, KeywordDifficultyTable> implements ClipboardTable {
        public KDFooterTable(KeywordDifficultyTable table, Controller controller, Supplier<SearchEngineType> typeSupplier) {
            super(table, new KDFooterModel(table),
                    new KDFooterColumnModel(table.getColumnModel(), controller, typeSupplier));

            setSelectionModel(new AltListSelectionModelDecorator(getSelectionModel(), this));
            getColumnModel().setSelectionModel(new AltListSelectionModelDecorator(getColumnModel().getSelectionModel(), this));
        }

        /**
         * Listeners are stored in the column model's list, which
         * KDClickableFoundedUrlTableCellEditor.secondActionPerformed walks on each second action.
         */
        void addLandingChangedListener(CellClickListener listener) {
            getFooterColumnModel().eventListenerList.add(CellClickListener.class, listener);

        }

        public void setLandingPageRendererProvider(LandingPageRendererProvider landingPageRendererProvider) {
            getFooterColumnModel().setLandingPageRendererProvider(landingPageRendererProvider);
        }

        /**
         * The cast holds because the constructor installs a KDFooterColumnModel.
         */
        private KDFooterColumnModel getFooterColumnModel() {
            return (KDFooterColumnModel) getColumnModel();
        }

        /**
         * Fires a data change after replacing the rows so the JTable rereads the row count, then
         * resizes and repaints.
         */
        private void setData(FoundPageDifficultyDataImpl found, LandingPageDifficultyDataImpl landing) {
            getModel().setData(found, landing);
            getModel().fireTableDataChanged();

            resizeAndRepaint();
        }

        /**
         * Narrows the return type; the cast holds because the constructor passes a KDFooterModel.
         */
        public KDFooterModel getModel() {
            return (KDFooterModel) super.getModel();
        }

        @Override
        public JTable getClipboardJTable() {
            return this;
        }


        /**
         * Returns null when no footer rows are selected, so nothing is copied.
         */
        @Override
        public TransferableData getTransferableData(AvailableColumnsFilter columnsFilter) {
            List<PageDifficultyData> selectedRows = getSelectedRowsValue();

            if (!selectedRows.isEmpty()) {
                return createTransferableData(selectedRows);
            }

            return null;
        }

        private TransferableData createTransferableData(List<PageDifficultyData> selectedRows) {
            String selection = convertSelection(selectedRows, getBaseTable());

            return new TransferableData(selection);
        }

        /**
         * Writes a header line of column names, then one line per selected row, with cells
         * separated by tabs in the main table's column order. When column selection is allowed,
         * unselected columns stay as empty cells but keep their tabs, so with three columns and
         * only index 1 selected each row line reads "\tvalue\t". The footer's column selection is
         * checked with the main table's column index.
         */
        public String convertSelection(List<PageDifficultyData> selectedRows, CustomizableTable<PageDifficultyData> table) {

            StringBuilder buffer = new StringBuilder();
            AbstractCustomizibleTableModel<PageDifficultyData> baseTableModel = table.getCustomizibleTableModel();
            TableColumnModel baseColumnModel = table.getColumnModel();
            TableColumnModel thisColumnModel = this.getColumnModel();
            boolean columnSelectionAllowed = thisColumnModel.getColumnSelectionAllowed();


            for (int j = 0; j < baseColumnModel.getColumnCount(); j++) {
                if (j > 0) {
                    buffer.append('\t');
                }

                TableColumn column = baseColumnModel.getColumn(j);

                if (!columnSelectionAllowed
                        || thisColumnModel.getSelectionModel().isSelectedIndex(j)) {
                    CustomizableTableColumn<?, ?> tableColumn = baseTableModel.getColumn(column.getIdentifier());
                    buffer.append(StringUtil.getStringOrEmpty(tableColumn.getColumnName()));
                }
            }

            for (PageDifficultyData selectedRow : selectedRows) {

                buffer.append('\n');
                for (int j = 0; j < baseColumnModel.getColumnCount(); j++) {
                    if (j > 0) {
                        buffer.append('\t');
                    }
                    TableColumn column = baseColumnModel.getColumn(j);

                    if (!columnSelectionAllowed
                            || thisColumnModel.getSelectionModel().isSelectedIndex(j)) {
                        ToStringConverter<PageDifficultyData> converter = getToStringConverter(baseTableModel, column);

                        String str = converter.convertToString(selectedRow);

                        // A null conversion leaves the cell empty while the tab separators remain.
                        if (str != null) {
                            str = StringUtil.removeBrakes(str);
                            buffer.append(str);
                        }
                    }
                }
            }
            return buffer.toString();
        }

        /**
         * Chooses a converter by column identifier. The position column uses
         * KeywordPosition.getPositionDescription. The page URL column prefixes the main column's
         * text with a localized label chosen by row type, for example "<landing label> <url>". The
         * points column yields a single space. Any other column falls back to the main model's
         * column.
         */
        private ToStringConverter<PageDifficultyData> getToStringConverter(
                AbstractCustomizibleTableModel<PageDifficultyData> tableModel, TableColumn column) {
            if ("table.keywordDifficulty.position".equals(column.getIdentifier())) {
                return rowValue -> KeywordPosition.getPositionDescription(rowValue.getPosition());
            } else if ("table.keywordDifficulty.pageUrl".equals(column.getIdentifier())) {
                return rowValue -> {
                    String key;
                    if (rowValue instanceof LandingPageDifficultyDataImpl) {
                        key = "footerTable.keywordDifficulty.landingPageLabel.text";
                    } else {
                        // The assert runs only with assertions enabled; otherwise any row that is
                        // not a landing row gets the found-URL label.
                        assert rowValue instanceof FoundPageDifficultyDataImpl;
                        key = "footerTable.keywordDifficulty.urlFoundLabel.text";
                    }
                    return new CommonsStringKey(key).getString() + " " +
                            tableModel.getColumn("table.keywordDifficulty.pageUrl").convertToString(rowValue);
                };
            } else if ("table.keywordDifficulty.points".equals(column.getIdentifier())) {
                return rowValue -> " ";
            } else {
                return getColumnFromIdentifier(tableModel, column);
            }
        }

        private CustomizableTableColumn<PageDifficultyData, ?> getColumnFromIdentifier(
                AbstractCustomizibleTableModel<PageDifficultyData> tableModel, TableColumn column) {
            return tableModel.getColumn(column.getIdentifier());
        }

        /**
         * Selected view indices are passed directly to the model. An index outside the data is
         * logged and skipped, so the list can be shorter than the selection.
         */
        public List<PageDifficultyData> getSelectedRowsValue() {

            int[] selectedRows = getSelectedRows();
            List<PageDifficultyData> value = new ArrayList<>(selectedRows.length);

            for (int selectedRow : selectedRows) {
                try {
                    value.add(getModel().getRow(selectedRow));
                } catch (IndexOutOfBoundsException e) {
                    LOG.error("", e);
                }
            }

            return value;
        }
    }

    /**
     * Derives the footer columns from the main table's column model and sets renderers by column
     * index. It owns the listener list that KDFooterTable fills and the URL editor notifies.
     * typeSupplier is assigned before initComponents because the editor is built with it, and
     * initComponents runs before build() so the renderer and editor fields are set.
     */
    private static class KDFooterColumnModel extends FooterTableColumnModel {
        private final Supplier<SearchEngineType> typeSupplier;
        private EventListenerList eventListenerList = new EventListenerList();

        private ClickableFoundedUrlTableCellEditor foundedUrlTableCellEditor;
        private AppearingMultiClickableTableCellRenderer foundedUrlTableCellRender;

        public KDFooterColumnModel(TableColumnModel base, Controller controller, Supplier<SearchEngineType> typeSupplier) {
            super(base);
            this.typeSupplier = typeSupplier;
            initComponents(controller);

            build();
        }

        /**
         * The editor is created first because the footer URL renderer wraps it. The chain is
         * URLTableCellRenderer, inside KeywordDifficultyFooterUrlTableCellRenderer with the
         * editor, inside AppearingMultiClickableTableCellRenderer.
         */
        protected void initComponents(Controller controller) {
            this.foundedUrlTableCellEditor = new KDClickableFoundedUrlTableCellEditor(controller, typeSupplier);
            KeywordDifficultyFooterUrlTableCellRenderer keywordDifficultyFooterUrlTableCellRenderer = new KeywordDifficultyFooterUrlTableCellRenderer(
                    new URLTableCellRenderer(), foundedUrlTableCellEditor);
            foundedUrlTableCellRender = new AppearingMultiClickableTableCellRenderer(
                    keywordDifficultyFooterUrlTableCellRenderer);
        }

        public void setLandingPageRendererProvider(LandingPageRendererProvider landingPageRendererProvider) {
            foundedUrlTableCellEditor.setProvider(landingPageRendererProvider);
        }

        /**
         * Column 0 shows the position with its update-date tooltip. Column 1 gets the URL renderer
         * and the editor, which matches KDFooterModel marking only column 1 editable. Column 2
         * keeps the default renderer's look but blanks its text. Other columns use the inherited
         * behaviour.
         */
        @Override
        protected void formColumn(TableColumn baseTableColumn, TableColumn footerTableColumn, int columnIndex) {
            switch (columnIndex) {

                case 0:
                    footerTableColumn.setCellRenderer(new PositionTableCellRenderer());
                    break;
                case 1:
                    footerTableColumn.setCellRenderer(foundedUrlTableCellRender);
                    footerTableColumn.setCellEditor(foundedUrlTableCellEditor);
                    break;
                case 2:
                    footerTableColumn.setCellRenderer(new DefaultTableCellRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            label.setText("");
                            return label;
                        }
                    });
                    break;

                default:
                    super.formColumn(baseTableColumn, footerTableColumn, columnIndex);
                    break;
            }
        }

        /**
         * URL cell editor whose clickable renderer is the footer URL renderer bound to this
         * editor. Its second action forwards the click event to every CellClickListener in the
         * enclosing column model's list.
         */
        private class KDClickableFoundedUrlTableCellEditor extends ClickableFoundedUrlTableCellEditor {
            public KDClickableFoundedUrlTableCellEditor(Controller controller, Supplier<SearchEngineType> typeSupplier) {
                super(null, controller, typeSupplier);
            }

            @Override
            protected MultiButtonTableCellRenderer createClickableTableCellRenderer(
                    TableCellEditor tableCellEditor) {
                return new KeywordDifficultyFooterUrlTableCellRenderer(new URLTableCellRenderer(), this);
            }

            @Override
            public void secondActionPerformed(CellClickEvent event) {
                // getListeners returns a new array, so a listener added during the loop is not
                // called for this event.
                for (CellClickListener listener : KDFooterColumnModel.this.eventListenerList.getListeners(CellClickListener.class)) {
                    listener.mouseClicked(event);
                }
            }

        }

        /**
         * A panel renderer for footer column 0. It expects each value to be a
         * PageDifficultyDataWithCheckDate, which KDFooterModel column 0 returns as the whole row,
         * and places the position component inside it. A null value returns the panel unchanged,
         * including its last tooltip.
         */
        private static class PositionTableCellRenderer extends JPanel implements TableCellRenderer {
            private PositionColumnRenderer positionColumnRenderer;

            public PositionTableCellRenderer() {
                super(new BorderLayout());
                positionColumnRenderer = new PositionColumnRenderer();

            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                if (value != null) {
                    PageDifficultyDataWithCheckDate data = (PageDifficultyDataWithCheckDate) value;
                    Date checkDate = data.getUpdateDate();
                    if (checkDate != null) {
                        // The tooltip text is the update date key with the formatted check date
                        // filled in as "_updateDate".
                        setToolTipText(UPDATE_DATE_STRING_KEY.createExtension(
                                new StringKeyStorage.Fixed("_updateDate", UPDATE_DATE_FORMAT.format(checkDate))).getString());

                    } else {
                        // The one renderer instance is reused for every row, so the tooltip is
                        // cleared here; otherwise a row without a date would show the previous
                        // row's date.
                        setToolTipText(null);
                    }

                    // Only the position is passed on to PositionColumnRenderer; the date is used
                    // just for the tooltip.
                    Component component = positionColumnRenderer.getTableCellRendererComponent(
                            table, data.getPosition(), isSelected, hasFocus, row, column);
                    add(component);

                }
                return this;
            }
        }
    }

    /**
     * Footer model with at most two rows: the found page first, then the landing page. Only column
     * 1 (the URL) is editable, so the URL editor receives clicks there. getValueAt returns the
     * whole row object for column 0, the page URL for column 1, and the inherited value for other
     * columns.
     */
    private static class KDFooterModel extends FooterTableModelForCustomizable<PageDifficultyData, KeywordDifficultyTable> {

        /**
         * null means the footer has no rows; getRowCount then returns 0 and getValueAt returns
         * null.
         */
        PageDifficultyDataWithCheckDate[] data;

        public KDFooterModel(KeywordDifficultyTable table) {
            super(table);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columnIndex == 1;
        }

        @Override
        public int getRowCount() {
            return data != null ? data.length : 0;
        }

        /**
         * Reads the array directly, so callers must pass an index below getRowCount.
         */
        public PageDifficultyData getRow(int row) {
            return data[row];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (data == null) return null;
            switch (columnIndex) {
                case 0:
                    return data[rowIndex];
                case 1:
                    return data[rowIndex].getPageUrl();
                default:
                    return super.getValueAt(rowIndex, columnIndex);
            }
        }


        /**
         * sz counts a non-null landing page plus a found page that has a URL. With zero, the rows
         * become null. With two and equal URLs, only the found row is kept. Otherwise found goes
         * first and landing second: found URL "a" with landing "b" gives [found, landing], and a
         * found page with a null URL plus landing "b" gives [landing].
         */
        public void setData(FoundPageDifficultyDataImpl found, LandingPageDifficultyDataImpl landing) {
            int sz = (landing != null ? 1 : 0) + (found != null && found.getPageUrl() != null ? 1 : 0);
            if (sz == 0) {
                data = null;
                return;
            }

            // Both URLs are non-null here, because sz == 2 requires a non-null landing page and a
            // found page with a URL.
            if (sz == 2 && landing.getPageUrl().equals(found.getPageUrl())) {
                data = new PageDifficultyDataWithCheckDate[1];
                data[0] = found;
                return;
            }

            data = new PageDifficultyDataWithCheckDate[sz];
            // Stored first in every case; it is replaced by landing below when found has no URL,
            // and when landing is null the sz of 1 means found has a URL.
            data[0] = found;
            if (landing != null) {
                if (found != null && found.getPageUrl() != null) {
                    data[1] = landing;
                } else {
                    data[0] = landing; //found может быть не null при sz = 1;
                    assert sz == 1;
                }
            }
        }


    }


}
