/*
 * Renders the keyword difficulty total cell: each keyword's difficulty is read through a
 * KeywordDifficultyColumn, and format shows the average to one decimal next to a colored 10-pixel
 * circle.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordMapTable;

import java.awt.Color;

public class KeywordDifficultyTotalRenderer extends TotalRenderer.DoubleTotalRenderer<Keyword> {

    /**
     * This column reads each keyword's difficulty. update sets its search engine type, so values
     * follow the table's current engine.
     */
    private final KeywordMapTable.KeywordDifficultyColumn column = new KeywordMapTable.KeywordDifficultyColumn();

    public KeywordDifficultyTotalRenderer() {
        makeBigBold();
        setIconTextGap(ScalingUtil.int_SC(5));
    }

    @Override
    protected Double select(Keyword keyword) {
        return column.getValueAt(keyword);
    }

    @Override
    public void update(CommonKeywordMapTable<Keyword> table) {
        // Only a KeywordMapTable carries an engine type. Any other table leaves the column's
        // previous type in place.
        if (table instanceof KeywordMapTable) {
            column.setSearchEngineType(
                    ((KeywordMapTable) table).getSearchEngineType());
        }
        super.update(table);
    }

    @Override
    public String format() {
        // With no sum or a zero count, the cell shows a gray circle and N/A. Otherwise, for
        // example, a sum of 150 over 2 keywords gives 75.0.
        if (summ == null || count == 0) {
            setIcon(IconUtil.getCircleIcon(ScalingUtil.int_SC(10), Color.GRAY));
            return makeNA();
        }
        double avg = summ / count;

        setIcon(avg);

        return FormatUtil.NUMBER_0_0_FORMAT_US.format(avg);
    }

    private void setIcon(double avg) {
        // The color scale runs 100 to 50 to 0 with false, the reverse of the 0-50-100 scale that
        // VisibilityTotalRenderer uses.
        Color color = FixedValueSingleColorQuadTableCellRenderer.getColor(avg, 100.0, 50.0, 0.0, false);
        setIcon(IconUtil.getCircleIcon(ScalingUtil.int_SC(10), color));
    }

}
