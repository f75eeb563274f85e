/*
 * Renders a footer cell of the keyword difficulty table: two localized buttons from the inherited
 * double-button renderer, plus a disabled info label placed beside them. The button captions,
 * label texts and label constraint come from keys decoded once in the static block. The label text
 * depends on the table's row count. With two rows, row 0 and row 1 get different keys and the
 * label is shown; with any other count the label is hidden.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.ctable.DoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.Component;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KeywordDifficultyFooterUrlTableCellRenderer extends DoubleButtonTableCellRenderer {

    public final static String FOUND_KEY;

    public final static String LANDING_KEY;
    
  	/**
  	 * Assigned in buildLayout rather than in the constructor; getTableCellRendererComponent
  	 * dereferences it without a null check.
  	 */
  	private LocalizedLabel infoLabel;

    /**
     * Entries 0 and 1 are the button keys, passed to the superclass in the order 1 then 0. Entries
     * 3 and 2 are the label keys for rows 0 and 1, and entry 4 is the layout constraint for the
     * label.
     */
    private static final String[] keys;

    static {
        LANDING_KEY = decode("");
        FOUND_KEY = decode("");

        String[] keyArray = new String[5];
        
        keyArray[0] = decode("");
        keyArray[1] = decode("");
        keyArray[2] = decode("");
        keyArray[3] = decode("");
        keyArray[4] = decode("");
        keys = keyArray;
    }

    // Decodes a string obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        // The mask depends only on the character's position: index 7 gives 7 % 5 = 2 and mask 13.
        // XOR with the same mask restores the input, and interning makes equal results share one
        // instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 120;
                    break;
                default:
                    mask = 54;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public KeywordDifficultyFooterUrlTableCellRenderer(DefaultTableCellRenderer defaultTableCellRenderer, CellEditor editor) {
        super(new CommonsStringKey(keys[1]), new CommonsStringKey(keys[0]), defaultTableCellRenderer, editor);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The assertion runs only with assertions enabled; with them off, three or more rows take
        // the else branch and hide the label.
        assert table.getRowCount() <= 2;

        if (table.getRowCount() == 2) {
            // One label instance serves every cell, so its key and visibility are reset on each
            // call; row 0 sets its own key and returns here.
            if(row == 0) {
                infoLabel.setKey(new CommonsStringKey(keys[3]));
                infoLabel.setVisible(true);
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            infoLabel.setKey(new CommonsStringKey(keys[2]));
            infoLabel.setVisible(true);
        } else {
            infoLabel.setVisible(false);
        }
        
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
    

    @Override
    protected void buildLayout(DefaultTableCellRenderer defaultTableCellRenderer, List<JButton> buttons) {
        super.buildLayout(defaultTableCellRenderer, buttons);
        infoLabel = new LocalizedLabel();
        infoLabel.setEnabled(false);
        // The label is added after the superclass lays out the buttons, with keys[4] as its
        // constraint, and stays hidden until a two-row table shows it.
        add(infoLabel, keys[4]);
        infoLabel.setVisible(false);
    }
    
}
