/*
 * Swing panel for the project's competitor list. A table in a fixed-column scroll pane fills the
 * center, a toolbar with add, suggest, move up and move down buttons sits on top, and a popup menu
 * is attached to the table. A controller supplies behavior through the add*Action methods, each
 * attaching one action to a button and its matching menu item. The same controller toggles the
 * enabled state through the setters. Edit, enable and disable exist only as popup items and are
 * handed out through getters so listeners can be attached to them directly. The add*Action methods
 * need the menu items that the constructor creates in createPopup.
 */
package com.calnobex.ranktracker.modules.competitors.view;

import com.calnobex.commons.application.controllers.EditRemoveActionSupport;
import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetCustomColorSVG;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class CompetitorsSettingsPanelView extends LocalizedPanel {

    /**
     * Shared by every toolbar button through createButton; it is static so the button field
     * initializers, which run before the constructor body, can already use it.
     */
    private static Border BUTTON_BORDER = BorderFactory_SC.emptyBorder_SC(0, 0, 0, 5);

    private final CompetitorsSettingsTable table;
    /**
     * Toolbar buttons are built as field initializers, which is why createButton is static.
     */
    private final LocalizedToolBarButton addButton = createButton(new RankTrackerStringKey("toolbar.competitors.button.add"), CommonIconStore.ADD_IN_CIRCLE_2);
    private final LocalizedToolBarButton suggestButton = createButton(new RankTrackerStringKey("toolbar.competitors.button.suggest"), AppIconStore.LIGHTBULB);
    private final LocalizedToolBarButton moveUpButton = createButton(new RankTrackerStringKey("toolbar.competitors.button.moveUp"), CommonIconStore.MOVE_UP);
    private final LocalizedToolBarButton moveDownButton = createButton(new RankTrackerStringKey("toolbar.competitors.button.moveDown"), CommonIconStore.MOVE_DOWN);
    /**
     * The menu items are not final because createPopup assigns them; they stay null until the
     * constructor has called it.
     */
    private LocalizedMenuItem addMenuItem;
    private LocalizedMenuItem suggestMenuItem;
    private LocalizedMenuItem editMenuItem;
    private LocalizedMenuItem removeMenuItem;
    private LocalizedMenuItem enableMenuItem;
    private LocalizedMenuItem disableMenuItem;
    private LocalizedMenuItem moveUpMenuItem;
    private LocalizedMenuItem moveDownMenuItem;

    public CompetitorsSettingsPanelView(EditRemoveActionSupport<Competitor> editRemoveActionSupport) {
        super(new BorderLayout());
        table = new CompetitorsSettingsTable(editRemoveActionSupport);

        add(new FixedColumnScrollPane(table), BorderLayout.CENTER);
        createToolbar();
        createPopup();
    }

    private void createToolbar() {
        // The builder order sets the left-to-right layout: add, two spacers, suggest, a separator,
        // move up, two spacers, move down, then a trailing horizontal spacer.
        PureToolBarView toolBar = new MainToolBarView(BorderFactory_SC.emptyBorder_SC(16)).addToolBarComponent(addButton)
                .addSpacer().addSpacer().addToolBarComponent(suggestButton).addSeparatorEnclosedSpacers()
                .addToolBarComponent(moveUpButton).addSpacer().addSpacer().addToolBarComponent(moveDownButton)
                .addHorizontalSpacer(2.0);

        add(toolBar, BorderLayout.NORTH);
    }

    private void createPopup() {
        // The popup is obtained from the table, so these items appear in order when the table's
        // popup opens; separators set remove apart from the other groups.
        JPopupMenu popupMenu = table.addPopup2Table();

        UiUtil.addMenuItem(popupMenu, addMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.add.menuItem")));
        UiUtil.addMenuItem(popupMenu, suggestMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.suggest.menuItem")));
        UiUtil.addMenuItem(popupMenu, editMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.edit.menuItem")));
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, removeMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.remove.menuItem")));
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, moveUpMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.moveUp.menuItem")));
        UiUtil.addMenuItem(popupMenu, moveDownMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.moveDown.menuItem")));
        UiUtil.addMenuItem(popupMenu, enableMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.enable.menuItem")));
        UiUtil.addMenuItem(popupMenu, disableMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("toolbar.competitors.button.disable.menuItem")));
    }

    /**
     * Every toolbar button gets a 24x24 SVG icon drawn dark grey in its normal state and the
     * shared border.
     */
    private static LocalizedToolBarButton createButton(StringKey key, IconPath iconPath) {
        LocalizedToolBarButton toolBarButton = new LocalizedToolBarButton(key, new ButtonIconSetCustomColorSVG(iconPath, IconSize._24x24, Pair.create(IconType.NORMAL, SVGColor.DARK_GREY)));
        toolBarButton.setBorder(BUTTON_BORDER);
        return toolBarButton;
    }

    public CompetitorsSettingsTable getTable() {
        return table;
    }

    public void addAddAction(Runnable addAction) {
        // One Action instance is shared by the button, the menu item and the Insert key, so all
        // three run the same runnable through the ErrorProofAbstractAction wrapper. The Insert key
        // fires while focus is anywhere inside this panel.
        Action action = ErrorProofAbstractAction.newAction(addAction);
        addButton.addActionListener(action);
        addMenuItem.addActionListener(action);
        UiUtil.addHotKey(this, action, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "insert", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public void addSuggestAction(Runnable addAction) {
        // Suggest is wired to the button and menu item only, with no hot key.
        Action action = ErrorProofAbstractAction.newAction(addAction);
        suggestButton.addActionListener(action);
        suggestMenuItem.addActionListener(action);
    }

    public void addRemoveAction(Runnable removeAction) {
        // Remove has no toolbar button; it is reached by the menu item or the Delete key while
        // focus is inside this panel.
        Action action = ErrorProofAbstractAction.newAction(removeAction);
        removeMenuItem.addActionListener(action);
        UiUtil.addHotKey(this, action, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * The move actions take a plain ActionListener, attached as given without the
     * ErrorProofAbstractAction wrapper used by add, suggest and remove.
     */
    public void addMoveUpAction(ActionListener addAction) {
        moveUpButton.addActionListener(addAction);
        moveUpMenuItem.addActionListener(addAction);
    }

    public void addMoveDownAction(ActionListener addAction) {
        moveDownButton.addActionListener(addAction);
        moveDownMenuItem.addActionListener(addAction);
    }

    public LocalizedMenuItem getEditMenuItem() {
        return editMenuItem;
    }

    public LocalizedMenuItem getEnableMenuItem() {
        return enableMenuItem;
    }

    public LocalizedMenuItem getDisableMenuItem() {
        return disableMenuItem;
    }

    /**
     * The flag goes straight to setEnabled: true enables both the add and suggest controls, and
     * false disables both.
     */
    public void canAddNewCompetitor(boolean isExpired) {
        addButton.setEnabled(isExpired);
        addMenuItem.setEnabled(isExpired);
        suggestButton.setEnabled(isExpired);
        suggestMenuItem.setEnabled(isExpired);
    }

    public void setMoveUp(boolean canMoveTop) {
        // The button and menu item are always toggled together so the toolbar and popup never
        // disagree.
        moveUpButton.setEnabled(canMoveTop);
        moveUpMenuItem.setEnabled(canMoveTop);
    }

    public void setMoveDown(boolean canMoveDown) {
        moveDownButton.setEnabled(canMoveDown);
        moveDownMenuItem.setEnabled(canMoveDown);
    }
}
