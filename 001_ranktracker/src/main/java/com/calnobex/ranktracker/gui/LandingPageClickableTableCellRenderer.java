/*
 * Renders landing page cells as a URL renderer with two localized buttons, whose keys are decoded
 * once at class load. After the superclass builds the cell, the first button is always shown and
 * the second only when the cell has a value. LandingPageClickableTableCellEditor creates this
 * renderer and maps the first and second buttons to assigning and opening the landing page.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.ctable.DoubleButtonTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.CellEditor;
import javax.swing.JTable;

public class LandingPageClickableTableCellRenderer extends DoubleButtonTableCellRenderer {

    /**
     * Index 0 holds the first button's key and index 1 the second's, in the order passed to the
     * superclass.
     */
    private static final String[] keys;

    static {
        String[] keyArray = new String[2];
        keyArray[0] = decode("");
        keyArray[1] = decode("");
        keys = keyArray;
    }

    // Decodes a string obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        // Each character is XORed with a mask chosen by its position modulo 5: index 3 uses 102
        // and index 9 uses 103. The interned result is shared by equal strings.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public LandingPageClickableTableCellRenderer(CellEditor cellEditor) {
        super(new RankTrackerStringKey(keys[0]), new RankTrackerStringKey(keys[1]),
                new LandingPageTableCellRenderer(), cellEditor);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Visibility is set on every call after super, so each cell gets its own setting; a null
        // value hides only the second button.
        getFirstControl().setVisible(true);
        getSecondControl().setVisible(value != null);
        return component;
    }
}
