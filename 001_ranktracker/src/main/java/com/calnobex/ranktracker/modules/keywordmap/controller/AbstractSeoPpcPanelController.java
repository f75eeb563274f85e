/*
 * Adds two column layouts, SEO and PPC, over the same keyword rows. createView builds both
 * workspaces once the parent view exists and shows the SEO one; setSeoMode and setPpcMode swap the
 * table's layout and record which is active, which isSeoMode and isPpcMode test by identity.
 * setFilter takes effect only if called before createView, since both workspaces receive the
 * filter when they are built. After each refresh the first row is selected if nothing is.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTablePanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract controller for tables in Seo-Ppc Panel
 */
public abstract class AbstractSeoPpcPanelController<K extends IKeyword, View extends CommonKeywordMapTablePanelView> extends AbstractKeywordMapPanelController<K, View>
        implements PopupTableActionAppendable, RTUpdateHeaderActionPerformer {

    public final static String  KEY = "SEO/PPC";

    /**
     * Built in createWorkspaces during createView and null before it, so the mode setters must not
     * run earlier.
     */
    protected WorkspaceImpl seoWorkspace;
    protected WorkspaceImpl ppcWorkspace;
    private WorkspaceImpl activeWorkspace;


    /**
     * Read only in createWorkspaces; assigning it after the workspaces exist does not reach them.
     */
    private CompositeTableRowFilterImpl filter;

    public void setFilter(CompositeTableRowFilterImpl filter) {
        this.filter = filter;
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();
        // Selects cell (0, 0) only when the table has rows and no selection, so a user's selection
        // survives a refresh and an empty table is left alone.
        if(getTable().getSelectedRows().length == 0 && this.getTable().getRowCount() > 0)
        {
            getTable().changeSelection(0, 0, false, false);
        }
    }



    @Override
    protected LocalizedPanel createView() {
        // The parent view must exist first because getTable reads the table from it.
        LocalizedPanel view = super.createView();
        this.createWorkspaces();
        getTable().applyView(seoWorkspace);
        return view;
    }

    protected void createWorkspaces(){
        List<IColumnsProperty> seoColumnProperties = new ArrayList<>();
        List<IColumnsProperty> ppcColumnProperties = new ArrayList<>();
        addColumns(seoColumnProperties, ppcColumnProperties);

        // Tags is appended after addColumns so it ends up last in both layouts, even when a
        // subclass overrides addColumns.
        seoColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey()));
        ppcColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey()));
        this.seoWorkspace = new WorkspaceImpl(seoColumnProperties, true, AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), false, null, filter);
        this.ppcWorkspace = new WorkspaceImpl(ppcColumnProperties, true, AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), false, null, filter);
        this.activeWorkspace = seoWorkspace;
    }

    /**
     * Both layouts get the query, search-number and competition columns; SEO then adds KEI and
     * traffic score, while PPC adds three cost and click columns.
     */
    protected void addColumns( List<IColumnsProperty> seoColumnProperties, List<IColumnsProperty> ppcColumnProperties){
        seoColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey()));
        ppcColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey()));

        seoColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey()));
        ppcColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey()));

        seoColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_COMPETITION_FIELD.getKey()));
        ppcColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_COMPETITION_FIELD.getKey()));


        seoColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_KEI_FIELD.getKey()));
        seoColumnProperties.add(new ColumnsPropertyImpl("estimatedTrafficScore"));

        ppcColumnProperties.add(new ColumnsPropertyImpl("kei.costPerClickNum"));
        ppcColumnProperties.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_EXPECTED_CLICKS_FIELD.getKey()));
        ppcColumnProperties.add(new ColumnsPropertyImpl("kei.estimatedPCCCost"));


    }

    public void setSeoMode(){
        this.activeWorkspace = this.seoWorkspace;
        this.getTable().applyView(seoWorkspace);
    }

    public void setPpcMode(){
        this.activeWorkspace = this.ppcWorkspace;
        this.getTable().applyView(ppcWorkspace);
    }

    public boolean isSeoMode(){
        // Compares references, so it is true only while the active workspace is the SEO instance
        // built in createWorkspaces.
        return activeWorkspace == this.seoWorkspace;
    }

    public boolean isPpcMode(){
        return activeWorkspace == this.ppcWorkspace;
    }

    protected WorkspaceImpl getActiveWorkspace() {
        return activeWorkspace;
    }

}
