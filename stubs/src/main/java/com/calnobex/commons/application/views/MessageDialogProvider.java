package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.JOptionPane;

/** Stand-in for the maker's framework: shows a controller's error message over its view. */
public final class MessageDialogProvider {
	private MessageDialogProvider() {
	}

	public static void showMessageDialog(Controller controller, BundleOptionPaneStringKeySet keySet, int messageType) {
		JOptionPane.showMessageDialog(controller instanceof PresentationController ? ((PresentationController) controller).getContainer() : null,
				keySet.getMessageKey().getString(), keySet.getTitleKey().getString(), messageType);
	}

	public static void showErrorMessageDialog(Controller controller, BundleOptionPaneStringKeySet keySet) {
		showMessageDialog(controller, keySet, JOptionPane.ERROR_MESSAGE);
	}
}
