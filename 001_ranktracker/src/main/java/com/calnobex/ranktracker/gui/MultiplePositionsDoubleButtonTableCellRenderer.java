/*
 * Renders a positions cell as a PositionColumnRenderer beside two buttons, each wrapped in its own
 * transparent panel. The DoubleButtonTableCellRenderer base receives two string keys, the inner
 * renderer and the cell editor, and calls buildLayout to place the parts. buildLayout puts the
 * renderer and the two button panels in the regions named by three constraint strings. All five
 * strings come from the static block.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.ctable.DoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;

import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;

public class MultiplePositionsDoubleButtonTableCellRenderer extends DoubleButtonTableCellRenderer {

    /**
     * Slots 0 to 2 are layout constraints for buildLayout, and slots 3 and 4 are the string keys
     * passed to the base constructor.
     */
    private static final String[] keys;

    // Decodes the string constants at class load.
    static {
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int next = -1;
        // Each pass turns one encoded string into a char array, transforms it, interns it and
        // stores it in the current slot. The switch then picks the next slot and string.
        strings: while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            if (length == 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // Each character is XORed with one of five values, chosen by its index
                        // modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 79;
                                break;
                            case 1:
                                key = 39;
                                break;
                            case 2:
                                key = 65;
                                break;
                            case 3:
                                key = 33;
                                break;
                            default:
                                key = 56;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    done = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int remaining = limit;
                    // The first pass, with current -1, stores slot 0, and case k stores slot k+1.
                    // Case 3 fills the fifth slot and then assigns keys, once, with the complete
                    // array.
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue strings;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue strings;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            next = 3;
                            continue strings;
                        case 3:
                            target[slot] = value;
                            keys = decoded;
                            break strings;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue strings;
                    }
                }
                done = 0;
            }
        }
    }

    /**
     * Defaults to non-editing mode.
     */
    public MultiplePositionsDoubleButtonTableCellRenderer(CellEditor editor) {
        this(editor, false);
    }

    public MultiplePositionsDoubleButtonTableCellRenderer(CellEditor editor, boolean isEditingMode) {
        // keys[4] is passed before keys[3]. The editing flag only goes to the inner
        // PositionColumnRenderer.
        super(new CommonsStringKey(keys[4]), new CommonsStringKey(keys[3]), new PositionColumnRenderer(isEditingMode), editor);
    }

    @Override
    protected void buildLayout(DefaultTableCellRenderer renderer, List<JButton> buttons) {
        add(renderer, keys[2]);
        add(this.createButtonPanel(buttons.get(0)), keys[0]);
        add(this.createButtonPanel(buttons.get(1)), keys[1]);
    }

    /**
     * A default JPanel uses FlowLayout, which keeps the button at its preferred size. The panel is
     * transparent so the cell background shows around the button.
     */
    private JPanel createButtonPanel(JButton button) {
        JPanel panel = new JPanel();
        panel.setBorder(LocalizedPanel.EMPTY_BORDER);
        panel.setOpaque(false);
        panel.add(button);
        return panel;
    }
}
