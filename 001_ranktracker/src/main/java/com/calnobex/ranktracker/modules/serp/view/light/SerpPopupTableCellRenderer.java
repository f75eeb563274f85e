/*
 * Draws a table cell as a small panel with a search-result-type icon on the left and a URL label
 * on the right. A non-null value fills both labels. A null value clears the icon and shows the
 * localized no-data text in the URL label. The one panel is reused for every cell. Tooltips are
 * answered per child label by hit-testing the mouse point.
 */
package com.calnobex.ranktracker.modules.serp.view.light;

import com.calnobex.commons.gui.IconProtocolUrlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.data.serp.NoRankedFeatureUrl;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchResultTypeDescriptor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SerpPopupTableCellRenderer extends LocalizedForm implements TableCellRenderer {
    private static final CachedLocalizedStringKey NO_DATA = new CachedLocalizedStringKey(
            new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text"));
    private final JLabel featureIconLabel;
    private final IconProtocolUrlLabel urlLabel;

    public SerpPopupTableCellRenderer() {
        super("pref, 5dlu, f:0:g", "c:d:g", false);
        setBorder(BorderFactory_SC.emptyBorder_SC(0, 5, 0, 5));
        featureIconLabel = new JLabel();
        // The icon label goes in column 1 and the URL label in column 3, so column 2 is the gap
        // between them.
        add(featureIconLabel, cc.xy(1, 1));
        urlLabel = new IconProtocolUrlLabel();
        add(urlLabel, cc.xy(3, 1));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            // Any non-null value must be a NoRankedFeatureUrl, or this cast throws
            // ClassCastException.
            NoRankedFeatureUrl featureUrl = (NoRankedFeatureUrl) value;
            SearchResultType type = featureUrl.getSearchResultType();
            // Search URLs get the selected variant of the type icon, and other feature URLs get
            // the plain one.
            Icon icon = featureUrl.isSearchUrl() ? SearchResultTypeDescriptor.getIconSelected(type) : SearchResultTypeDescriptor.getIcon(type);
            featureIconLabel.setIcon(icon);
            featureIconLabel.setToolTipText(SearchResultTypeDescriptor.getNameStringKey(type).getString());
            urlLabel.setUrl(featureUrl.getFeatureUrl());
        } else {
            // Icon and tooltip are cleared because this shared panel may still hold the previous
            // row's feature.
            featureIconLabel.setIcon(null);
            featureIconLabel.setToolTipText(null);
            urlLabel.setDisableText(NO_DATA.getString());
        }
        return this;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        Point point = event.getPoint();
        if (featureIconLabel.getBounds().contains(point)) {
            return featureIconLabel.getToolTipText();
        } else if (urlLabel.getBounds().contains(point)) {
            return urlLabel.getText();
        }
        return null;
    }

}
