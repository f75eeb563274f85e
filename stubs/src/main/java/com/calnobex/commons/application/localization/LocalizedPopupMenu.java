package com.calnobex.commons.application.localization;

import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: a pop-up menu of localized items (each item reads its own text). */
public class LocalizedPopupMenu extends JPopupMenu {
}
