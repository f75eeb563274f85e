package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import jxbrowser.impl.JxBrowser;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/** Stand-in for the maker's framework: a panel with a browser, made by the subclass, and a quick search of its page. */
public abstract class AbstractWebBrowserPanelController extends PanelController {
	protected QuickSearchPanelController searchPanelController;

	protected abstract LocalizedPanel createViewPanel();

	protected abstract JxBrowser getBrowser();

	protected abstract void addBrowserListeners();

	@Override
	protected LocalizedPanel createView() {
		return createViewPanel();
	}

	/** Selects the next occurrence of the text in the browser's page. */
	public void find(String text, boolean wholeWord) {
		if (getBrowser() != null)
			getBrowser().find(text, wholeWord);
	}

	/** Ctrl+F in the browser goes to the quick search field. */
	protected void initBrowserSearchHotKey(JxBrowser browser) {
		browser.registerKeyboardAction(e -> searchPanelController.focus(), KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
