/*
 * Assembles the keyword screen: a left-aligned toolbar of buttons, split buttons and toggles above
 * a scrolled keywords table, whose right-click menu holds the edit items followed by the colour
 * submenu. Every control is created in a field initializer through the small key, button, toggle
 * and item helpers, which derive both the localization key and a second identifying string from
 * one short word. The constructor only places the controls, and the only listener attached here is
 * each split button's arrow. The owning controller reaches each control through its getter and
 * wires the actions.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.CompareAgainst;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

/** The older keywords panel: a toolbar of keyword actions over the keywords table and its edit menu. */
public class KeywordsPanelView extends LocalizedPanel {
    /**
     * Same array object as ColorChooserMenu's, not a copy, so both names see any change to its
     * elements.
     */
    public static final Color[] PREDEFINED_COLORS = ColorChooserMenu.PREDEFINED_COLORS;

    /**
     * One popup shared with the table: it is passed to the KeywordsTable constructor and is also
     * set as the table's component popup menu.
     */
    private final JPopupMenu editPopupMenu = new JPopupMenu();
    private final KeywordsTable keywordsTable;
    private final JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * Each button(name) call derives the key panel.keywords.<name>.button and the second argument
     * <name>Button, e.g. "export" gives panel.keywords.export.button and exportButton.
     */
    private final JButton addKeywordButton = button("add"), suggestKeywordButton = button("suggest"), exportButton = button("export"),
            compareResultsButton = button("compareResults");
    private final SplitButton scanKeywordButton = new SplitButton("scan"), updateKEIButton = new SplitButton("updateKEI"),
            checkVisitsButton = new SplitButton("checkVisits");
    /**
     * Toggles use the bare key panel.keywords.<name> for their text and the bare name as component
     * name, unlike buttons and items, which add suffixes.
     */
    private final JToggleButton showVisibilityScore = toggle("showVisibilityScore"), showCompetitors = toggle("showCompetitors");
    /**
     * These items land in the split buttons' own drop-down menus, not in the edit popup. Each
     * split button must already exist, which the field order guarantees because the split button
     * fields are declared above and initializers run in textual order.
     */
    private final JMenuItem scanSelectedKeywordMenuItem = scanKeywordButton.item("selected"), scanTableKeywordMenuItem = scanKeywordButton.item("table"),
            scanAllKeywordMenuItem = scanKeywordButton.item("all"), updateSelectedKEIMenuItem = updateKEIButton.item("selected"),
            updateTableKEIMenuItem = updateKEIButton.item("table"), updateAllKEIMenuItem = updateKEIButton.item("all"),
            updateSelectedVisitsMenuItem = checkVisitsButton.item("selected"), updateTableVisitsMenuItem = checkVisitsButton.item("table"),
            updateAllVisitsMenuItem = checkVisitsButton.item("all");
    /**
     * Items for the edit popup: the key is panel.keywords.<name>.menuItem and the second argument
     * <name>MenuItem, e.g. "setNotes" gives panel.keywords.setNotes.menuItem and setNotesMenuItem.
     */
    private final JMenuItem addMenuItem = item("add"), removeMenuItem = item("remove"), scanKeywordMenuItem = item("scan"),
            suggestKeywordMenuItem = item("suggest"), updateKEIMenuItem = item("updateKEI"), updateVisitsMenuItem = item("updateVisits"),
            addTagsMenuItem = item("addTags"), removeTagsMenuItem = item("removeTags"), addLandingPagesMenuItem = item("addLandingPages"),
            setNotesMenuItem = item("setNotes"), removeDateRageMenuItem = item("removeDateRange"), cashedResultsMenuItem = item("cachedResults"),
            browserMenuItem = item("openInBrowser");
    /**
     * Added to the popup after all plain items, so the colour choices appear at its bottom; its
     * items are reached through the three delegating getters at the end.
     */
    private final ColorChooserMenu colorizeMenu = new ColorChooserMenu();

    public KeywordsPanelView(Controller controller, CellClickListener handler) {
        super(new BorderLayout());
        keywordsTable = new KeywordsTable(controller, editPopupMenu, handler);
        keywordsTable.setComponentPopupMenu(editPopupMenu);
        // The array order is the order the items appear in the popup; reordering the array
        // reorders the menu.
        for (JMenuItem menuItem : new JMenuItem[]{addMenuItem, removeMenuItem, scanKeywordMenuItem, suggestKeywordMenuItem, updateKEIMenuItem,
                updateVisitsMenuItem, addTagsMenuItem, removeTagsMenuItem, addLandingPagesMenuItem, setNotesMenuItem, removeDateRageMenuItem,
                cashedResultsMenuItem, browserMenuItem})
            editPopupMenu.add(menuItem);
        editPopupMenu.add(colorizeMenu);
        // Likewise fixes the left-to-right toolbar order; split buttons are JPanels, which is why
        // the array type is JComponent.
        for (javax.swing.JComponent component : new javax.swing.JComponent[]{addKeywordButton, scanKeywordButton, suggestKeywordButton, updateKEIButton,
                checkVisitsButton, compareResultsButton, showVisibilityScore, showCompetitors, exportButton})
            toolBar.add(component);
        add(toolBar, BorderLayout.NORTH);
        add(new JScrollPane(keywordsTable), BorderLayout.CENTER);
    }

    private static RankTrackerStringKey key(String name) {
        return new RankTrackerStringKey("panel.keywords." + name);
    }

    private static JButton button(String name) {
        return new LocalizedButton(key(name + ".button"), name + "Button");
    }

    private static JToggleButton toggle(String name) {
        JToggleButton button = new JToggleButton(key(name).getString());
        button.setName(name);
        return button;
    }

