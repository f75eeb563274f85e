/*
 * Combo box whose popup shows search engine types as a tree grouped by country instead of a flat
 * list. setData stores the engines and builds that tree, and updateUI swaps in a look-and-feel UI
 * whose popup puts the tree in its scroller. Clicking a leaf makes its engine the combo's only
 * item and closes the popup. The tree's ticks are read back from that current item through
 * SelectedItemRecord and TickedEngineModel. expandSelected needs the model built by setData,
 * because the tree starts with none.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.StateSelectBox;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel.IsSelectedRecord;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel.CheckNode;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.io.searchengine.gui.SearchEngineCheckRenderer;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroup;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroups;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEngineNode;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.looks.plastic.PlasticComboBoxUI;
import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LocalizedTreeComboBox extends LocalizedComboBox
		implements TreeSelectionListener
{

    protected Color selectedBackground;
    protected Color selectedForeground;
    protected Color background;
    protected Color foreground;

    /**
     * Built by initTree after the superclass constructor; the popup reads this field each time it
     * sizes or shows itself, not when the UI is created.
     */
    protected JTree tree = null;
	private List<SearchEngineType> searchEngineTypes;

    public LocalizedTreeComboBox( StringKey name, String tooltip ) {
		super( name, tooltip );
        initTree();
    }

	private void initTree()
	{
		tree = new JTree();
		// The model stays null until setData calls fillTree, so the tree has nothing to draw or
		// expand before then.
		tree.setModel(null);
		SearchEngineCheckRenderer renderer = new SearchEngineCheckRenderer(true);
		tree.setCellRenderer( renderer );
        
        // Eight rows also fix the popup height, since getPopupHeightForRowCount uses the tree's
        // preferred viewport size.
        tree.setVisibleRowCount(8);
		tree.setBackground(background);
		tree.addTreeSelectionListener(this);
        // Single selection keeps getLastSelectedPathComponent in valueChanged down to one node.
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
	}

	@Override
    public void setSelectedItem(Object anObject)
    {
		// Picking a value replaces all items with that one, so after each call the model holds
		// only the current choice.
		setSingleItem(anObject);
    }

	private void setSingleItem( Object anObject )
	{
		removeAllItems();
        addItem( anObject );
	}

	private void setTreeModel(TreeModel model)
	{
		tree.setModel(model);
	}

	// replaces the look-and-feel's combo box UI with its tree popup counterpart
	@Override
	public void updateUI()
	{	   
	    // Starts from the installed look-and-feel's UI and swaps in the matching subclass; any
	    // other UI is kept with its ordinary list popup.
	    ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
	    if (cui instanceof PlasticComboBoxUI)
	    {
	        cui = new PlasticTreeComboBoxUI(this);
	    }
	    else if (cui instanceof MetalComboBoxUI)
	    {
	        cui = new MetalTreeComboBoxUI(this);	        
	    }
	    else if (cui instanceof MotifComboBoxUI)
	    {
	        cui = new MotifTreeComboBoxUI(this);
	    }
	    else if (cui instanceof WindowsComboBoxUI)
	    {
	        cui = new WindowsTreeComboBoxUI(this);
	    }
		setUI( cui );
	}

	public void valueChanged( TreeSelectionEvent arg0 )
	{
		CheckNode checkNode = (CheckNode)tree.getLastSelectedPathComponent();
		// Null when nothing is selected in the tree.
		if(checkNode == null) return;
		
		// Only leaves carry an engine; clicking a country group changes nothing and leaves the
		// popup open.
		if( checkNode.isLeafNode() ) {
			setSingleItem( ((SEngineNode)checkNode).getUserObject() );
			hidePopup();
		}
    }
	
	public void setData(List<SearchEngineType> searchEngineTypes)
	{
		this.searchEngineTypes = searchEngineTypes;
		fillTree(searchEngineTypes);
	}

	private void fillTree(List<SearchEngineType> searchEngineTypes)
	{  
		// Ticks follow the combo's current item, limited to engines in this list.
		TickedEngineModel selectedRecord = new TickedEngineModel(createSelectedRecord(), searchEngineTypes, null);
		SEGroups treeRoot = new SEGroups( selectedRecord );
				// The TreeMap orders groups by CountryGroupKey, so default groups come first. The
				// key pairs country name with the default flag, so one country can yield two
				// groups: with Germany holding one major and one minor engine, (Germany, true) and
				// (Germany, false) are separate keys.
				Map<CountryGroupKey, SEGroup> groups = new TreeMap<CountryGroupKey, SEGroup>();
		Map<SEGroup, List<SEngineNode>> nodesForGroups = new HashMap<SEGroup, List<SEngineNode>>();
		SEGroup group;
		SEngineNode node;
		boolean defaultSelected = true;

		for (SearchEngineType searchEngineType : searchEngineTypes)
		{
			Country country = searchEngineType.getCountry();

            // Major engines and every USA engine go into the default part of the ordering.
            boolean defaultGroup = SearchEngineList.isMajor(searchEngineType) || country.equals(Country.USA);

			CountryGroupKey key = new CountryGroupKey(this, country.getName(),
					defaultGroup, null);
			group = groups.get( key );
			if( group == null ) {
				// The first engine seen for a key creates its group; later engines with that key
				// reuse it.
				group = new SEGroup( selectedRecord, treeRoot, searchEngineType, defaultGroup, defaultSelected, false);
				groups.put(key , group);				
			}

			node = new SEngineNode( group, selectedRecord, searchEngineType, defaultSelected );
            List<SEngineNode> searchEngineNodes = nodesForGroups.get( group );
			if( searchEngineNodes == null ) {
				searchEngineNodes = new ArrayList<SEngineNode>();
                nodesForGroups.put( group,  searchEngineNodes );
         }
          searchEngineNodes.add( node );
      }

      // Children are added only after sorting, so each group's order comes from EngineNodeOrder,
      // not from input order.
      for( CountryGroupKey countryKey : groups.keySet() ) {
         group = groups.get( countryKey );
         List<SEngineNode> searchEngineNodes = nodesForGroups.get( group );
         Collections.sort( searchEngineNodes, new EngineNodeOrder( defaultSelected, null ) );
         for( SEngineNode searchEngineNode : searchEngineNodes ) {               
             group.add( searchEngineNode );
         }
         treeRoot.add( group );
      }

        setTreeModel( new SelectSearchEnginesTreeTableModel( treeRoot, true) );

		// Expansion runs after the new model is set, because expandAll starts from that model's
		// root.
		expandSelected();
	}

	public void expandSelected()
	{
		// Throws if called before setData, since tree.getModel() is null until then.
		CheckNode root = (CheckNode)tree.getModel().getRoot();
		expandAll( tree, new TreePath( root) );		
	}

	private static void expandAll( JTree tree, TreePath parent )
	{
		// Children are visited before their parent, and each node whose state is not NOT_SELECTED
		// has its path expanded.
		CheckNode node = (CheckNode)parent.getLastPathComponent();
		for (int i = 0; i < node.size(); i++)
		{
			TreePath path = parent.pathByAddingChild( node.getChildAt( i ) );
			expandAll( tree, path );
		}
		if( node.getState() != StateSelectBox.State.NOT_SELECTED ) {
			tree.expandPath( parent );
		}
	}
	
	private IsSelectedRecord<SearchEngineType> createSelectedRecord()
	{
		return new SelectedItemRecord(this);		
	}	

	private static javax.swing.plaf.basic.ComboPopup createTreePopup(final LocalizedTreeComboBox box)
	{
		return new javax.swing.plaf.basic.BasicComboPopup(box) {
			@Override
			protected int getPopupHeightForRowCount(int maxRowCount)
			{
				// maxRowCount is ignored: the height follows the tree's eight visible rows plus 2
				// pixels.
				return box.tree.getPreferredScrollableViewportSize().height + 2;
			}

			@Override
			public void show()
			{
				// Setting the tree on every show replaces the list view that the base popup placed
				// in the scroller.
				scroller.setViewportView(box.tree);
				super.show();
			}
		};
	}

	/**
	 * Each UI subclass overrides only createPopup, so everything else keeps its look and feel.
	 */
	private static class PlasticTreeComboBoxUI extends PlasticComboBoxUI
	{
		private final LocalizedTreeComboBox box;

		PlasticTreeComboBoxUI(LocalizedTreeComboBox box)
		{
			this.box = box;
		}

		@Override
		protected javax.swing.plaf.basic.ComboPopup createPopup()
		{
			return createTreePopup(box);
		}
	}

	private static class MetalTreeComboBoxUI extends MetalComboBoxUI
	{
		private final LocalizedTreeComboBox box;

		MetalTreeComboBoxUI(LocalizedTreeComboBox box)
		{
			this.box = box;
		}

		@Override
		protected javax.swing.plaf.basic.ComboPopup createPopup()
		{
			return createTreePopup(box);
		}
	}

	private static class MotifTreeComboBoxUI extends MotifComboBoxUI
	{
		private final LocalizedTreeComboBox box;

		MotifTreeComboBoxUI(LocalizedTreeComboBox box)
		{
			this.box = box;
		}

		@Override
		protected javax.swing.plaf.basic.ComboPopup createPopup()
		{
			return createTreePopup(box);
		}
	}

	private static class WindowsTreeComboBoxUI extends WindowsComboBoxUI
	{
		private final LocalizedTreeComboBox box;

		WindowsTreeComboBoxUI(LocalizedTreeComboBox box)
		{
			this.box = box;
		}

		@Override
		protected javax.swing.plaf.basic.ComboPopup createPopup()
		{
			return createTreePopup(box);
		}
	}

	/** The tree's tick model: an engine of the shown list is ticked when the record says so. */
	private static class TickedEngineModel extends com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel
	{
		private final IsSelectedRecord<SearchEngineType> record;
		private final List<SearchEngineType> searchEngineTypes;

		private TickedEngineModel(IsSelectedRecord<SearchEngineType> record, List<SearchEngineType> searchEngineTypes, Object access)
		{
			this.record = record;
			this.searchEngineTypes = searchEngineTypes;
		}

		public boolean isSelected(SearchEngineType searchEngineType)
		{
			// An engine outside the shown list is never ticked, even if it equals the current
			// item.
			return searchEngineTypes.contains(searchEngineType) && record.isSelected(searchEngineType);
		}

		/**
		 * Tick state is derived from the combo's item, so setSelected stores nothing, and both
		 * testSelection overloads return false.
		 */
		public void setSelected(SearchEngineType searchEngineType, boolean selected, boolean showMessage)
		{
		}

		public boolean testSelection(SEGroup seGroup, StateSelectBox.State state, boolean showMessage)
		{
			return false;
		}

		public boolean testSelection(SEGroups seGroups, StateSelectBox.State state, boolean showMessage)
		{
			return false;
		}
	}

	/** Group key: default groups first, then by country name. */
	private static class CountryGroupKey implements Comparable<CountryGroupKey>
	{
		private final String name;
		private final boolean defaultGroup;

		private CountryGroupKey(LocalizedTreeComboBox box, String name, boolean defaultGroup, Object access)
		{
			this.name = name;
			this.defaultGroup = defaultGroup;
		}

		public int compareTo(CountryGroupKey other)
		{
			// A default key sorts before a non-default one whatever the names. Two keys of the
			// same kind compare by name with case-sensitive String.compareTo. An equal flag and
			// name give 0, which the TreeMap treats as the same group.
			return defaultGroup != other.defaultGroup ? (defaultGroup ? -1 : 1) : name.compareTo(other.name);
		}
	}

	/** Engine order within a group: major engines first when asked, then by name. */
	private static class EngineNodeOrder implements java.util.Comparator<SEngineNode>
	{
		private final boolean majorFirst;

		private EngineNodeOrder(boolean majorFirst, Object access)
		{
			this.majorFirst = majorFirst;
		}

		public int compare(SEngineNode a, SEngineNode b)
		{
			SearchEngineType ta = a.getUserObject(), tb = b.getUserObject();
			// Boolean.compare takes b first, so with a major and b not it gives compare(false,
			// true) = -1 and a sorts first; ties fall back to case-insensitive name order.
			int major = majorFirst ? Boolean.compare(SearchEngineList.isMajor(tb), SearchEngineList.isMajor(ta)) : 0;
			return major != 0 ? major : ta.getName().compareToIgnoreCase(tb.getName());
		}
	}

	/** The current choice of the combo is the ticked engine. */
	private static class SelectedItemRecord implements IsSelectedRecord<SearchEngineType>
	{
		private final LocalizedTreeComboBox box;

		SelectedItemRecord(LocalizedTreeComboBox box)
		{
			this.box = box;
		}

		public boolean isSelected(SearchEngineType record)
		{
			// When the combo has no item, getSelectedItem is null and no engine is ticked.
			return record.equals(box.getSelectedItem());
		}
	}
}
