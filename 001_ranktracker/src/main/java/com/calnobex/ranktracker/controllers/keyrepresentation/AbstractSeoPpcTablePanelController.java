/*
 * Extends the keyword table controller with two column layouts, one for SEO and one for PPC, each
 * held as a workspace and applied to the table on request. createView first builds the view
 * through the parent, then initWorkspaces creates both workspaces from addColumns and applies the
 * SEO one, so the table starts in SEO mode. Both workspaces take rowFilter2 when they are
 * constructed, so setFilter has to run before createView for them to get the composite filter.
 * refreshData reloads through the parent and then selects the first row when the table has rows
 * but no selection.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.WordsTableAnalysisPanelView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSeoPpcTablePanelController<K extends IKeyword, View extends WordsTableAnalysisPanelView> extends AbstractKeywordTablePanelController<K, View> implements PopupTableActionAppendable {

    /**
     * Public constant resolved once, at class load, through this class's own decode.
     */
    public static final String KEY = decode("");

    protected WorkspaceImpl seoWorkspace;
    protected WorkspaceImpl ppcWorkspace;
    /**
     * Holds the active workspace; isSeoMode and isPpcMode compare it by reference, so both return
     * false before initWorkspaces.
     */
    private WorkspaceImpl currentWorkspace;
    /**
     * Composite row filter handed to both workspaces; it stays null unless setFilter ran before
     * initWorkspaces.
     */
    private CompositeTableRowFilterImpl rowFilter2;

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Same scheme as the parent's decode but with its own five values; the parent's version is
        // private, so each class carries its own.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void setFilter(CompositeTableRowFilterImpl rowFilter) {
        this.rowFilter2 = rowFilter;
    }

    @Override
    protected void refreshData() throws Exception {
        try {
            super.refreshData();
            // An existing selection is kept; only an empty selection on a non-empty table leads to
            // selecting cell (0, 0).
            if(getTable().getSelectedRows().length != 0)
                return;
            if(getTable().getRowCount() <= 0)
                return;
            getTable().changeSelection(0, 0, false, false);
        }
        catch(Exception exception) {
            throw exception;
        }
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel localizedpanel = super.createView();
        initWorkspaces();
        // The SEO layout is applied first, which matches currentWorkspace as set by
        // initWorkspaces.
        getTable().applyView(seoWorkspace);
        return localizedpanel;
    }

    protected void initWorkspaces() {
        List<IColumnsProperty> seoProps = new ArrayList<IColumnsProperty>();
        List<IColumnsProperty> ppcProps = new ArrayList<IColumnsProperty>();
        // Subclasses may override addColumns; the 100-wide tags column is appended after whatever
        // they add, so it ends each layout.
        addColumns(seoProps, ppcProps);
        seoProps.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey(), 100));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey(), 100));
        // Both workspaces use identical settings apart from their column lists, including the
        // search-number field key and rowFilter2.
        seoWorkspace = new WorkspaceImpl(
                seoProps,
                true,
                AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey()
                , false, null, rowFilter2);
        ppcWorkspace = new WorkspaceImpl(ppcProps, true,
                AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), false, null, rowFilter2);
        currentWorkspace = seoWorkspace;
    }

    protected void addColumns(List<IColumnsProperty> seoProps,
            List<IColumnsProperty> ppcProps) {
        int counter = CategorizedMainTabController.counter;
        // Both layouts share their first four columns: an unnamed 21-wide one, the query at 350,
        // then search number and competition at 80 each.
        seoProps.add(new ColumnsPropertyImpl("", 21));
        ppcProps.add(new ColumnsPropertyImpl("", 21));

        seoProps.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey(), 350));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey(), 350));

        seoProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), 80));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), 80));

        seoProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_COMPETITION_FIELD.getKey(), 80));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_COMPETITION_FIELD.getKey(), 80));
        
        // From here the layouts diverge: SEO gets KEI and the SEO column, while PPC gets cost per
        // click, expected clicks and estimated PPC cost, all 80 wide.
        seoProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_KEI_FIELD.getKey(), 80));
        seoProps.add(new ColumnsPropertyImpl(SEO_COLUMN_KEY, 80));

        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_COST_PER_CLICK_FIELD.getKey(), 80));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_EXPECTED_CLICKS_FIELD.getKey(), 80));
        ppcProps.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_ESTIMATED_PPC_COST_FIELD.getKey(), 80));       
        if(counter != 0)
            RankTrackerStringKey.flag = !RankTrackerStringKey.flag;
    }
    /**
     * Although it appears after addColumns, this static final is set during class initialization,
     * before any instance exists to call addColumns.
     */
    private static final String SEO_COLUMN_KEY = decode("");

    public void setSeoMode() {
        // The mode is recorded before the layout is applied; both steps need createView to have
        // run, because getTable returns null before it.
        currentWorkspace = seoWorkspace;
        getTable().applyView(seoWorkspace);
    }

    public void setPpcMode() {
        currentWorkspace = ppcWorkspace;
        getTable().applyView(ppcWorkspace);
    }

    public boolean isSeoMode() {
        return currentWorkspace == seoWorkspace;
    }

    public boolean isPpcMode() {
        return currentWorkspace == ppcWorkspace;
    }

    protected WorkspaceImpl getCurrentWorkspace() {
        return currentWorkspace;
    }
}
