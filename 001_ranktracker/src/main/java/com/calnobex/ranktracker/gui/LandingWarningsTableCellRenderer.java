/*
 * Wraps another cell renderer that owns a border-layout panel and adds a small warning button to
 * that panel. On each paint it shows the button only when the cell's URL value does not match the
 * landing page of the keyword on that row, using the provider's www setting for the comparison.
 * The renderer keeps the landing page URL from the most recent painted row that had one. Clicking
 * the button builds a label-and-URL form once, fills it with that stored URL and shows it in a
 * popup under the button. Static helpers let the nested click listener reach the private state.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.HoverRendererButtonTableMouseListener;
import com.calnobex.commons.gui.ctable.BorderLayoutTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.keysets.BundleButtonStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.LandingPage;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * T must be a BorderLayoutTableCellRenderer so the warning button can be placed in its panel by a
 * layout constraint string.
 */
public class LandingWarningsTableCellRenderer<T extends BorderLayoutTableCellRenderer> implements TableCellRenderer {

    /**
     * Does all the drawing; this class only adds the button and toggles its visibility.
     */
    T innerRenderer;
    /**
     * Null until the first render call, because creating it needs the JTable, which is only known
     * then.
     */
    private HoverRendererButtonTableMouseListener hoverListener;
    private LandingPageRendererProvider provider;
    private LocalizedButton warningButton;
    /**
     * Built on the first button click and reused for every later popup.
     */
    private JPanel popupPanel;
    /**
     * Six strings filled by the static block; slots 0 to 2 feed the form, 3 and 4 the button, and
     * 5 is the panel constraint.
     */
    private static final String[] stringKeys;

    // Decodes the string constants at class load.
    static {
        String[] decoded = new String[6];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int next = -1;
        // Each pass of this outer loop turns one encoded string into a char array, transforms it,
        // interns the result and stores it in the current slot. The switch below then sets the
        // next slot and string, so the six slots are filled in order.
        strings: while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            // A one-char string starts by transforming; a longer one starts by checking the end
            // and then flips to transforming. Either way the inner loop alternates between the two
            // states one character at a time.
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
                                key = 75;
                                break;
                            case 1:
                                key = 85;
                                break;
                            case 2:
                                key = 41;
                                break;
                            case 3:
                                key = 101;
                                break;
                            default:
                                key = 42;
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
                    // The first pass has current -1 and lands in default, storing slot 0; case k
                    // stores slot k+1. Case 4 stores the last slot and only then assigns the final
                    // field, so stringKeys is set exactly once, with a full array.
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
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            next = 4;
                            continue strings;
                        case 4:
                            target[slot] = value;
                            stringKeys = decoded;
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
     * The button is added to the inner renderer's panel here, so the inner renderer must already
     * return its panel while this constructor runs.
     */
    public LandingWarningsTableCellRenderer(T innerRenderer, LandingPageRendererProvider provider) {
        this.innerRenderer = innerRenderer;
        this.provider = provider;

        initWarningButton();
    }

    /**
     * Creates the button only if it is absent, but always adds it to the panel. It gets a 15x15
     * preferred size, no painted background and a 10-pixel empty border left and right.
     */
    private void initWarningButton() {
        if (warningButton == null) {
            warningButton = new LocalizedButton(new BundleButtonStringKeySet(new RankTrackerStringKey(stringKeys[3])), stringKeys[4]);
            warningButton.setPreferredSize(new Dimension(15, 15));
            warningButton.setOpaque(false);
            warningButton.setContentAreaFilled(false);
            warningButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

            warningButton.addActionListener(new WarningActionListener(this));
        }

        addToPanel(warningButton, innerRenderer);
    }

    private void addToPanel(JComponent component, T renderer) {
        renderer.getPanel().add(component, stringKeys[5]);
    }

    public T getInnerRenderer() {
        return innerRenderer;
    }

    /**
     * One button instance serves every painted cell, so its visibility must be set on each call or
     * the previous row's state would show through.
     */
    protected void updateWarning(Object value, LandingPage landingPage) {
        boolean match = needsWarning(value, landingPage);
        warningButton.setVisible(match);
    }

    /**
     * A null cell value never warns; otherwise the check is passed to isMismatch with the
     * provider's current www flag.
     */
    protected boolean needsWarning(Object value, LandingPage landingPage) {
        boolean match = false;
        if (value != null) {
            match = isMismatch(value, landingPage, provider.isWwwAndNonWwwTheSame());
        }
        return match;
    }

    /**
     * Read by the click handler. It keeps its old value when the row being painted has no landing
     * page.
     */
    private UnicodeURL url;

    /**
     * urlField only exists after createForm has run, so this call must follow form creation.
     */
    private void showUrl(UnicodeURL url) {
        urlField.setUrl(url);
    }

    /**
     * The form's column and row specs come from stringKeys[1] and [2]. The label goes in row 1 and
     * the URL field in row 3, both with the menu background.
     */
    private JPanel createForm() {
        LocalizedForm panel = new LocalizedForm(stringKeys[1], stringKeys[2]);

        Color background = UiUtil.getMenuBackground();

        panel.setBackground(background);

        label = new LocalizedLabel(new RankTrackerStringKey(stringKeys[0]));
        label.setBackground(background);
        urlField = new UrlField();
        urlField.setBackground(background);

        CellConstraints constraints = new CellConstraints();

        panel.getBuilder().add(label, constraints.xy(1, 1));
        panel.getBuilder().add(urlField, constraints.xy(1, 3));

        return panel;
    }

    private LocalizedLabel label;
    private UrlField urlField;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The inner renderer runs first so its panel holds this cell's content before the button's
        // visibility is changed. The provider must return a keyword for every row index, because
        // its landing page is read without a null check.
        final Component rendererComponent = innerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        LandingPage landingPage = provider.getKeyword(row).getLandingPage();

        // The hover listener is attached to the first table this renderer paints and never added
        // again.
        if (hoverListener == null) {
            hoverListener = new HoverRendererButtonTableMouseListener(table, new AbstractButton[]{warningButton});

            hoverListener.setRendererComponent(innerRenderer.getPanel());
            table.addMouseMotionListener(hoverListener);
        }

        updateWarning(value, landingPage);

        if (landingPage != null) {
            url = landingPage.getUrl();
        }

        return rendererComponent;
    }

