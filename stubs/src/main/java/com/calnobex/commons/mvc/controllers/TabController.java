package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.TabView;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: base of the tab controllers. Each tab holds a child controller, created
 * when the tab is added; the child's view is made when its tab is first activated.
 */
public abstract class TabController<C extends PresentationController> extends PanelController {
	private final List<C> tabs = new ArrayList<>();
	private C activeController;
	private final List<java.util.function.Consumer<? super C>> switchListeners = new ArrayList<>();

	@Override
	protected TabView createView() {
		return new TabView();
	}

	@Override
	void created(Container view) {
		TabView tabView = (TabView) view;
		tabView.getTabbedPane().addChangeListener(e -> selected(tabView.getTabbedPane().getSelectedIndex()));
		viewCreated(tabView);
		initTabs();
	}

	protected void viewCreated(TabView tabView) {
	}

	protected void initTabs() {
	}

	public TabView getTabView() {
		return (TabView) getContainer();
	}

	protected <T extends C> T addTab(StringKey title, Icon icon, T controller) {
		tabs.add(controller);
		getTabView().getTabbedPane().addTab(title.getString(), icon, createView(tabs.size() - 1, title.getString()));
		return controller;
	}

	void removeTab(C controller) {
		int index = tabs.indexOf(controller);
		tabs.remove(index);
		if (activeController == controller)
			activeController = null;
		getTabView().getTabbedPane().removeTabAt(index);
		controller.release();
	}

	private void selected(int index) {
		if (index < 0)
			return;
		C controller = tabs.get(index);
		Container holder = (Container) getTabView().getTabbedPane().getComponentAt(index);
		if (holder.getComponentCount() == 0) {
			holder.add(controller.getContainer());
			holder.revalidate();
		}
		activeController = controller;
		tabActivated(controller);
		switchListeners.forEach(listener -> listener.accept(controller));
	}

	/** The panel of a new tab. */
	protected com.calnobex.commons.mvc.views.TabViewPanel createView(int index, String title) {
		return new com.calnobex.commons.mvc.views.TabViewPanel();
	}

	/** Told of the tab's controller each time a tab becomes the active one. */
	public void addSwitchControllersListener(java.util.function.Consumer<? super C> listener) {
		switchListeners.add(listener);
	}

	void tabActivated(C controller) {
	}

	public void activateTab(C controller) {
		activateTab(tabs.indexOf(controller));
	}

	public void activateTab(int index) {
		JTabbedPane tabbedPane = getTabView().getTabbedPane();
		if (tabbedPane.getSelectedIndex() == index)
			selected(index);
		else
			tabbedPane.setSelectedIndex(index);
	}

	public C getActiveController() {
		return activeController;
	}

	public List<C> getTabs() {
		return tabs;
	}

	public int getTabCount() {
		return tabs.size();
	}
}
