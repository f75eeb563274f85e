package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Stand-in for the JDK's Windows look-and-feel combo box UI, which JDKs for other platforms lack. Named here
 * only so code that tests for it compiles; on those platforms no look-and-feel hands it out.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
