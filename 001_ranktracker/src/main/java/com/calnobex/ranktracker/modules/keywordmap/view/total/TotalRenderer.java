/*
 * Displays one aggregate over a table's rows as a label. update runs fixed steps: it re-enables
 * the label, resets the accumulators through prepare, passes every model row through select and
 * then collect, and sets the text from format. The nested Double and Long variants keep a sum and
 * a count and ignore null or negative values. select can therefore exclude a row by returning
 * either of those.
 */
package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;

import javax.swing.JLabel;

/**
 * Abstract total renderer
 */
public abstract class TotalRenderer<K extends AbstractKeyword, N> extends JLabel {

    private static final StringKey N_A = new CommonsStringKey("renderer.NA.text");

    public void update(CommonKeywordMapTable<K> table) {
        // Re-enabling comes first because makeNA or a subclass's format may disable the label.
        // Without it, an earlier N/A would stay greyed.
        setEnabled(true);
        prepare();
        for (K iKeyword : table.getCustomizibleTableModel().getRows()) {
            N apply = select(iKeyword);
            collect(apply);
        }
        setText(format());
    }

    protected abstract void prepare();

    protected abstract void collect(N apply);

    protected abstract N select(K iKeyword);

    public abstract String format();

    protected String makeNA() {
        // Disables the label as well as returning the text, so N/A appears dimmed until the next
        // update re-enables it.
        setEnabled(false);
        return N_A.getString();
    }

    public void makeBigBold() {
        FontUtil.bold(this);
        // Example: a 12-point font becomes 18-point bold.
        FontUtil.setFontSize(this, getFont().getSize2D() * 1.5f);
    }

    /**
     * Double Total Renderer
     */
    public static abstract class DoubleTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Double> {

        protected Double summ;
        protected int count;

        @Override
        protected void prepare() {
            summ = 0d;
            count = 0;
        }

        @Override
        protected void collect(Double apply) {
            // Example: the values 3.0, null, -1.0 and 5.0 give count 2 and summ 8.0.
            if (apply != null && apply >= 0) {
                ++count;
                summ += apply;
            }
        }
    }

    /**
     * Long Total Renderer
     */
    public static abstract class LongTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Long> {

        protected Long summ;
        protected int count;

        @Override
        protected void prepare() {
            summ = 0L;
            count = 0;
        }

        @Override
        protected void collect(Long apply) {
            // Uses the same filtering rule as the double variant, with a boxed Long sum.
            if (apply != null && apply >= 0) {
                ++count;
                summ += apply;
            }
        }
    }
}
