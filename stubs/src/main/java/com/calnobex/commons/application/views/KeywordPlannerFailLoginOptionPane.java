package com.calnobex.commons.application.views;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.JOptionPane;
import java.awt.Window;

/** Stand-in for the maker's framework: tells the user Keyword Planner refused the account's sign-in. */
public class KeywordPlannerFailLoginOptionPane {
	public static void show(Window owner) {
		JOptionPane.showMessageDialog(owner, new CommonsStringKey("keywordPlanner.loginFailed").getString(), null, JOptionPane.WARNING_MESSAGE);
	}
}
