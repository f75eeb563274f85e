/*
 * Drives a keyword table that pairs tracked keywords with difficulty data for one selected search
 * engine type. It owns a column workspace in which a single slot switches between a group column
 * and a landing-page column. It also owns a nested difficulty sub-controller that shows details
 * for the selected row. refreshData picks the engine from the project's list, and table events or
 * engine changes invalidate the sub-controller. The sub-controller's refresh puts the selected
 * keyword's query in its header and asks this controller to update its total.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.keyrepresentation.AbstractKeywordTablePanelController;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.keyrepresentation.PopupTableActionAppendable;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.views.semanticcore.KeywordsDifficultyPanelView;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import com.calnobex.commons.gui.locale.LocalizedSelectableLabel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.controllers.keyworddifficulty.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.views.keyworddifficulty.KeywordDifficultyPanelView;
import javax.swing.JTextField;

public class TrackedKeywordsDifficultyTablePanelController extends AbstractKeywordTablePanelController<Keyword, KeywordsDifficultyPanelView> implements KeywordInfoProvider, SearchEngineTypeInfoProvider, KeywordMapActionsAppendable, PopupTableActionAppendable {

    /**
     * Built lazily by createWorkspace and shared by createView, showLanding and showGroup; the
     * column list inside it is edited in place.
     */
    private WorkspaceImpl workspace;
    /**
     * Only one of these two columns sits in the workspace at a time, in the slot tracked by
     * currentColumn.
     */
    private ColumnsPropertyImpl groupColumn;
    private ColumnsPropertyImpl landingPageColumn;

    /**
     * replaceCurrentColumn finds the slot by matching this column's identifier.
     */
    private IColumnsProperty currentColumn;

    /**
     * Created in initController and linked back to this controller right after.
     */
    private TrackedKeywordDifficultyPanelController difficultyPanelController;

    /**
     * Null until refreshData runs or after released(); refreshData then falls back to the first
     * engine in the project's list.
     */
    private SearchEngineType searchEngineType;
    /**
     * Computed once at class load; entries 0 to 4 feed column identifiers and the error message in
     * createPanelView.
     */
    private static final String[] labels = decodeLabels();
    /**
     * Read only when createWorkspace builds the workspace, so it must be set before the first
     * createView, showLanding or showGroup call.
     */
    private CompositeTableRowFilterImpl filter;

    /**
     * Keeps length and order, so labels[i] always comes from encoded[i].
     */
    private static String[] decodeLabels() {
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        return decoded;
    }

    // XORs every character with a key picked by its position
    private static String decode(String s) {
        // The keys repeat every five characters, so index 7 uses 7 % 5 = 2, giving key 66. Since
        // XOR with the same key undoes itself, applying this method twice returns the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

    public void setFilter(CompositeTableRowFilterImpl filter) {
        this.filter = filter;
    }

    @Override
    protected void refreshData() throws Exception {
        // The selection is saved before rows are rebuilt and restored after super.refreshData, so
        // the user keeps the highlighted row.
        AbstractCustomizableTable.Selection selection = getTable().storeSelection();
        UseSearchEngineList list = getProject().getUseSearchEngineList();

        // Relies on the project's engine list holding at least one entry.
        if(searchEngineType == null) {
            this.applySearchEngineType(list.get(0));
        }

        // On every change to the engine list, resets to the first engine when the current one is
        // unset or was removed.
        new RecordListBinder((JComponent)getContainer(), (RecordList) list, (coll) -> {
            if(this.searchEngineType == null || !list.contains(this.searchEngineType)) {
                this.applySearchEngineType(list.get(0));
            }

        });
        super.refreshData();
        selection.restoreSelection();
    }

    /**
     * Unlike fireSearchEngineChanged, this does not invalidate the difficulty sub-controller.
     */
    private void applySearchEngineType(SearchEngineType searchEngineType) {
        this.searchEngineType = searchEngineType;
        this.getPanelView().getTable().setSearchEngineType(searchEngineType);
        this.getPanelView().updateTotal();
    }

    @Override
    protected void initController() {
        // The factory reuses an existing sub-controller when one is already set, instead of making
        // a new one.
        this.difficultyPanelController = this.createSubController(TrackedKeywordDifficultyPanelController.class, () -> {
            TrackedKeywordDifficultyPanelController c = this.difficultyPanelController;
            if(c == null) {
                c = new TrackedKeywordDifficultyPanelController();
            }

            return c;
        });
        // The back link lets the sub-controller call updateTotal on this controller.
        this.difficultyPanelController.setParentTableController(this);
    }

    public TrackedKeywordDifficultyPanelController getDifficultyPanelController() {
        return this.difficultyPanelController;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = super.createView();

        if(this.workspace == null) {
            this.createWorkspace();
        }

        this.getTable().applyView(this.workspace);
        // When the table reports a difficulty update, the sub-controller's view gets the current
        // engine and its data is invalidated so it reloads.
        this.getPanelView().getTable().setUpdateKeywordDifficultyListener((coll) -> {
            this.difficultyPanelController.getView().setCurrentEngineType(this.searchEngineType);
            this.difficultyPanelController.invalidateData();
        });
        return view;
    }

    private void createWorkspace() {
        // Seven columns in a fixed order; the sixth slot starts as the group column, and the table
        // sorts by the search-number field.
        ArrayList props = new ArrayList();
        props.add(new ColumnsPropertyImpl("", 25));
        props.add(new ColumnsPropertyImpl(AbstractKeyword.PROPERTY_QUERY.getKey(), 350));
        props.add(new ColumnsPropertyImpl(AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), 80));
        props.add(new ColumnsPropertyImpl(labels[4], 80));
        props.add(new ColumnsPropertyImpl(labels[3], 80));
        this.groupColumn = new ColumnsPropertyImpl(AbstractKeyword.GROUP_FIELD.getKey(), 100);
        this.landingPageColumn = new ColumnsPropertyImpl(Keyword.LANDING_PAGE_URL.getKey(), 100);
        this.currentColumn = this.groupColumn;
        props.add(this.currentColumn);
        props.add(new ColumnsPropertyImpl(AbstractKeyword.TAGS_FIELD.getKey(), 100));
        this.workspace = new WorkspaceImpl(props, true, AbstractKeyword.KEI_SEARCH_NUM_FIELD.getKey(), false, null, this.filter);
    }

    /**
     * The view is reapplied only if the swap succeeded and the table exists; otherwise the edited
     * workspace takes effect at the next createView.
     */
    public void showLanding() {
        if(this.workspace == null) {
            this.createWorkspace();
        }

        if(this.replaceCurrentColumn(this.landingPageColumn) && this.getTable() != null) {
            this.getTable().applyView(this.workspace);
        }

    }

    /**
     * Also works when the group column is already shown: the slot is matched, replaced by itself
     * and the view is reapplied.
     */
    public void showGroup() {
        if(this.workspace == null) {
            this.createWorkspace();
        }

        if(this.replaceCurrentColumn(this.groupColumn) && this.getTable() != null) {
            this.getTable().applyView(this.workspace);
        }

    }

    /**
     * The new column inherits the old width, so a group column widened to 140 gives the landing
     * column 140. Returns false when no column matches.
     */
    private boolean replaceCurrentColumn(IColumnsProperty newColumn) {
        for (int i = 0; i < this.workspace.getColumnProperties().size(); ++i) {
            IColumnsProperty property = this.workspace.getColumnProperties().get(i);
            if (!property.getColumnIdentifier().equals(this.currentColumn.getColumnIdentifier()))
                continue;
            newColumn.setWidth(this.currentColumn.getWidth());
            this.workspace.getColumnProperties().set(i, newColumn);
            this.currentColumn = newColumn;
            return true;
        }

        return false;
    }

    @Override
    protected KeywordsDifficultyPanelView createPanelView() {
        // The view receives this controller as its owner.
        KeywordsDifficultyPanelView view = new KeywordsDifficultyPanelView(this);
        if(view == null) {
            throw new IllegalStateException(String.format(labels[2], new Object[]{labels[0], labels[1]}));
        } else {
            return view;
        }
    }

    @Override
    public void appendAssignLandingPageAction(ActionListener action) {
        this.getPanelView().appendAssignLandingPageAction(action);
    }

    @Override
    public void appendAssignColorActions(List<ActionListener> actions) {
        this.getPanelView().appendAssignColorActions(actions);
    }

    @Override
    public void appendAssignDefaultColorAction(ActionListener action) {
        this.getPanelView().appendAssignDefaultColorAction(action);
    }

    @Override
    public void appendAssignCustomColorAction(ActionListener action) {
        this.getPanelView().appendAssignCustomColorAction(action);
    }

    @Override
    public void appendUpdateKeywordsDifficultyAction(ActionListener action) {
        this.getPanelView().appendUpdateKeywordDifficultyAction(action);
    }

    /**
     * This method and the next two do nothing with the given action, so the panel view gets no
     * such entries from this controller.
     */
    @Override
    public void appendUpdateKeywordsAction(ActionListener action) {
    }

    @Override
    public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
    }

    @Override
    public void appendCheckRankingsAction(ActionListener action) {
    }

    @Override
    public Keyword getKeyword() {
        return (Keyword)this.getTable().getSelectedRowValue();
    }

    @Override
    public SearchEngineType getSearchEngineType() {
        return this.searchEngineType;
    }

    /**
     * After this, the next refreshData picks the first engine in the list again.
     */
    public void released() {
        this.searchEngineType = null;
    }

    protected RankTrackerProject getProject() {
        return (RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject();
    }

    /**
     * Acts only when the selected engine differs from the current one, so repeated events for the
     * same item do not reload anything.
     */
    private void bindSearchEngineBox(JComboBox searchEngineTypeBox) {
        searchEngineTypeBox.addItemListener((arg) -> {
            Object o = searchEngineTypeBox.getSelectedItem();
            if(o != null) {
                SearchEngineType selectedType = (SearchEngineType)o;
                if(!selectedType.equals(this.searchEngineType)) {
                    this.searchEngineType = selectedType;
                    this.fireSearchEngineChanged();
                }
            }

        });
    }

    public void fireSearchEngineChanged() {
        // The selection is restored only after the table's engine type changes, so the highlighted
        // row stays; the total is updated last.
        AbstractCustomizableTable.Selection selection = this.getTable().storeSelection();
        this.difficultyPanelController.invalidateData();
        this.getPanelView().getTable().setSearchEngineType(this.searchEngineType);
        selection.restoreSelection();
        this.getPanelView().updateTotal();
    }

	/**
	 * Detail panel for the selected keyword, with a bold header label in its north-east corner
	 * showing the keyword's query.
	 */
	public static class TrackedKeywordDifficultyPanelController
	        extends KeywordDifficultyPanelController
	{
	    private TrackedKeywordsDifficultyTablePanelController parentTableController;
	    private JTextField northEastLabel;

	    /**
	     * Must run before createDifficultyPanelView, which places the label built here;
	     * initController calls it right after creating the sub-controller.
	     */
	    public void setParentTableController(TrackedKeywordsDifficultyTablePanelController parentTableController) {
	        this.parentTableController = parentTableController;

	        this.northEastLabel = (JTextField)UiUtil.bold(new LocalizedSelectableLabel(
	                StringKey.NULL_STRING_KEY, ""));
	        this.northEastLabel.setFont(UiUtil.getWizardHeaderFont());
	        // 4 is SwingConstants.RIGHT.
	        this.northEastLabel.setHorizontalAlignment(4);
	        this.northEastLabel.setForeground(UiUtil.TEXT_HEADER_COLOR);
	    }

	    @Override
	    protected KeywordDifficultyPanelView createDifficultyPanelView() {
	        KeywordDifficultyPanelView view = super.createDifficultyPanelView();
	        view.setNorthEastContainer(this.northEastLabel);
	        return view;
	    }

	    @Override
	    protected void initSubControllers() {
	        // The factory builds the search engine type controller around the view of the one
	        // already held in the field.
	        this.searchEngineTypePanelController = createSubController(
	                SearchEngineTypePanelController.class, () ->
	                        new SearchEngineTypePanelController(this.searchEngineTypePanelController.getView())
	        );
	    }

	    @Override
	    protected int refreshAndUpdateTotal() {
	        // Returns the count from super, but first refreshes the header and asks the parent
	        // table to update its total.
	        int r = super.refreshAndUpdateTotal();

	        refresh();

	        this.parentTableController.updateTotal();
	        return r;
	    }

	    @Override
	    public void refresh()
	    {
	        super.refresh();

	        Keyword keyword = getProvider(
	                KeywordInfoProvider.class).getKeyword();

	        if (keyword != null) {
	            this.northEastLabel.setText(keyword.getQuery());
	        } else {
	            this.northEastLabel.setText("");
	        }
	    }

	    @Override
	    protected LocalizedPanel createView()
	    {
	        return createDifficultyPanelView();
	    }
	}
}
