package com.calnobex.commons.gui.locale;

import javax.swing.JPasswordField;

/** Stand-in for the maker's framework: a password field. */
public class LocalizedPasswordField extends JPasswordField {
}
