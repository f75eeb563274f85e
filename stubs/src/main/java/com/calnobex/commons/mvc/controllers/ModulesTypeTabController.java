package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.iconset.TabViewIconSetSVG;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;
import java.awt.Container;
import java.util.List;

/**
 * Stand-in for the maker's framework: the modules of a project, one tab each. A side bar lists the sub-modules
 * of the active module when it is a {@link SubModulesTabController}, whose own tab strip may be hidden.
 * Content can be added under the tabs and at the bottom.
 */
public abstract class ModulesTypeTabController extends TabController<PresentationController> {
	private final JPanel sideBar = new JPanel();

	protected ModulesTypeTabController(String name) {
	}

	@Override
	void created(Container view) {
		sideBar.setLayout(new BoxLayout(sideBar, BoxLayout.Y_AXIS));
		view.add(sideBar, BorderLayout.WEST);
		super.created(view);
	}

	public <T extends PresentationController> T addTab(StringKey title, TabViewIconSetSVG icon, Class<T> type, String moduleId) {
		return addTab(title, icon.getIcon(), createChild(type));
	}

	public <T extends PresentationController> T addUnderTabContentController(Class<T> type) {
		return addChildContainerHandler(type, c -> getTabView().add(c, BorderLayout.NORTH));
	}

	public <T extends PresentationController> T addBottomContentController(Class<T> type) {
		return addChildContainerHandler(type, c -> getTabView().add(c, BorderLayout.SOUTH));
	}

	@Override
	void tabActivated(PresentationController controller) {
		updateSideBar();
	}

	void updateSideBar() {
		sideBar.removeAll();
		if (getActiveController() instanceof SubModulesTabController module) {
			List<PresentationController> subModules = module.getTabs();
			for (int i = 0; i < subModules.size(); i++) {
				PresentationController subModule = subModules.get(i);
				JToggleButton button = new JToggleButton(module.getTitles().get(i).getString(), module.getActiveController() == subModule);
				button.setAlignmentX(0);
				button.addActionListener(e -> module.activateTab(subModule));
				sideBar.add(button);
			}
			sideBar.add(Box.createVerticalGlue());
		}
		sideBar.setVisible(sideBar.getComponentCount() > 0);
		sideBar.revalidate();
		sideBar.repaint();
	}
}
