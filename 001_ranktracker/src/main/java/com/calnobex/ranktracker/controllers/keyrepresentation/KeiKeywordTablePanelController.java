/*
 * Swing controller for a keyword table panel: createView stores the view built by the subclass,
 * and update, which refreshData also runs, loads every record from the GroupedKeywordsProvider
 * into that view and replaces the row filter that wraps the provider's composite predicate. Each
 * popup-action append method passes its listener to the same view, and the add-keywords action
 * also binds the Ins key to that listener. Methods that use view expect createView to have run
 * already; getTable is the only one that checks for a null view.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable.UpdateType;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.keyrepresentation.WordsTableAnalysisPanelView;
import java.util.function.Predicate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class KeiKeywordTablePanelController<K extends IKeyword, View extends WordsTableAnalysisPanelView> extends PanelController implements PopupTableActionAppendable {

    /**
     * Action key of the <code>Ins</code> hotkey that adds keywords in the table
     */
    private static final String addKeywordsActionKey;

    static {
        // The key is computed once at class load, so it exists before any instance registers the
        // Ins hotkey.
        addKeywordsActionKey = decode("");
    }

    /**
     * Set only by createView and null until that call; it keeps the subclass's view type so no
     * casts are needed later.
     */
    private View view;
    /** The filter that is set for the table */
    private TableRowFilter<K> slaveRowFilter = null;

    /**
     * Decodes a string constant by XOR with a repeating five-value mask.
     */
    private static String decode(String encoded) {
        // Each char is XORed with the mask chosen by its index mod 5; for example, index 7 takes
        // the case 2 mask, 101. Running the result through decode again gives back the input,
        // because XOR undoes itself.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 33;
                    break;
                default:
                    mask = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes each decoded constant share one String instance with any equal interned
        // string.
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = buildView();
        return view;
    }

    protected abstract View buildView();

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        // A refresh repeats the whole table reload and filter swap.
        update();
    }

    /**
     * @return list of available keywords groups
     */
    public Map<String, KeywordGroupBean> getExistsGroup() {
        // The provider is cast to CategorizedMainTabController, so a provider of any other class
        // throws ClassCastException here.
        return ((CategorizedMainTabController<?>) getProvider(GroupedKeywordsProvider.class)).getExistGroups();
    }

    /**
     * Updates the data in the table
     */
    public void update() {
        // The data is replaced before the filter check, so the table gets new records even when
        // the provider has no composite filter.
        RecordList<?, K> keywordsList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();
        this.view.setKeywordData(keywordsList);
        final Predicate compositeSlaveFilter =
                getProvider(GroupedKeywordsProvider.class).getCompositeSlaveFilter();
        // With no composite filter the method returns here, so any earlier slaveRowFilter stays on
        // the table and updateTotal is not called.
        if (compositeSlaveFilter == null) {
            return;
        }
        // The previous wrapper is removed first, so repeated updates leave at most one such filter
        // on the table.
        if (slaveRowFilter != null) {
            this.view.getTable().removeAdditionalFilter(slaveRowFilter);
        }
        slaveRowFilter = new CompositeSlaveRowFilter(this, compositeSlaveFilter);
        this.view.getTable().addAdditionalFilter(slaveRowFilter, true);
        // This runs after the filter swap, so the total is recomputed with the new filter in
        // place.
        updateTotal();
    }

    /**
     * Updates the table count
     */
    public void updateTotal() {
        view.updateTotal();
    }

    public View getPanelView() {
        return view;
    }

    public KeiKeywordTable getTable() {
        // Unlike the other accessors this one is null-safe, so callers may use it before
        // createView.
        return view != null ? view.getTable() : null;
    }

    @Override
    public final void appendRemoveAction(ActionListener actionListener) {
        getPanelView().appendRemoveAction(actionListener);
    }

    @Override
    public final void appendAddKeywordsAction(ActionListener actionListener) {
        getPanelView().appendAddKeywordsAction(actionListener);
        // Along with the view's own control, pressing Ins anywhere in the focused window fires the
        // same listener through a binding on view.
        UiUtil.addHotKey(view, new AddKeywordsHotKeyListener(this, actionListener),
                KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), addKeywordsActionKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    @Override
    public final void appendMoveToGroupAction(ActionListener actionListener) {
        getPanelView().appendMoveToGroupAction(actionListener);
    }

    public final void appendUpdateKeiAction(ActionListener actionListener, UpdateType updateType) {
        getPanelView().appendUpdateKeiAction(actionListener, updateType);
    }

    @Override
    public final void appendRemoveTagsAction(ActionListener actionListener) {
        getPanelView().appendRemoveTagsAction(actionListener);
    }

    @Override
    public final void appendAddTagsAction(ActionListener actionListener) {
        getPanelView().appendAddTagsAction(actionListener);
    }

    @Override
    public void appendCopyKeywordToClipboard(ActionListener actionListener) {
        getPanelView().appendCopyKeywordToClipboard(actionListener);
    }

    @Override
    public void appendCopyRowToClipboard(ActionListener actionListener) {
        getPanelView().appendCopyRowToClipboard(actionListener);
    }

    // Shows the keywords the groups' filter accepts.
    class CompositeSlaveRowFilter implements TableRowFilter<K> {
        private final Predicate compositeSlaveFilter;

        CompositeSlaveRowFilter(KeiKeywordTablePanelController<K, View> controller, Predicate compositeSlaveFilter) {
            this.compositeSlaveFilter = compositeSlaveFilter;
        }

        @Override
        public boolean acceptRow(List<CustomizableTableColumn<? super K, ?>> columns, K row) {
            // Rows the predicate rejects are hidden; the columns argument is not used.
            return compositeSlaveFilter.test(row);
        }
    }

    /**
     * Wraps a plain ActionListener in the Action type that the hotkey binding needs and passes
     * each event straight to it.
     */
    static class AddKeywordsHotKeyListener extends AbstractAction {
        private final ActionListener actionListener;

        AddKeywordsHotKeyListener(KeiKeywordTablePanelController<?, ?> controller, ActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            actionListener.actionPerformed(e);
        }
    }
}
