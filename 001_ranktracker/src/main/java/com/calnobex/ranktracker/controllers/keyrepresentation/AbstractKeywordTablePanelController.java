/*
 * Base controller for a panel that shows a keyword table narrowed to the groups chosen elsewhere.
 * createView builds the view through the subclass's createPanelView and keeps it, so every later
 * call needs createView to have run first. refreshData loads all records from the
 * GroupedKeywordsProvider into the view and then calls update. update wraps the provider's
 * composite slave filter in a KeywordTableFilter and installs it on the table, keeping it in
 * rowFilter so the next update replaces it instead of stacking another. The popup action methods
 * pass their listeners to the view, and the add-keywords listener is also bound to the Insert key.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable.UpdateType;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.keyrepresentation.WordsTableAnalysisPanelView;
import java.util.function.Predicate;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class AbstractKeywordTablePanelController<K extends IKeyword, View extends WordsTableAnalysisPanelView> extends PanelController implements PopupTableActionAppendable {
    /**
     * Set once by createView; getTable checks it for null, but the other methods use it directly.
     */
    private View view;
    /**
     * The filter that update last installed on the table; while it is null, update adds its new
     * filter instead of replacing one.
     */
    private TableRowFilter<IKeyword> rowFilter = null;

    @Override
    protected LocalizedPanel createView() {
        view = createPanelView();
        return view;
    }

    protected abstract View createPanelView();

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() throws Exception {
        // The full record list reaches the view before update runs, so the filter is applied to
        // the fresh data.
        view.setKeywordData(((GroupedKeywordsProvider<K>)getProvider(GroupedKeywordsProvider.class)).getAllRecordList());
        update();
    }

    public void update() {
        Predicate<? super K> compositeSlaveFilter = ((GroupedKeywordsProvider<K>)getProvider(GroupedKeywordsProvider.class)).getCompositeSlaveFilter();
        // With no composite filter from the provider, the table keeps whatever filter it had and
        // the total is not refreshed.
        if(compositeSlaveFilter == null){
            return;
        }
        KeywordTableFilter tableFilter = new KeywordTableFilter(this, compositeSlaveFilter);
        if(rowFilter != null) {
            // The previous filter object is swapped for the new one, so repeated updates do not
            // pile up filters on the table.
            view.getTable().replaceAdditionalFilter(rowFilter, tableFilter, true);
            if(CategorizedMainTabController.counter != 0) {
                view.getTable().addAdditionalFilter(tableFilter, true);
            }

        }else {
            view.getTable().addAdditionalFilter(tableFilter, true);
        }
        // Remembered so that the next call can find and replace exactly this filter.
        rowFilter = tableFilter;

        // The total is refreshed last, after the table's filter has changed.
        updateTotal();
    }

    public void updateTotal() {
        view.updateTotal();
    }

    public View getPanelView() {
        return view;
    }

    public KeiKeywordTable getTable(){
        // Returns null before createView has run.
        return view != null ? view.getTable() : null;
    }

    /**
     * Resolved once when the class loads and used as the action name for the Insert hot key.
     */
    private static final String hotKeyName = decode("");

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Each char is XORed with one of five values picked by its index mod 5, so indexes 0, 5
        // and 10 share a value; because XOR undoes itself, decoding a result again gives back the
        // input, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public final void appendRemoveAction(ActionListener actionListener) {
        getPanelView().appendRemoveAction(actionListener);
    }

    @Override
    public final void appendAddKeywordsAction(ActionListener actionListener) {
        getPanelView().appendAddKeywordsAction(actionListener);
        // Binds Insert with no modifiers on the view to the same listener, so the key and the
        // popup item run one action; the last argument is passed to UiUtil unchanged.
        UiUtil.addHotKey(view, new HotKeyListener(this, actionListener), KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), hotKeyName, 2);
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
    public void appendCopyKeywordToClipboard(ActionListener listener) {
		getPanelView().appendCopyKeywordToClipboard(listener);
	}

	@Override
    public void appendCopyRowToClipboard(ActionListener listener) {
		getPanelView().appendCopyRowToClipboard(listener);
	}

    // Shows the keywords the groups' filter accepts.
    static class KeywordTableFilter implements TableRowFilter<IKeyword> {
        private final Predicate compositeSlaveFilter;

        KeywordTableFilter(AbstractKeywordTablePanelController<?, ?> controller, Predicate compositeSlaveFilter) {
            this.compositeSlaveFilter = compositeSlaveFilter;
        }

        @Override
        public boolean acceptRow(List<CustomizableTableColumn<? super IKeyword, ?>> columns, IKeyword row) {
            // A row is shown exactly when the groups' predicate accepts the keyword; the column
            // list is not consulted.
            return compositeSlaveFilter.test(row);
        }
    }

    /**
     * Adapts a plain ActionListener into a Swing Action so UiUtil can register it for a key
     * stroke; the event is forwarded unchanged.
     */
    static class HotKeyListener extends AbstractAction {
        private final ActionListener actionListener;

        HotKeyListener(AbstractKeywordTablePanelController<?, ?> controller, ActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            actionListener.actionPerformed(e);
        }
    }
}