    private static JMenuItem item(String name) {
        return new LocalizedMenuItem(key(name + ".menuItem"), name + "MenuItem");
    }

    /**
     * Only the tooltip changes: its key comes from the compare type of the given setting, and the
     * button text stays as it is.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        compareResultsButton.setToolTipText(CompareAgainst.getStringKey(compareAgainst.getCompareType()).getString());
    }

    /** A button whose arrow opens a menu of the same action on other keyword sets. */
    public static class SplitButton extends JPanel {
        private final JButton primaryButton;
        private final JPopupMenu menu = new JPopupMenu();

        SplitButton(String name) {
            // Zero horizontal and vertical gaps keep the arrow button flush against the primary
            // button.
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            primaryButton = button(name);
            JButton arrow = new JButton("\u25be");
            // Opens the menu just below the arrow, its left edge at the arrow's left edge, since x
            // is 0 and y equals the arrow's height.
            arrow.addActionListener(e -> menu.show(arrow, 0, arrow.getHeight()));
            add(primaryButton);
            add(arrow);
        }

        JMenuItem item(String name) {
            // Builds the key from the first child's name, which is the primary button added first
            // in the constructor; menu.add returns the same item, so callers can keep it. These
            // items get no second argument, unlike the panel's other items.
            return menu.add(new LocalizedMenuItem(key(getComponent(0).getName() + "." + name + ".menuItem")));
        }

        public JButton getPrimaryButton() {
            return primaryButton;
        }

        /**
         * Only the primary button fires this listener; the arrow just opens the menu, and each
         * menu item needs its own listener.
         */
        public void addActionListener(ActionListener listener) {
            primaryButton.addActionListener(listener);
        }
    }

    public JPanel getToolBar() {
        return toolBar;
    }

    public KeywordsTable getKeywordsTable() {
        return keywordsTable;
    }

    public JPopupMenu getEditPopupMenu() {
        return editPopupMenu;
    }

    public JButton getAddKeywordButton() {
        return addKeywordButton;
    }

    public JButton getSuggestKeywordButton() {
        return suggestKeywordButton;
    }

    public JButton getExportButton() {
        return exportButton;
    }

    public JButton getCompareResultsButton() {
        return compareResultsButton;
    }

    public SplitButton getScanKeywordButton() {
        return scanKeywordButton;
    }

    public SplitButton getUpdateKEIButton() {
        return updateKEIButton;
    }

    public SplitButton getCheckVisitsButton() {
        return checkVisitsButton;
    }

    public JToggleButton getShowVisibilityScore() {
        return showVisibilityScore;
    }

    public JToggleButton getShowCompetitors() {
        return showCompetitors;
    }

    public JMenuItem getScanSelectedKeywordMenuItem() {
        return scanSelectedKeywordMenuItem;
    }

    public JMenuItem getScanTableKeywordMenuItem() {
        return scanTableKeywordMenuItem;
    }

    public JMenuItem getScanAllKeywordMenuItem() {
        return scanAllKeywordMenuItem;
    }

    public JMenuItem getUpdateSelectedKEIMenuItem() {
        return updateSelectedKEIMenuItem;
    }

    public JMenuItem getUpdateTableKEIMenuItem() {
        return updateTableKEIMenuItem;
    }

    public JMenuItem getUpdateAllKEIMenuItem() {
        return updateAllKEIMenuItem;
    }

    public JMenuItem getUpdateSelectedVisitsMenuItem() {
        return updateSelectedVisitsMenuItem;
    }

    public JMenuItem getUpdateTableVisitsMenuItem() {
        return updateTableVisitsMenuItem;
    }

    public JMenuItem getUpdateAllVisitsMenuItem() {
        return updateAllVisitsMenuItem;
    }

    public JMenuItem getAddMenuItem() {
        return addMenuItem;
    }

    public JMenuItem getRemoveMenuItem() {
        return removeMenuItem;
    }

    public JMenuItem getScanKeywordMenuItem() {
        return scanKeywordMenuItem;
    }

    public JMenuItem getSuggestKeywordMenuItem() {
        return suggestKeywordMenuItem;
    }

    public JMenuItem getUpdateKEIMenuItem() {
        return updateKEIMenuItem;
    }

    public JMenuItem getUpdateVisitsMenuItem() {
        return updateVisitsMenuItem;
    }

    public JMenuItem getAddTagsMenuItem() {
        return addTagsMenuItem;
    }

    public JMenuItem getRemoveTagsMenuItem() {
        return removeTagsMenuItem;
    }

    public JMenuItem getAddLandingPagesMenuItem() {
        return addLandingPagesMenuItem;
    }

    public JMenuItem getSetNotesMenuItem() {
        return setNotesMenuItem;
    }

    public JMenuItem getRemoveDateRageMenuItem() {
        return removeDateRageMenuItem;
    }

    public JMenuItem getCashedResultsMenuItem() {
        return cashedResultsMenuItem;
    }

    public JMenuItem getBrowserMenuItem() {
        return browserMenuItem;
    }

    /**
     * The colour items live in colorizeMenu; these three getters only delegate to it.
     */
    public JMenuItem getDefaultColorizeKeywordMenuItem() {
        return colorizeMenu.getDefaultColorizeKeywordMenuItem();
    }

    public JMenuItem getCustomColorizeKeywordsMenuItem() {
        return colorizeMenu.getCustomColorizeKeywordsMenuItem();
    }

    public JMenuItem[] getColorizeKeywordsMenuItemArray() {
        return colorizeMenu.getColorizeKeywordsMenuItemArray();
    }
}
