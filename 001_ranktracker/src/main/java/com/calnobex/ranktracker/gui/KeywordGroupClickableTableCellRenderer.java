/*
 * Shows keyword group cells through a plain KeywordGroupTableCellRenderer wrapped in the clickable
 * renderer. The clickable renderer's string key is built from a value decoded once at class load.
 * isValueEmpty always returns false, so no value, not even null, is reported to the superclass as
 * empty.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.ranktracker.util.RankTrackerImportStringKey;

import javax.swing.table.TableCellEditor;

public class KeywordGroupClickableTableCellRenderer extends com.calnobex.commons.gui.renderer.ClickableTableCellRenderer {

    private static final String importKey;

    static {
        importKey = decode("");
    }

    // Decodes a string obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        // Position alone picks the mask from five values in a cycle, so index 5 wraps back to 88
        // and index 6 to 97. Interning makes equal results share one String instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 115;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public KeywordGroupClickableTableCellRenderer(TableCellEditor tableCellEditor) {
        super(new KeywordGroupTableCellRenderer(), tableCellEditor, new RankTrackerImportStringKey(importKey));
    }

    @Override
    protected boolean isValueEmpty(Object value) {
        return false;
    }
}
