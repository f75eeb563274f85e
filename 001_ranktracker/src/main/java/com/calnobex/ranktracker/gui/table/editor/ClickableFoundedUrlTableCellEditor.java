/*
 * Table cell editor and renderer for a found URL cell with two buttons. The first opens the URL
 * through Platform.openURL; the second stores it as the landing page of the row's keyword. The
 * renderer reads the provider through a supplier at paint time, so a provider set later is used on
 * the next repaint. It paints the URL red when the row's keyword has a landing page that does not
 * match it.
 */
package com.calnobex.ranktracker.gui.table.editor;

import com.calnobex.commons.gui.ctable.DoubleButtonTableCellEditor;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.gui.ctable.RightMultiButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.LandingPage;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.gui.icon.AppIconStore;

import java.awt.Color;
import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell of a found URL with two buttons: the first opens the URL, the second makes it the
 * keyword's landing page.
 */
public class ClickableFoundedUrlTableCellEditor extends DoubleButtonTableCellEditor {
    /**
     * Not final, since setProvider can replace it; it may be null, which the second action checks
     * for.
     */
    private LandingPageRendererProvider provider;

    public ClickableFoundedUrlTableCellEditor(LandingPageRendererProvider provider, Controller controller, Supplier<SearchEngineType> typeSupplier) {
        this.provider = provider;
    }

    public ClickableFoundedUrlTableCellEditor(LandingPageRendererProvider provider, Controller controller) {
        this(provider, controller, null);
    }

    public void setProvider(LandingPageRendererProvider provider) {
        this.provider = provider;
    }

    /** The URL, red when it is not the keyword's landing page. */
    public static URLTableCellRenderer createUrlRenderer(Supplier<LandingPageRendererProvider> provider) {
        return new URLTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                LandingPageRendererProvider p = provider.get();
                // A null provider or null cell value leaves the keyword null, so the URL keeps the
                // colour the parent renderer gave it.
                Keyword keyword = p == null || value == null ? null : p.getKeyword(row);
                LandingPage landingPage = keyword == null ? null : keyword.getLandingPage();
                // Selected rows keep their colour. The match passes the provider's www/non-www
                // setting to isMatchUrl, and only a non-matching URL turns red.
                if (!isSelected && landingPage != null && !landingPage.isMatchUrl((UnicodeURL) value, p.isWwwAndNonWwwTheSame())) {
                    component.setForeground(Color.RED);
                }
                return component;
            }
        };
    }

    public static MultiButtonTableCellRenderer<URLTableCellRenderer> createRenderer(Supplier<LandingPageRendererProvider> provider, CellEditor editor) {
        // The open-URL pair is listed first and the chain pair second. Each pair joins a label key
        // with a 16x16 icon.
        return new RightMultiButtonTableCellRenderer<>(createUrlRenderer(provider), editor,
                Pair.create(new CommonsStringKey("table.url.button"), new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16)),
                Pair.create(new CommonsStringKey("table.url.addLandingPage"), new ButtonIconSetSVG(AppIconStore.CHAIN, IconSize._16x16)));
    }

    @Override
    protected MultiButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        // The lambda reads the provider field when called, not when created, so a later
        // setProvider reaches this renderer.
        return createRenderer(() -> provider, tableCellEditor);
    }

    @Override
    public void firstActionPerformed(CellClickEvent event) {
        // The cell value is cast to UnicodeURL; an empty cell does nothing.
        Object url = event.getTable().getValueAt(event.getRow(), event.getColumn());
        if (url != null) {
            Platform.openURL((UnicodeURL) url);
        }
    }

    @Override
    public void secondActionPerformed(CellClickEvent event) {
        Object url = event.getTable().getValueAt(event.getRow(), event.getColumn());
        // Without a provider there is no keyword to update, so the click is ignored.
        if (url != null && provider != null) {
            provider.getKeyword(event.getRow()).setLandingPage((UnicodeURL) url);
        }
    }
}
