package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.TabController;

import java.util.List;

/**
 * Stand-in for the maker's framework: the preferences dialog, a row of tabs built by {@link #buildTabs(Tabs)}.
 * {@link #show(Object)} takes a path (a list of controller classes, one per tab level) and opens it.
 */
public abstract class CommonPreferencesDialogController extends OkCancelDialogController {
	private Tabs tabs;

	protected CommonPreferencesDialogController() {
		super(null, new CommonsStringKey("dialog.preferences.title"), "preferencesDialog");
	}

	protected abstract void buildTabs(Tabs tabs);

	@Override
	protected void viewCreated(LocalizedDialog view) {
		tabs = setContentPane(DialogTabs.class);
	}

	public int show(Object path) {
		getContainer();
		if (path instanceof List) {
			tabs.select((List<?>) path, 0);
		}
		return show();
	}

	/** A level of preference tabs; each tab holds a controller created from its class. */
	public static class Tabs extends TabController<PresentationController> {
		public <T extends PresentationController> T addTab(StringKey title, Class<T> type) {
			return addTab(title, null, createChild(type));
		}

		void select(List<?> path, int level) {
			if (level >= path.size()) {
				return;
			}
			for (PresentationController tab : getTabs()) {
				if (((Class<?>) path.get(level)).isInstance(tab)) {
					activateTab(tab);
					if (tab instanceof Tabs) {
						((Tabs) tab).select(path, level + 1);
					}
					return;
				}
			}
		}
	}

	public static class DialogTabs extends Tabs {
		@Override
		protected void initTabs() {
			((CommonPreferencesDialogController) getParent()).buildTabs(this);
			addTab(new CommonsStringKey("props.applicationPreferences"), ApplicationPreferencesTabController.class);
		}
	}
}
