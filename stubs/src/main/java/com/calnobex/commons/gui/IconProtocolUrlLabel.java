package com.calnobex.commons.gui;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import javax.swing.JLabel;

/** Stand-in for the maker's framework: a label showing a URL without its protocol (tooltip: the whole URL), or a greyed text when there is none. */
public class IconProtocolUrlLabel extends JLabel {

	public void setUrl(UnicodeURL url) {
		setEnabled(true);
		setText(UnicodeURLUtil.removeProtocol(url));
		setToolTipText(url.toUnicodeString());
	}

	public void setDisableText(String text) {
		setEnabled(false);
		setText(text);
		setToolTipText(null);
	}
}
