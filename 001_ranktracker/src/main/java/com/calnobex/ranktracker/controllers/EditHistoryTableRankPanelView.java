/*
 * Lays out a form for one rank history entry: read-only fields for the keyword, its keyword data
 * and the search engine, editable fields for the rank and the URL found, and a not-in-top check
 * box. Every label key, field key and component name is taken from the lookupStrings table at a
 * fixed index. Callers read and write values through the getters, can swap the check box's label
 * key, and can put an icon on the engine field. Rows advance in steps of two, and components sit
 * at grid columns 1, 3, 5 and 7.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.Icon;

public class EditHistoryTableRankPanelView extends LocalizedForm {

    /**
     * The constructor uses the entries out of order, so changing the table's length or order
     * changes which key each component gets.
     */
    private static final String[] lookupStrings;
    private final LocalizedCheckBox notInTopCheckBox;
    private final LocalizedTextField rankTextField;
    private final LocalizedTextField keywordTextField;
    private final LocalizedTextField keywordDataTextField;
    private final IconLocalizedTextField searchEngineTextField;
    private final LocalizedTextField urlFoundTextField;

    // decodes the XOR-masked lookup keys
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // The length check is needed because a do-while runs its body before testing, so a
            // zero-length entry would otherwise touch chars[0] and throw.
            if (chars.length > 0) do {
                int mask;
                // Five keys repeat by position mod 5, so characters 0 and 5 get the same key; each
                // result is interned.
                switch (pos % 5) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            strings[index] = new String(chars).intern();
        }
        lookupStrings = strings;
    }

    public EditHistoryTableRankPanelView() {
        // builder and cc are not declared here, so they come from LocalizedForm, and every add
        // below relies on this super call having run first.
        super(lookupStrings[15], lookupStrings[9], false);

        LocalizedLabel keywordLabel = new LocalizedLabel(new RankTrackerStringKey(lookupStrings[12]));
        builder.add(keywordLabel, cc.xy(1, 2));

        this.keywordTextField = new LocalizedTextField(new RankTrackerStringKey(lookupStrings[1]), lookupStrings[3]);
        this.keywordTextField.setEditable(false);
        // xyw(3, 2, 5) spans five columns from column 3, so the keyword field stretches over
        // columns 3 to 7 while the fields below each take a single column.
        builder.add(this.keywordTextField, cc.xyw(3, 2, 5));

        LocalizedLabel keywordDataLabel = new LocalizedLabel(new RankTrackerStringKey(lookupStrings[7]));
        builder.add(keywordDataLabel, cc.xy(1, 4));

        this.keywordDataTextField = new LocalizedTextField(10, new RankTrackerStringKey(lookupStrings[17]), lookupStrings[6]);
        this.keywordDataTextField.setEditable(false);
        builder.add(this.keywordDataTextField, cc.xy(3, 4));


        LocalizedLabel searchEngineLabel = new LocalizedLabel(new RankTrackerStringKey(lookupStrings[8]));
        builder.add(searchEngineLabel, cc.xy(5, 4));

        // Starts without an icon; setIcon supplies one later.
        this.searchEngineTextField = new IconLocalizedTextField(15, new RankTrackerStringKey(lookupStrings[11]), lookupStrings[18], null);
        this.searchEngineTextField.setEditable(false);
        builder.add(this.searchEngineTextField, cc.xy(7, 4));


        LocalizedLabel rankLabel = new LocalizedLabel(new RankTrackerStringKey(lookupStrings[4]));
        builder.add(rankLabel, cc.xy(1, 6));

        this.rankTextField = new LocalizedTextField(10, new RankTrackerStringKey(lookupStrings[13]), lookupStrings[14]);
        // Rank and URL found stay editable, unlike the three fields above them.
        builder.add(this.rankTextField, cc.xy(3, 6));

        LocalizedLabel urlFoundLabel = new LocalizedLabel(new RankTrackerStringKey(lookupStrings[2]));
        builder.add(urlFoundLabel, cc.xy(5, 6));


        this.urlFoundTextField = new LocalizedTextField(15, new RankTrackerStringKey(lookupStrings[10]), lookupStrings[0]);
        builder.add(this.urlFoundTextField, cc.xy(7, 6));

        this.notInTopCheckBox = new LocalizedCheckBox(new RankTrackerStringKey(lookupStrings[16]), lookupStrings[5]);
        builder.add(this.notInTopCheckBox, cc.xy(3, 8));
    }

    public LocalizedCheckBox getNotInTopCheckBox() {
        return notInTopCheckBox;
    }

    public LocalizedTextField getRankTextField() {
        return rankTextField;
    }

    public LocalizedTextField getKeywordTextField() {
        return keywordTextField;
    }

    public LocalizedTextField getKeywordDataTextField() {
        return keywordDataTextField;
    }

    public LocalizedTextField getSearchEngineTextField() {
        return searchEngineTextField;
    }

    public LocalizedTextField getUrlFoundTextField() {
        return urlFoundTextField;
    }

    public void setNotInTopLabel(StringKey labelKey) {
        // Replaces the check box's label key, letting callers reword the option for the entry
        // being edited.
        this.notInTopCheckBox.setKey(labelKey);
    }

    /**
     * Forwards to the engine field's inner label, so the icon shows inside that field.
     */
    public void setIcon(Icon icon) {
        this.searchEngineTextField.setIcon(icon);
    }

    static class IconLocalizedTextField extends LocalizedTextField {
        private final javax.swing.JLabel iconLabel = new javax.swing.JLabel();

        IconLocalizedTextField(int columns, StringKey key, String name, Icon icon) {
            super(columns, key, name);
            // Switching the text field to BorderLayout lets the icon label sit at the field's
            // right edge, inside it.
            setLayout(new java.awt.BorderLayout());
            add(iconLabel, java.awt.BorderLayout.EAST);
            // A null icon, which the form's constructor passes, leaves the label without an image.
            setIcon(icon);
        }

        void setIcon(Icon icon) {
            iconLabel.setIcon(icon);
        }
    }
}
