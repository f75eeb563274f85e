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

	public static void showMessageDialog(Component parent, BundleOptionPaneStringKeySet keySet) {
		JOptionPane.showMessageDialog(parent, keySet.getMessageKey().getString(), keySet.getTitleKey().getString(), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessageDialog(Component parent, StringKey message, int messageType) {
		JOptionPane.showMessageDialog(parent, message.getString(), null, messageType);
	}
}
