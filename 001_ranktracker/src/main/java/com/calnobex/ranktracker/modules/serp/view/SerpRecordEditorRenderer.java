/*
 * Renders and edits one table cell that holds a SerpRecord in the deep-analysis SERP table. The
 * cell shows a search-result-type icon, the pack position with a drop-down arrow, the active URL,
 * hover-only open-URL and add-competitor buttons, and a colour mark for the project or a
 * competitor. Before each render, getTableCellComponent syncs the record's active URL with the URL
 * chosen in the shared DeepAnalysisTableContext. setRendererValue then resets every child
 * component for that record, because one instance draws many cells. Clicking any of the three type
 * controls opens SerpRendererPopupTable with the pack's URLs; picking one stores it in the context
 * and writes it back to the table model.
 */
package com.calnobex.ranktracker.modules.serp.view;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractPanelCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.CellButtonActionListener;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.serp.SerpRecord;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchResultTypeDescriptor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class SerpRecordEditorRenderer extends AbstractSerpEditorRenderer<SerpRecord> {

    private JButton universalButton;
    private JButton universalPositionButton;
    private JButton showUniversalPopupButton;
    private JLabel urlLabel;
    private JButton openUrlButton;
    private JButton addCompetitors;
    private JLabel competitorLabel;

    /**
     * Icon put in front of the URL text only in full-URL mode when the URL uses a secure protocol;
     * created once and reused for every rendered cell.
     */
    private final ImageIcon protocolImageIcon = ImageFactory.createSVGImageIcon(CommonIconStore.SECURE_PROTOCOL, IconSize._7x9);

    /**
     * Shared state for the whole analysis table: domain or full-URL display mode, the selected
     * URL, competitors, scope and project colour. Both this cell and its popup read it, and both
     * write the selected or active URL into it.
     */
    private DeepAnalysisTableContext deepAnalysisContext;

    /**
     * Stays false until setCanAddCompetitors is called. It decides whether the add-competitor
     * button is enabled for URLs that are neither in scope nor a known competitor, and which
     * tooltip that button shows.
     */
    private boolean canAddCompetitors;
    /**
     * Used to reach the project service for the subdomain setting, and passed on to the popup
     * table.
     */
    private Controller controller;

    public SerpRecordEditorRenderer(DeepAnalysisTableContext deepAnalysisContext, Controller controller) {
        this(true, deepAnalysisContext, controller);
    }

    /**
     * With withAction false, the type buttons and the open-URL button get no listeners, which
     * gives a display-only cell; the add-competitor listener is attached separately through
     * addCompetitorActionListener in either case. The column spec puts the three type controls in
     * columns 2 to 4, the growing URL label in column 6, and the button, button and mark in
     * columns 8, 10 and 12.
     */
    public SerpRecordEditorRenderer(boolean withAction, DeepAnalysisTableContext deepAnalysisContext, Controller controller) {
        super("2dlu, pref, pref, pref, 1dlu, left:0:grow, 1dlu, pref, 1dlu, pref, 1dlu, pref, 2dlu", "2dlu, c:p:grow, 2dlu");
        this.deepAnalysisContext = deepAnalysisContext;
        this.controller = controller;

        universalButton = new JButton();
        universalButton.setOpaque(false);
        universalButton.setContentAreaFilled(false);
        universalButton.setForeground(ColorUtil.getInactiveControlTextColor());
        ToolBarButtonHelper.init(universalButton, ToolBarButtonHelper.TextPosition.BOTTOM);
        add(universalButton, cc.xy(2, 2));

        universalPositionButton = new JButton();
        universalPositionButton.setOpaque(false);
        universalPositionButton.setForeground(ColorUtil.getInactiveControlTextColor());
        // Keeps the default border's top, bottom and right insets but drops the left one, so the
        // position text sits right against the type icon.
        Insets borderInsets = universalPositionButton.getBorder().getBorderInsets(universalPositionButton);
        universalPositionButton.setBorder(BorderFactory.createEmptyBorder(borderInsets.top, 0, borderInsets.bottom, borderInsets.right));
        ToolBarButtonHelper.init(universalPositionButton, ToolBarButtonHelper.TextPosition.BOTTOM);
        add(universalPositionButton, cc.xy(3, 2));

        showUniversalPopupButton = new JButton();
        showUniversalPopupButton.setOpaque(false);
        showUniversalPopupButton.setContentAreaFilled(false);
        // This reads the position button's border again, which by now is the empty border set
        // above; the arrow's bottom inset is zeroed as well.
        borderInsets = universalPositionButton.getBorder().getBorderInsets(universalPositionButton);
        showUniversalPopupButton.setBorder(BorderFactory.createEmptyBorder(borderInsets.top, 0, 0, borderInsets.right));
        showUniversalPopupButton.setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.MENU_ARROW_DOWN, IconSize._8x8));
        add(showUniversalPopupButton, cc.xy(4, 2));

        urlLabel = new JLabel();
        add(urlLabel, cc.xy(6, 2));

        openUrlButton = new LocalizedButton(new CommonsStringKey("table.url.button"), new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16));
        handleButton(openUrlButton);
        builder.add(openUrlButton, cc.xy(8, 2));

        if (withAction) {
            addButtonActionListener(universalButton, (e, table, editingRow, editingColumn) -> showUniversalPopup(table, editingRow, editingColumn), false);
            addButtonActionListener(universalPositionButton, (e, table, editingRow, editingColumn) -> showUniversalPopup(table, editingRow, editingColumn), false);
            addButtonActionListener(showUniversalPopupButton, (e, table, editingRow, editingColumn) -> showUniversalPopup(table, editingRow, editingColumn), false);
            // The record is looked up again at click time, because one editor serves every row;
            // its current active URL is then handed to Platform.openURL.
            addButtonActionListener(openUrlButton, (e, table, editingRow, editingColumn) -> {
                SerpDeepAnalysisTableModel model = (SerpDeepAnalysisTableModel) table.getModel();
                SerpRecord serpRecord = (SerpRecord) model.getValueAt(editingRow, editingColumn);
                Platform.openURL(serpRecord.getActiveUrl());
            });
        }

        addCompetitors = new LocalizedButton(new ButtonIconSetSVG(CommonIconStore.USER, IconSize._15x15));
        handleButton(addCompetitors);
        add(addCompetitors, cc.xy(10, 2));

        competitorLabel = new JLabel();
        competitorLabel.setPreferredSize(ScalingUtil.dimension_SC(15, 15));
        add(competitorLabel, cc.xy(12, 2));
    }

    /**
     * Read from the project's keyword tracking settings on every call, so a changed setting
     * applies on the next render without rebuilding the renderer. The result is passed as the
     * subdomain flag to isInScope.
     */
    private boolean isAlsoSearchSubdomains(){
        RankTrackerProjectService projectService = (RankTrackerProjectService) controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        return projectService.getKeywordTrackingSettings().isAlsoSearchSubdomains();
    }

    /**
     * Lets the owner decide what adding a competitor does; the button only becomes enabled in
     * setRendererValue, for URLs that are out of scope and not yet competitors.
     */
    public void addCompetitorActionListener(CellButtonActionListener listener) {
        addButtonActionListener(addCompetitors, listener);
    }

    private void showUniversalPopup(JTable table, int editingRow, int editingColumn) {
        SerpRecord valueAt = (SerpRecord) table.getValueAt(editingRow, editingColumn);
        // Caps the popup height at ten rows. With 4 pack URLs the viewport is 4 rows high; with 25
        // it is 10 rows and the rest scrolls. The width keeps the table's own preference.
        SerpRendererPopupTable popupTable = new SerpRendererPopupTable(valueAt, deepAnalysisContext, controller){
            @Override
            public Dimension getPreferredScrollableViewportSize() {
                int minRowCount = Math.min(getRowCount(), 10);
                Dimension preferredScrollableViewportSize = super.getPreferredScrollableViewportSize();
                return new Dimension(preferredScrollableViewportSize.width, minRowCount * getRowHeight());
            }
        };
        // Copies the row height and selection colours so the popup matches the table it opens
        // from.
        popupTable.setRowHeight(table.getRowHeight());
        popupTable.setSelectionBackground(table.getSelectionBackground());
        popupTable.setSelectionForeground(table.getSelectionForeground());
        popupTable.getSelectionModel().addListSelectionListener(e -> {
            // Acts only on selection events flagged as still adjusting; all other selection events
            // pass without effect.
            if (e.getValueIsAdjusting()) {
                // Posted to the event dispatch thread. Editing is cancelled first, then the chosen
                // URL becomes the context's selection and is written into the model at the edited
                // cell.
                ThreadSafeUtil.runInDispatchThread(() -> {
                    cancelCellEditing();
                    UnicodeURL selectedValue = popupTable.getSelectedValue();
                    deepAnalysisContext.setSelectedUrl(selectedValue);
                    // Once the table selection is cleared, cells are highlighted only through
                    // isSameSelected, which compares each record's active URL with the context's
                    // selected URL.
                    table.clearSelection();
                    table.getModel().setValueAt(selectedValue, editingRow, editingColumn);
                });
            }
        });
        showPopup(popupTable, table, editingRow, editingColumn);
    }

    /**
     * List order matters for getToolTipText: the first component whose bounds hold the mouse point
     * supplies the tooltip.
     */
    private Iterable<JComponent> getTooltipComponents() {
        return Stream.of(universalButton, universalPositionButton, showUniversalPopupButton, urlLabel, openUrlButton, addCompetitors, competitorLabel).collect(Collectors.toList());
    }

    /**
     * Shared setup for the small icon buttons: toolbar look, a fixed 15x15 scaled size and no
     * background fill.
     */
    private void handleButton(JButton btn) {
        ToolBarButtonHelper.init(btn, ToolBarButtonHelper.TextPosition.BOTTOM);
        btn.setPreferredSize(ScalingUtil.dimension_SC(15, 15));
        btn.setOpaque(false);
        btn.setContentAreaFilled(false);
    }

    /**
     * Must match the cases in getControlButton; the two labels are not control buttons.
     */
    public int getControlButtonCount() {
        return 5;
    }

    @Override
    public AbstractButton getControlButton(int index) {
        switch (index) {
            case 0:
                return universalButton;
            case 1:
                return universalPositionButton;
            case 2:
                return showUniversalPopupButton;
            case 3:
                return openUrlButton;
            case 4:
                return addCompetitors;
            default:
                // Any index outside 0 to 4 is rejected.
                throw new IllegalArgumentException();
        }
    }

    /**
     * Sets every child component for the given record on each call, because the same components
     * draw every cell. Each branch resets what the other branches may have set.
     */
    @Override
    protected void setRendererValue(JTable table, SerpRecord value, boolean isSelected, int row, int column) {
        if (value != null && value.getActiveUrl() != null) {
            SearchResultType searchResultType = value.getSearchResultType();
            if (searchResultType != null) {

                universalButton.setSelected(isSelected);
                universalButton.setIcon(SearchResultTypeDescriptor.getIcon(searchResultType));
                Icon featuresIconSelected = SearchResultTypeDescriptor.getIconSelected(searchResultType);
                universalButton.setSelectedIcon(featuresIconSelected);
                universalButton.setRolloverIcon(featuresIconSelected);
                universalButton.setRolloverSelectedIcon(featuresIconSelected);

                String universalSearchTypeText = SearchResultTypeDescriptor.getNameStringKey(searchResultType).getString();
                universalButton.setToolTipText(universalSearchTypeText);
                universalButton.setVisible(true);

                universalPositionButton.setToolTipText(universalSearchTypeText);
                universalPositionButton.setVisible(true);

                // For a pack type the button shows the record's position, so position 2 gives
                // "(2)", and the arrow that opens the pack list appears. Other types show the icon
                // alone.
                if (searchResultType.isPack()) {
                    universalPositionButton.setText("(" + value.getPosition() + ")");
                    showUniversalPopupButton.setVisible(true);
                }else {
                    universalPositionButton.setText(null);
                    showUniversalPopupButton.setVisible(false);
                }

            } else {
                universalButton.setIcon(null);
                universalButton.setToolTipText(null);
                universalButton.setVisible(false);

                universalPositionButton.setToolTipText(null);
                universalPositionButton.setVisible(false);
                universalPositionButton.setText("");
                showUniversalPopupButton.setVisible(false);
            }

            // In domain mode the label shows only the Unicode host and no protocol icon. Otherwise
            // the protocol is stripped from the text and the secure-protocol icon stands in for it
            // when it applies. The tooltip always carries the full Unicode URL.
            UnicodeURL url = value.getActiveUrl();
            urlLabel.setIcon(!deepAnalysisContext.isShowDomain() && UnicodeURLUtil.isSecureProtocol(url) ? protocolImageIcon : null);
            urlLabel.setText(deepAnalysisContext.isShowDomain() ? url.getUnicodeHost() : UnicodeURLUtil.removeProtocol(url));
            urlLabel.setToolTipText(url.toUnicodeString());
            // URLs that the context reports as in scope are shown in bold, both the URL text and
            // the position text.
            boolean inScope = deepAnalysisContext.isInScope(value.getActiveUrl(), isAlsoSearchSubdomains());
            FontUtil.setBold(urlLabel, inScope);
            FontUtil.setBold(universalPositionButton, inScope);
            ICompetitor competitor = deepAnalysisContext.getCompetitor(url);
            // The colour mark needs competitors to be shown at all, and then either an in-scope
            // URL or a competitor that is itself visible.
            boolean competitorMarkVisible = deepAnalysisContext.isCompetitorsVisible() && (inScope || (competitor != null && competitor.isVisible()));
            // Unknown, out-of-scope URL: adding a competitor is offered when allowed, otherwise a
            // disabled tooltip is shown, and there is nothing to mark.
            if (competitor == null && !inScope) {
                addCompetitors.setEnabled(canAddCompetitors);
                addCompetitors.setToolTipText(new RankTrackerStringKey(canAddCompetitors ? "serpDeepAnalysis.menu.addCompetitors.enabled.tooltip" :
                        "serpDeepAnalysis.menu.addCompetitors.disabled.limit.tooltip")
                        .getString());
                competitorLabel.setVisible(false);
            } else {
                // The URL already belongs to the project or to a competitor, so adding is disabled
                // either way.
                addCompetitors.setEnabled(false);
                if (inScope) {
                    addCompetitors.setToolTipText(new RankTrackerStringKey("serpDeepAnalysis.menu.addCompetitors.disabled.project.tooltip").getString());
                    // In-scope URLs are marked with the project's colour and short name. When
                    // competitors are shown, competitorMarkVisible is true here, because inScope
                    // holds.
                    if (deepAnalysisContext.isCompetitorsVisible()) {
                        competitorLabel.setVisible(competitorMarkVisible);
                        competitorLabel.setIcon(new SingleColorQuadIcon(ScalingUtil.int_SC(10), deepAnalysisContext.getProjectColor()));
                        competitorLabel.setToolTipText(deepAnalysisContext.getProjectShortName());
                    } else {
                        competitorLabel.setVisible(false);
                    }
                } else {
                    // competitor cannot be null here, since the null, out-of-scope case took the
                    // first branch. The mark uses the competitor's colour and is hidden if that
                    // competitor is not visible.
                    addCompetitors.setToolTipText(new RankTrackerStringKey("serpDeepAnalysis.menu.addCompetitors.disabled.tooltip").getString());
                    competitorLabel.setVisible(competitorMarkVisible);
                    competitorLabel.setIcon(new SingleColorQuadIcon(ScalingUtil.int_SC(10), competitor.getKeywordColor()));
                    competitorLabel.setToolTipText(competitor.getShortName());
                }
            }
            // Re-enables the label, which the no-URL branch disables.
            urlLabel.setEnabled(true);
        } else {
            // A record without an active URL shows the no-data text; a null cell shows an empty
            // label.
            if (value != null && value.getActiveUrl() == null) {
                urlLabel.setText(new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text").getString());
                FontUtil.setBold(urlLabel, false);
            } else {
                urlLabel.setText("");
            }
            urlLabel.setEnabled(false);
            universalPositionButton.setText("");
            urlLabel.setIcon(null);
            urlLabel.setToolTipText(null);

            universalButton.setIcon(null);
            universalButton.setToolTipText(null);
            universalButton.setVisible(false);

            universalPositionButton.setToolTipText(null);
            universalPositionButton.setVisible(false);
            showUniversalPopupButton.setVisible(false);
            competitorLabel.setVisible(false);
        }
        // The link colour is applied in every case.
        urlLabel.setForeground(ColorUtil.getLinkColor());
    }

    /**
     * Makes the record's active URL follow the context. The first pack URL that the context
     * reports as selected wins; if none is selected, the first non-null pack URL is used, or null
     * when the pack holds no non-null entry. For example, pack [a, b, c] with b selected makes b
     * active; with nothing selected, a becomes active.
     */
    private void changeUrlIfNeeded(SerpRecord value) {
        for (UnicodeURL unicodeURL : value.getPackUrls()) {
            if(deepAnalysisContext.isSelected(unicodeURL)){
                deepAnalysisContext.changeActive(value, unicodeURL);
                return;
            }
        }
        deepAnalysisContext.changeActive(value, Arrays.stream(value.getPackUrls()).filter(Objects::nonNull).findFirst().orElse(null));
    }

    /**
     * The URL sync runs only for records with an active URL and a result type, and before the call
     * to super, so the superclass receives the record with its active URL already adjusted. A cell
     * is also drawn selected when the context's selected URL equals its record's active URL; a
     * null record is never drawn selected.
     */
    @Override
    protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, SerpRecord value, boolean isSelected, int row, int column) {
        if (value != null && value.getActiveUrl() != null) {
            SearchResultType searchResultType = value.getSearchResultType();
            if (searchResultType != null) {
                changeUrlIfNeeded(value);
            }
        }
        isSelected = (value != null && (isSelected || isSameSelected(value)));
        return super.getTableCellComponent(table, value, isSelected, row, column);
    }

    private boolean isSameSelected(SerpRecord value) {
        return value != null && deepAnalysisContext.isSelected(value.getActiveUrl());
    }

    /**
     * Lists the type controls, the URL label and the open-URL button; the add-competitor button
     * and the colour mark are not included.
     */
    public Collection<? extends Component> createRenderedComponents() {
        return Stream.of(universalButton, universalPositionButton, showUniversalPopupButton, urlLabel, openUrlButton).collect(Collectors.toList());
    }

    /**
     * Open-URL and add-competitor buttons are visible only while the mouse is over a cell whose
     * record has an active URL; this method is the only place that sets their visibility.
     */
    @Override
    protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, SerpRecord value, boolean rowHovered) {
        boolean visible = mouseHover && value != null && value.getActiveUrl() != null;
        openUrlButton.setVisible(visible);
        addCompetitors.setVisible(visible);
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        for (JComponent component : getTooltipComponents()) {
            if (component.getBounds().contains(e.getPoint())) {
                return component.getToolTipText();
            }
        }
        return super.getToolTipText(e);
    }

    /**
     * Called by the owner to say whether another competitor may be added; takes effect on the next
     * render.
     */
    public void setCanAddCompetitors(boolean canAddCompetitors) {
        this.canAddCompetitors = canAddCompetitors;
    }
}
