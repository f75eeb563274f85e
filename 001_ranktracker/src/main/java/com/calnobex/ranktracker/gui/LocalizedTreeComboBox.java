package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.StateSelectBox;
import com.calnobex.commons.gui.ctable.SelectableTableModel.IsSelectedRecord;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.treetable.SelectableTreeTableModel.CheckNode;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.io.searchengine.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.io.searchengine.gui.SearchEngineCheckRenderer;
import com.calnobex.commons.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroup;
import com.calnobex.commons.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEGroups;
import com.calnobex.commons.io.searchengine.views.SelectSearchEnginesTreeTableModel.SEngineNode;
import com.calnobex.commons.util.StringKey;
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

/**
 * Combo box whose popup is a tree of search engines grouped by country; the combo's own item list
 * only ever holds the current choice.
 */
public class LocalizedTreeComboBox extends LocalizedComboBox
		implements TreeSelectionListener
{

    protected Color selectedBackground;
    protected Color selectedForeground;
    protected Color background;
    protected Color foreground;

    protected JTree tree = null;
	private List<SearchEngineType> searchEngineTypes;

    public LocalizedTreeComboBox( StringKey name, String tooltip ) {
		super( name, tooltip );
        initTree();
    }

	private void initTree()
	{
		tree = new JTree();
		tree.setModel(null);
		SearchEngineCheckRenderer renderer = new SearchEngineCheckRenderer(true);
		tree.setCellRenderer( renderer );
        
        tree.setVisibleRowCount(8);
		tree.setBackground(background);
		tree.addTreeSelectionListener(this);
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
	}

	@Override
    public void setSelectedItem(Object anObject)
    {
		setSingleItem(anObject);
    }

	/**
	 * Empties the list before adding, so the combo holds at most one item, the current choice; the
	 * choices themselves live in the tree.
	 */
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
	    ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
	    if (cui instanceof PlasticComboBoxUI)
	    {
	        cui = new p(this);
	    }
	    else if (cui instanceof MetalComboBoxUI)
	    {
	        cui = new z(this);	        
	    }
	    else if (cui instanceof MotifComboBoxUI)
	    {
	        cui = new q(this);
	    }
	    else if (cui instanceof WindowsComboBoxUI)
	    {
	        cui = new r(this);
	    }
		// A look-and-feel other than the four checked keeps its stock combo box UI unchanged.
		setUI( cui );
	}

	public void valueChanged( TreeSelectionEvent arg0 )
	{
		// The selection model allows only single selection, so the last path component is the only
		// selected node; it is null when the selection is cleared.
		CheckNode checkNode = (CheckNode)tree.getLastSelectedPathComponent();
		if(checkNode == null) return;
		
		// Only leaf nodes become the value and close the popup; clicking a group node leaves the
		// popup open.
		if( checkNode.isLeafNode() ) {
			setSingleItem( ((SEngineNode)checkNode).getUserObject() );
			hidePopup();
		}
    }
	
	/**
	 * The tree is rebuilt from this list on every call, replacing the previous model.
	 */
	public void setData(List<SearchEngineType> searchEngineTypes)
	{
		this.searchEngineTypes = searchEngineTypes;
		fillTree(searchEngineTypes);
	}

	private void fillTree(List<SearchEngineType> searchEngineTypes)
	{  
		o selectedRecord = new o(createSelectedRecord(), searchEngineTypes, null);
		SEGroups treeRoot = new SEGroups( selectedRecord );
				// The TreeMap fixes the order of groups in the tree, and engines whose keys
				// compare equal share one group; keys are built from the country name and the
				// default-group flag.
				Map<u, SEGroup> groups = new TreeMap<u, SEGroup>();
		Map<SEGroup, List<SEngineNode>> nodesForGroups = new HashMap<SEGroup, List<SEngineNode>>();
		SEGroup group;
		SEngineNode node;
		boolean defaultSelected = true;

		for (SearchEngineType searchEngineType : searchEngineTypes)
		{
			Country country = searchEngineType.getCountry();

            // Major engines and all US engines are flagged as the default group.
            boolean defaultGroup = SearchEngineList.isMajor(searchEngineType) || country.equals(Country.USA);

			u key = new u(this, country.getName(),
					defaultGroup, null);
			group = groups.get( key );
			if( group == null ) {
				// Each group is created from the first engine seen with its key.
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

      for( u countryKey : groups.keySet() ) {
         group = groups.get( countryKey );
         List<SEngineNode> searchEngineNodes = nodesForGroups.get( group );
         // Nodes are sorted only once all engines are collected, so the tree order does not depend
         // on input order within a group.
         Collections.sort( searchEngineNodes, new v( defaultSelected, null ) );
         for( SEngineNode searchEngineNode : searchEngineNodes ) {               
             group.add( searchEngineNode );
         }
         treeRoot.add( group );
      }

        setTreeModel( new SelectSearchEnginesTreeTableModel( treeRoot, true) );

		expandSelected();
	}

	public void expandSelected()
	{
		CheckNode root = (CheckNode)tree.getModel().getRoot();
		expandAll( tree, new TreePath( root) );		
	}

	/**
	 * Children are visited before their parent, and a path is expanded only when its node's state
	 * is not NOT_SELECTED.
	 */
	private static void expandAll( JTree tree, TreePath parent )
	{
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
		return new h(this);		
	}	
}
