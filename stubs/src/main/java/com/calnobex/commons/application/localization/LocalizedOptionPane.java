package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JOptionPane;
import java.awt.Component;

/** Stand-in for the maker's framework: option panes whose title and message are read from string keys. */
public class LocalizedOptionPane {
	public static int showConfirmDialog(Component parent, BundleOptionPaneStringKeySet keySet, int optionType) {
		return JOptionPane.showConfirmDialog(parent, keySet.getMessageKey().getString(), keySet.getTitleKey().getString(), optionType);
	}

	/** True when the user answers yes. */
	public static boolean showYesNoOptionDialog(Component parent, BundleOptionPaneStringKeySet keySet, int messageType) {
		return JOptionPane.showConfirmDialog(parent, keySet.getMessageKey().getString(), keySet.getTitleKey().getString(), JOptionPane.YES_NO_OPTION, messageType) == JOptionPane.YES_OPTION;
	}

	public static void showMessageDialog(Component parent, BundleOptionPaneStringKeySet keySet) {
		JOptionPane.showMessageDialog(parent, keySet.getMessageKey().getString(), keySet.getTitleKey().getString(), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessageDialog(Component parent, StringKey message, int messageType) {
		JOptionPane.showMessageDialog(parent, message.getString(), null, messageType);
	}
}