    /**
     * Returns true only when a landing page exists and rejects the value. The value must be a
     * UnicodeURL or the cast throws. For example, a row with no landing page gives false, so the
     * button stays hidden.
     */
    protected boolean isMismatch(Object value, LandingPage landingPage, boolean wwwIsNonWww) {
        return landingPage != null && !landingPage.isMatchUrl((UnicodeURL) value, wwwIsNonWww);
    }

    /**
     * Swaps the data source only; the button, hover listener and stored URL are kept.
     */
    public void setProvider(LandingPageRendererProvider provider) {
        this.provider = provider;
    }

    static JPanel getPopupPanel(LandingWarningsTableCellRenderer renderer) {
        return renderer.popupPanel;
    }

    /**
     * Returns the panel it stores so the caller can assign and use it in one expression.
     */
    static JPanel setPopupPanel(LandingWarningsTableCellRenderer renderer, JPanel panel) {
        renderer.popupPanel = panel;
        return panel;
    }

    static JPanel buildForm(LandingWarningsTableCellRenderer renderer) {
        return renderer.createForm();
    }

    static UnicodeURL getLandingUrl(LandingWarningsTableCellRenderer renderer) {
        return renderer.url;
    }

    static void displayUrl(LandingWarningsTableCellRenderer renderer, UnicodeURL url) {
        renderer.showUrl(url);
    }

    static LocalizedButton getWarningButton(LandingWarningsTableCellRenderer renderer) {
        return renderer.warningButton;
    }

    /**
     * A read-only text field with no border; a null URL shows as empty text.
     */
    static class UrlField extends javax.swing.JTextField {
        UrlField() {
            setEditable(false);
            setBorder(null);
        }

        void setUrl(UnicodeURL url) {
            setText(url == null ? "" : url.toString());
        }
    }

    static class WarningActionListener implements java.awt.event.ActionListener {
        private final LandingWarningsTableCellRenderer renderer;

        WarningActionListener(LandingWarningsTableCellRenderer renderer) {
            this.renderer = renderer;
        }

        /**
         * Builds the form on the first click and fills it with the stored URL. Each click creates
         * a fresh popup menu that holds the shared panel, shown at the button's left edge, one
         * button height down.
         */
        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            JPanel panel = getPopupPanel(renderer);
            if (panel == null)
                panel = setPopupPanel(renderer, buildForm(renderer));
            displayUrl(renderer, getLandingUrl(renderer));
            javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
            popup.add(panel);
            LocalizedButton button = getWarningButton(renderer);
            popup.show(button, 0, button.getHeight());
        }
    }
}
