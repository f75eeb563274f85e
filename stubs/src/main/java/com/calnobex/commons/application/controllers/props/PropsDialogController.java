package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.List;

/** Stand-in for the maker's framework: the older preferences dialog holding a preferences tree, opened at the last panel of a path. */
public abstract class PropsDialogController extends OkCancelDialogController {
	private PropsTreeViewController tree;

	protected PropsDialogController() {
		super(null, new CommonsStringKey("dialog.preferences.title"), "propsDialog");
	}

	protected abstract Class<? extends PropsTreeViewController> getPropsTreeViewControllerClass();

	@Override
	protected void viewCreated(LocalizedDialog view) {
		tree = setContentPane(getPropsTreeViewControllerClass());
	}

	public static int show(PresentationController owner, Class<? extends PropsDialogController> dialogClass, Class<?>[] path) {
		PropsDialogController dialog = owner.createDialog(dialogClass);
		dialog.getContainer();
		dialog.tree.select(List.of(path[path.length - 1]), 0);
		return dialog.show();
	}
}
