package com.calnobex.commons.gui.locale;

import javax.swing.JTextField;

/** Stand-in for the maker's framework: a plain text field. */
public class LocalizedTextField extends JTextField {
}
